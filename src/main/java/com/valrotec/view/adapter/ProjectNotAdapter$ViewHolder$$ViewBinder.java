/*
 * Binds a ProjectNotAdapter.ViewHolder to its row view. bind looks up the required tvTitle view
 * and stores it both in the holder and in a new InnerUnbinder. It also attaches a debounced click
 * listener that calls the holder's onPress. The returned Unbinder undoes this exactly once,
 * detaching the listener and nulling the field, and a second unbind throws.
 */
package com.valrotec.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valrotec.R;

public class ProjectNotAdapter$ViewHolder$$ViewBinder<T extends ProjectNotAdapter.ViewHolder>
    implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle' and method 'onPress'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    ((InnerUnbinder) unbinder).tvTitleView = view;
    // The debouncing listener forwards a click to onPress but ignores repeats fired in quick
    // succession, so a double tap acts once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPress();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends ProjectNotAdapter.ViewHolder> implements Unbinder {
    private T target;

    /**
     * Kept apart from the holder because unbindViews nulls target.tvTitle but still needs the
     * view to remove its listener.
     */
    View tvTitleView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    protected void unbindViews(T target) {
      this.tvTitleView.setOnClickListener(null);
      target.tvTitle = null;
    }

    @Override
    public final void unbind() {
      // Because target is nulled after unbindViews, unbind is one-shot, and this check turns a
      // repeat call into an exception.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }
  }
}
