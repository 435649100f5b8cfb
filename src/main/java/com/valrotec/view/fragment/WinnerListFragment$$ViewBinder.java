/*
 * Butter Knife binder for WinnerListFragment. bind() looks up each required view in source and
 * casts it into the fragment's field. It gives the two tab buttons debounced listeners that call
 * target.onClick, then returns an InnerUnbinder that keeps those two views. A first unbind()
 * removes the listeners and clears the fields; a second call throws.
 */
package com.valrotec.view.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valrotec.R;

/**
 * Binds WinnerListFragment's two tab buttons, both also routed to onClick, and its RecyclerView.
 */
public class WinnerListFragment$$ViewBinder<T extends WinnerListFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent; the description string names the field and the
    // method in that error.
    view = finder.findRequiredView(source, R.id.btnGeneral, "field 'btnGeneral' and method 'onClick'");
    target.btnGeneral = finder.castView(view, R.id.btnGeneral, "field 'btnGeneral'");
    // Kept on the unbinder so its listener can be removed without reading the fragment field.
    unbinder.generalTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnRelated, "field 'btnRelated' and method 'onClick'");
    target.btnRelated = finder.castView(view, R.id.btnRelated, "field 'btnRelated'");
    unbinder.relatedTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rv gets no listener, so on unbind only its field is cleared.
    view = finder.findRequiredView(source, R.id.rv, "field 'rv'");
    target.rv = finder.castView(view, R.id.rv, "field 'rv'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends WinnerListFragment> implements Unbinder {
    private T target;

    View generalTabView;

    View relatedTabView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    protected void unbindViews(T target) {
      generalTabView.setOnClickListener(null);
      target.btnGeneral = null;

      relatedTabView.setOnClickListener(null);
      target.btnRelated = null;
      target.rv = null;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      // Clearing target makes the next unbind() fail the already-cleared check.
      target = null;
    }
  }
}
