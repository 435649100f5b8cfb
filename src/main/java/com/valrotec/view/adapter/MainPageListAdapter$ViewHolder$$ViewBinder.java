/*
 * Connects the main-page row holder to its layout. bind looks up the required image and time views
 * by id, stores them in the holder, and puts a debounced click listener on the image that calls
 * the holder's onPress. The unbinder keeps the image view so that listener can be removed later.
 * unbind works once; a second call throws IllegalStateException.
 */
package com.valrotec.view.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valrotec.R;

public class MainPageListAdapter$ViewHolder$$ViewBinder<T extends MainPageListAdapter.ViewHolder> implements ViewBinder<T> {

  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws with this description if the layout lacks the id, so the holder
    // never receives a null image field.
    view = finder.findRequiredView(source, R.id.imgUrl, "field 'imgUrl' and method 'onPress'");
    target.imgUrl = finder.castView(view, R.id.imgUrl, "field 'imgUrl'");
    unbinder.imgUrlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onPress();
      }
    });
    target.tvTime = finder.castView(finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'"), R.id.tvTime, "field 'tvTime'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends MainPageListAdapter.ViewHolder> implements Unbinder {
    private T target;

    View imgUrlView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Views are released before target is cleared, so unbindViews still has the holder it must
      // null out.
      unbindViews(target);
      target = null;
    }

    protected void unbindViews(T target) {
      imgUrlView.setOnClickListener(null);
      target.imgUrl = null;
      target.tvTime = null;

    }
  }
}
