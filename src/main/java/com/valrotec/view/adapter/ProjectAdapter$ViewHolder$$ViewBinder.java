/*
 * Connects the project card holder to its layout. bind finds each required view by id, stores
 * those the holder declares as fields, and gives every clickable view a debounced listener that
 * forwards the view to the holder's single onClick, which tells them apart by id. The unbinder
 * keeps each view that got a listener, so unbind can clear those listeners and null the holder's
 * fields. It works once and throws IllegalStateException if called again.
 */
package com.valrotec.view.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valrotec.R;

public class ProjectAdapter$ViewHolder$$ViewBinder<T extends ProjectAdapter.ViewHolder> implements ViewBinder<T> {

  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description names both the field and the click method, so a missing id fails with a
    // message pointing at both uses.
    view = finder.findRequiredView(source, R.id.imgUser1, "field 'imgUser1' and method 'onClick'");
    target.imgUser1 = finder.castView(view, R.id.imgUser1, "field 'imgUser1'");
    unbinder.imgUser1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        // DebouncingOnClickListener ignores further clicks until it re-enables itself on the next
        // posted frame, so a fast double tap reaches onClick only once.
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.imgUser2, "field 'imgUser2' and method 'onClick'");
    target.imgUser2 = finder.castView(view, R.id.imgUser2, "field 'imgUser2'");
    unbinder.imgUser2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.imgUser3, "field 'imgUser3' and method 'onClick'");
    target.imgUser3 = finder.castView(view, R.id.imgUser3, "field 'imgUser3'");
    unbinder.imgUser3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.imgUser4, "field 'imgUser4' and method 'onClick'");
    target.imgUser4 = finder.castView(view, R.id.imgUser4, "field 'imgUser4'");
    unbinder.imgUser4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.imgUser5, "field 'imgUser5' and method 'onClick'");
    target.imgUser5 = finder.castView(view, R.id.imgUser5, "field 'imgUser5'");
    unbinder.imgUser5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.imgUrl, "field 'imgUrl' and method 'onClick'");
    target.imgUrl = finder.castView(view, R.id.imgUrl, "field 'imgUrl'");
    unbinder.imgUrlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    // tvTime gets a field but no listener, so the unbinder keeps no view for it and only nulls the
    // field.
    target.tvTime = finder.castView(finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'"), R.id.tvTime, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tvNotificationNumber, "field 'tvNotificationNumber' and method 'onClick'");
    target.tvNotificationNumber = finder.castView(view, R.id.tvNotificationNumber, "field 'tvNotificationNumber'");
    unbinder.tvNotificationNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.createGroup, "field 'createGroup' and method 'onClick'");
    target.createGroup = finder.castView(view, R.id.createGroup, "field 'createGroup'");
    unbinder.createGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    // carView, imgNot and imgShare are bound for clicks only; the holder has no fields for them,
    // so only their views are kept for unbinding.
    view = finder.findRequiredView(source, R.id.carView, "method 'onClick'");
    unbinder.carClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.imgNot, "method 'onClick'");
    unbinder.imgNotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.imgShare, "method 'onClick'");
    unbinder.imgShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    // Each listener holds target, so the holder stays reachable from these views until unbind
    // removes the listeners.
    return unbinder;
  }

  /**
   * A subclass can override this to return an InnerUnbinder subclass whose unbindViews clears
   * extra bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ProjectAdapter.ViewHolder> implements Unbinder {
    private T target;

    View imgUser1View;

    View imgUser2View;

    View imgUser3View;

    View imgUser4View;

    View imgUser5View;

    View imgUrlView;

    View tvNotificationNumberView;

    View createGroupView;

    View carClickView;

    View imgNotView;

    View imgShareView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The first call sets target to null, so a second call throws instead of touching the views
      // again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    /**
     * Listeners are removed through the kept view references rather than the holder fields,
     * because the three click-only views have no holder field and the fields are nulled here as
     * well.
     */
    protected void unbindViews(T target) {
      imgUser1View.setOnClickListener(null);
      target.imgUser1 = null;

      imgUser2View.setOnClickListener(null);
      target.imgUser2 = null;

      imgUser3View.setOnClickListener(null);
      target.imgUser3 = null;

      imgUser4View.setOnClickListener(null);
      target.imgUser4 = null;

      imgUser5View.setOnClickListener(null);
      target.imgUser5 = null;

      imgUrlView.setOnClickListener(null);
      target.imgUrl = null;
      target.tvTime = null;

      tvNotificationNumberView.setOnClickListener(null);
      target.tvNotificationNumber = null;

      createGroupView.setOnClickListener(null);
      target.createGroup = null;

      // Click-only views have no holder field to null, so removing the listener is the whole
      // cleanup.
      carClickView.setOnClickListener(null);

      imgNotView.setOnClickListener(null);

      imgShareView.setOnClickListener(null);

    }
  }
}
