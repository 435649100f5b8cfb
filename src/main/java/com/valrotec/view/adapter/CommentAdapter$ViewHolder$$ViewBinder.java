/*
 * Binds a CommentAdapter.ViewHolder's three view fields to views found by id in the given source,
 * and returns an Unbinder that later sets them back to null. bind looks up each view as required,
 * casts it to the field's type and assigns it. The unbinder keeps the holder only until its single
 * unbind call.
 */
package com.valrotec.view.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valrotec.R;

public class CommentAdapter$ViewHolder$$ViewBinder<T extends CommentAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder comes from an overridable protected factory, so a subclass can return its own
    // InnerUnbinder subtype.
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tvMessageLeft, "field 'tvMessageLeft'");
    target.tvMessageLeft = finder.castView(view, R.id.tvMessageLeft, "field 'tvMessageLeft'");
    view = finder.findRequiredView(source, R.id.linLeft, "field 'linLeft'");
    target.linLeft = finder.castView(view, R.id.linLeft, "field 'linLeft'");
    view = finder.findRequiredView(source, R.id.tvMessageRight, "field 'tvMessageRight'");
    target.tvMessageRight = finder.castView(view, R.id.tvMessageRight, "field 'tvMessageRight'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends CommentAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws, because target is set to null after the first one finishes.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    protected void unbindViews(T target) {

      target.tvMessageLeft = null;
      target.linLeft = null;
      target.tvMessageRight = null;
    }
  }
}
