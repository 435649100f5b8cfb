/*
 * Binds a ProjectUserAdapter.ViewHolder to its row. bind fills imgUser, tvUserName and tvButton
 * from the required views in source, and points both text views at the holder's single OnPress
 * method, passing it the clicked view. The InnerUnbinder remembers the two clickable views so that
 * unbind can clear their listeners and null all three holder fields. unbind may run only once.
 */
package com.valrotec.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valrotec.R;
import com.valrotec.view.customview.TextViewCustomFont;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProjectUserAdapter$ViewHolder$$ViewBinder<T extends ProjectUserAdapter.ViewHolder>
    implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // imgUser gets no listener, so unlike the other two views it is not kept in the unbinder.
    target.imgUser = finder.castView(finder.findRequiredView(source, R.id.imgUser, "field 'imgUser'"), R.id.imgUser, "field 'imgUser'");
    View view;
    view = finder.findRequiredView(source, R.id.tvUserName, "field 'tvUserName' and method 'OnPress'");
    target.tvUserName = finder.castView(view, R.id.tvUserName, "field 'tvUserName'");
    ((InnerUnbinder) unbinder).tvUserNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnPress(p0);
      }
    });
    // The local view is reused for the second clickable view; tvUserNameView already holds the
    // first one, so overwriting the local loses nothing.
    view = finder.findRequiredView(source, R.id.tvButton, "field 'tvButton' and method 'OnPress'");
    target.tvButton = finder.castView(view, R.id.tvButton, "field 'tvButton'");
    ((InnerUnbinder) unbinder).tvButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnPress(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends ProjectUserAdapter.ViewHolder> implements Unbinder {
    private T target;

    /**
     * The views are stored here so unbindViews can detach their listeners after the holder's
     * fields are nulled.
     */
    View tvUserNameView;

    View tvButtonView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    protected void unbindViews(T target) {
      target.imgUser = null;
      this.tvUserNameView.setOnClickListener(null);
      target.tvUserName = null;
      this.tvButtonView.setOnClickListener(null);
      target.tvButton = null;
    }

    @Override
    public final void unbind() {
      // target is nulled after unbindViews, so a second unbind hits this check and throws instead
      // of touching released views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }
  }
}
