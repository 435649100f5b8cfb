/*
 * Binds a WinnerListAdapter.ViewHolder to the six required views of its row, casting each to the
 * type of its holder field, and returns an Unbinder that nulls those fields again. No listeners
 * are attached here, since row clicks are set up by the adapter on itemView. With no listeners to
 * detach, InnerUnbinder keeps only the target and no views.
 */
package com.valrotec.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valrotec.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class WinnerListAdapter$ViewHolder$$ViewBinder<T extends WinnerListAdapter.ViewHolder>
    implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.tvUserName = finder.castView(finder.findRequiredView(source, R.id.tvUserName, "field 'tvUserName'"), R.id.tvUserName, "field 'tvUserName'");
    target.tvPoint = finder.castView(finder.findRequiredView(source, R.id.tvPoint, "field 'tvPoint'"), R.id.tvPoint, "field 'tvPoint'");
    target.tvBadge = finder.castView(finder.findRequiredView(source, R.id.tvBadge, "field 'tvBadge'"), R.id.tvBadge, "field 'tvBadge'");
    // The field profileImage is bound to the view with id imgUser, so the layout id and the field
    // name differ; the description string uses the field name for errors.
    target.profileImage = finder.castView(finder.findRequiredView(source, R.id.imgUser, "field 'profileImage'"), R.id.imgUser, "field 'profileImage'");
    target.linWinner = finder.castView(finder.findRequiredView(source, R.id.linWinner, "field 'linWinner'"), R.id.linWinner, "field 'linWinner'");
    target.imageBagde = finder.castView(finder.findRequiredView(source, R.id.imageBagde, "field 'imageBagde'"), R.id.imageBagde, "field 'imageBagde'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends WinnerListAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    protected void unbindViews(T target) {
      target.tvUserName = null;
      target.tvPoint = null;
      target.tvBadge = null;
      target.profileImage = null;
      target.linWinner = null;
      target.imageBagde = null;
    }

    @Override
    public final void unbind() {
      // unbind can run only once: target is nulled after the fields are cleared, and a repeat call
      // throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }
  }
}
