/*
 * Binds a ContactAdapter.ViewHolder: it assigns the tvName and tvButton fields and sends clicks on
 * the name, the button and the card view to the holder's OnPress. The unbinder keeps each clicked
 * view so that unbind can remove its listener, and it sets the two fields to null. The card view
 * has no field on the holder, so only the unbinder reaches it.
 */
package com.valrotec.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valrotec.R;

public class ContactAdapter$ViewHolder$$ViewBinder<T extends ContactAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName' and method 'OnPress'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    unbinder.nameView = view;
    // A DebouncingOnClickListener ignores a click that follows too closely on an earlier one, so a
    // double tap does not call OnPress twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnPress(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvButton, "field 'tvButton' and method 'OnPress'");
    target.tvButton = finder.castView(view, R.id.tvButton, "field 'tvButton'");
    unbinder.buttonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnPress(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cardItem, "method 'OnPress'");
    unbinder.cardView = view;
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

  protected static class InnerUnbinder<T extends ContactAdapter.ViewHolder> implements Unbinder {
    private T target;

    View nameView;

    View buttonView;

    View cardView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    /**
     * Listeners are cleared through the stored views rather than through target, since the card
     * view has no field on target.
     */
    protected void unbindViews(T target) {
      nameView.setOnClickListener(null);
      target.tvName = null;
      buttonView.setOnClickListener(null);
      target.tvButton = null;
      cardView.setOnClickListener(null);
    }
  }
}
