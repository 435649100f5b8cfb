/*
 * Connects a MenuFragment to its inflated layout. bind looks up eight views by id and stores them
 * in the fragment's fields. It then attaches a debounced click listener to eight more views, and
 * all of them call the fragment's onPress. The clickable views are kept on an InnerUnbinder,
 * created first, so that unbind can later null the fragment's fields and remove each listener.
 */
package com.valrotec.view.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valrotec.R;

public class MenuFragment$$ViewBinder<T extends MenuFragment> implements ViewBinder<T> {
  /**
   * source is what the finder searches for each id. The target's fields and listeners are filled
   * in place, and the returned unbinder is the only handle for undoing them.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted description when the id is missing, and castView
    // fails when the view doesn't match the field's type. Either way, a layout mismatch stops
    // binding here rather than surfacing later as a null field.
    target.linJoinUs = finder.castView(finder.findRequiredView(source, R.id.linJoinUs, "field 'linJoinUs'"), R.id.linJoinUs, "field 'linJoinUs'");
    target.imgUserPic = finder.castView(finder.findRequiredView(source, R.id.imgUserPic, "field 'imgUserPic'"), R.id.imgUserPic, "field 'imgUserPic'");
    target.tvUserName = finder.castView(finder.findRequiredView(source, R.id.tvUserName, "field 'tvUserName'"), R.id.tvUserName, "field 'tvUserName'");
    target.imageBagde = finder.castView(finder.findRequiredView(source, R.id.imageBagde, "field 'imageBagde'"), R.id.imageBagde, "field 'imageBagde'");
    target.tvPoint = finder.castView(finder.findRequiredView(source, R.id.tvPoint, "field 'tvPoint'"), R.id.tvPoint, "field 'tvPoint'");
    target.linUser = finder.castView(finder.findRequiredView(source, R.id.linUser, "field 'linUser'"), R.id.linUser, "field 'linUser'");
    target.linLogout = finder.castView(finder.findRequiredView(source, R.id.linLogout, "field 'linLogout'"), R.id.linLogout, "field 'linLogout'");
    target.img = finder.castView(finder.findRequiredView(source, R.id.img, "field 'img'"), R.id.img, "field 'img'");
    // Each click view is saved on the unbinder before its listener is set, because the fragment
    // has no field for it and unbindViews needs the reference to clear the listener.
    view = finder.findRequiredView(source, R.id.tvLogin, "method 'onPress'");
    unbinder.loginView = view;
    // Butter Knife's debouncing listener drops clicks that arrive before it re-enables itself on
    // the main thread, so a quick double tap runs onPress once. All eight ids share this onPress,
    // which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPress(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvLogout, "method 'onPress'");
    unbinder.logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPress(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvNotSettings, "method 'onPress'");
    unbinder.notSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPress(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvUpdateProfile, "method 'onPress'");
    unbinder.updateProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPress(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvSendMessage, "method 'onPress'");
    unbinder.sendMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPress(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvAbout, "method 'onPress'");
    unbinder.aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPress(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvSSS, "method 'onPress'");
    unbinder.sssView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPress(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvSecurity, "method 'onPress'");
    unbinder.securityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPress(p0);
      }
    });
    return unbinder;
  }

  /**
   * Overriding this lets a subclass binder return its own unbinder type while bind stays
   * unchanged.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MenuFragment> implements Unbinder {
    private T target;

    /**
     * The click views are held only so unbindViews can detach their listeners; the view references
     * themselves are not nulled.
     */
    View loginView;

    View logoutView;

    View notSettingsView;

    View updateProfileView;

    View sendMessageView;

    View aboutView;

    View sssView;

    View securityView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Every saved click view is dereferenced here, so this relies on bind having completed.
     */
    protected void unbindViews(T target) {
      target.linJoinUs = null;
      target.imgUserPic = null;
      target.tvUserName = null;
      target.imageBagde = null;
      target.tvPoint = null;
      target.linUser = null;
      target.linLogout = null;
      target.img = null;

      loginView.setOnClickListener(null);
      logoutView.setOnClickListener(null);
      notSettingsView.setOnClickListener(null);
      updateProfileView.setOnClickListener(null);
      sendMessageView.setOnClickListener(null);
      aboutView.setOnClickListener(null);
      sssView.setOnClickListener(null);
      securityView.setOnClickListener(null);
    }

    @Override public final void unbind() {
      // A second unbind is rejected. Nulling target afterwards also drops the unbinder's reference
      // to the fragment.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }
  }
}
