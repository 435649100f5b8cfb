/*
 * Binds the five views of one idea row to the ViewHolder's fields and gives each a debouncing
 * click listener that calls onPress with the clicked view. The returned InnerUnbinder holds those
 * same views so unbind can later remove the listeners and null the fields.
 */
package com.valrotec.view.project;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valrotec.R;

public class ProjectDetailActivity$IdeaAdapter$ViewHolder$$ViewBinder<T extends ProjectDetailActivity.IdeaAdapter.ViewHolder> implements ViewBinder<T> {
  /**
   * Every view here is both a field and a click source, so each is recorded in the unbinder; a row
   * layout missing any id makes findRequiredView throw while the holder is being built.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle' and method 'onPress'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    unbinder.tvTitleView = view;
    // onPress receives p0, the clicked view, so the holder can tell the five sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPress(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvComment, "field 'tvComment' and method 'onPress'");
    target.tvComment = finder.castView(view, R.id.tvComment, "field 'tvComment'");
    unbinder.tvCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPress(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvLike, "field 'tvLike' and method 'onPress'");
    target.tvLike = finder.castView(view, R.id.tvLike, "field 'tvLike'");
    unbinder.tvLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPress(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvDetail, "field 'tvDetail' and method 'onPress'");
    target.tvDetail = finder.castView(view, R.id.tvDetail, "field 'tvDetail'");
    unbinder.tvDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPress(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linIdea, "field 'linIdea' and method 'onPress'");
    target.linIdea = finder.castView(view, R.id.linIdea, "field 'linIdea'");
    unbinder.linIdeaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPress(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Keeps the holder and its five clickable views until unbind; target becomes null after the
   * first unbind.
   */
  protected static class InnerUnbinder<T extends ProjectDetailActivity.IdeaAdapter.ViewHolder> implements Unbinder {
    private T target;

    View tvTitleView;

    View tvCommentView;

    View tvLikeView;

    View tvDetailView;

    View linIdeaView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * For each view the listener is removed first and then the holder's field is nulled, in the
     * same order bind set them.
     */
    protected void unbindViews(T target) {
      tvTitleView.setOnClickListener(null);
      target.tvTitle = null;
      tvCommentView.setOnClickListener(null);
      target.tvComment = null;
      tvLikeView.setOnClickListener(null);
      target.tvLike = null;
      tvDetailView.setOnClickListener(null);
      target.tvDetail = null;
      linIdeaView.setOnClickListener(null);
      target.linIdea = null;
    }

    /**
     * A second unbind throws IllegalStateException because target was cleared by the first.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }
  }
}
