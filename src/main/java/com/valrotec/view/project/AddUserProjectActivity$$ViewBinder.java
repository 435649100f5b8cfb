/*
 * Looks up each view of AddUserProjectActivity's layout by id, stores it in the activity's fields,
 * and wires the four clickable views to the activity's two onClick overloads. bind must run after
 * the activity's layout is set. It returns an InnerUnbinder that keeps the clickable views so
 * their listeners can be removed later, and that unbinder can be used only once.
 */
package com.valrotec.view.project;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valrotec.R;

public class AddUserProjectActivity$$ViewBinder<T extends AddUserProjectActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws an exception naming the field when the id is absent from the layout,
    // so every id bound here must exist.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tvContact, "field 'tvContact' and method 'onClick'");
    target.tvContact = finder.castView(view, R.id.tvContact, "field 'tvContact'");
    // Kept so unbindViews can still detach this listener after tvContact has been nulled.
    unbinder.contactTabView = view;
    // The three tabs share one listener body, and the activity tells them apart by the clicked
    // view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvFav, "field 'tvFav' and method 'onClick'");
    target.tvFav = finder.castView(view, R.id.tvFav, "field 'tvFav'");
    unbinder.favTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edtSearch, "field 'edtSearch'");
    target.edtSearch = finder.castView(view, R.id.edtSearch, "field 'edtSearch'");
    view = finder.findRequiredView(source, R.id.rv, "field 'rv'");
    target.rv = finder.castView(view, R.id.rv, "field 'rv'");
    view = finder.findRequiredView(source, R.id.tvFacebook, "field 'tvFacebook' and method 'onClick'");
    target.tvFacebook = finder.castView(view, R.id.tvFacebook, "field 'tvFacebook'");
    unbinder.facebookTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The share icon gets no field, only a listener, and it calls the onClick overload that takes
    // no arguments.
    view = finder.findRequiredView(source, R.id.imgShare, "method 'onClick'");
    unbinder.shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    return unbinder;
  }

  /**
   * Subclasses can override this to return their own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Keeps its own references to the clickable views. unbindViews nulls the activity's fields but
   * must still remove these listeners.
   */
  protected static class InnerUnbinder<T extends AddUserProjectActivity> implements Unbinder {
    /**
     * Non-null until unbind runs; null marks the bindings as cleared.
     */
    private T target;

    View contactTabView;

    View favTabView;

    View facebookTabView;

    View shareView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    protected void unbindViews(T target) {
      target.toolbar = null;

      contactTabView.setOnClickListener(null);
      target.tvContact = null;

      favTabView.setOnClickListener(null);
      target.tvFav = null;
      target.edtSearch = null;
      target.rv = null;

      facebookTabView.setOnClickListener(null);
      target.tvFacebook = null;

      shareView.setOnClickListener(null);
    }

    /**
     * A second call throws rather than touching fields that are already null. target is cleared
     * only after unbindViews has finished.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }
  }
}
