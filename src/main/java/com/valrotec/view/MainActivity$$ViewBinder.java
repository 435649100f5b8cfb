/*
 * Binds MainActivity's pager and tabLayout fields to the views R.id.pager and R.id.tabs. It
 * returns an unbinder that clears those fields again. findRequiredView gets each field's
 * description for its error message. The unbinder holds the target until unbind runs once; a
 * second call throws IllegalStateException because the target has already been cleared.
 */
package com.valrotec.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valrotec.R;

public class MainActivity$$ViewBinder<T extends com.valrotec.view.MainActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.pager = finder.castView(finder.findRequiredView(source, R.id.pager, "field 'pager'"), R.id.pager, "field 'pager'");
    target.tabLayout = finder.castView(finder.findRequiredView(source, R.id.tabs, "field 'tabLayout'"), R.id.tabs, "field 'tabLayout'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.valrotec.view.MainActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Must clear the same fields that bind assigns.
     */
    protected void unbindViews(T target) {
      target.pager = null;
      target.tabLayout = null;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }
  }
}
