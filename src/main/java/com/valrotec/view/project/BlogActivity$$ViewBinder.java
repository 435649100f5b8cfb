/*
 * Connects the blog screen's views to BlogActivity's fields and sends clicks on three views to it:
 * the image and the play button both call onVideoStart, and the share button calls onClick. The
 * returned unbinder holds the clickable views so unbind can clear their listeners and null the
 * fields, and it works only once.
 */
package com.valrotec.view.project;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valrotec.R;

public class BlogActivity$$ViewBinder<T extends BlogActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'tb'");
    target.tb = finder.castView(view, R.id.toolbar, "field 'tb'");
    // The description names both a field and a method because this view is stored on the activity
    // and also gets a click listener.
    view = finder.findRequiredView(source, R.id.imgUrl, "field 'imgUrl' and method 'onVideoStart'");
    target.imgUrl = finder.castView(view, R.id.imgUrl, "field 'imgUrl'");
    // Kept because unbindViews nulls target.imgUrl but must still clear this view's listener
    // afterwards; playButton is kept for the same reason.
    unbinder.imageUrlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVideoStart();
      }
    });
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvDetail, "field 'tvDetail'");
    target.tvDetail = finder.castView(view, R.id.tvDetail, "field 'tvDetail'");
    view = finder.findRequiredView(source, R.id.imgPlay, "field 'imgPlay' and method 'onVideoStart'");
    target.imgPlay = finder.castView(view, R.id.imgPlay, "field 'imgPlay'");
    unbinder.playButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVideoStart();
      }
    });
    // The share button has no field on the activity, so shareButton on the unbinder is the only
    // handle used to clear its listener.
    view = finder.findRequiredView(source, R.id.imgShare, "method 'onClick'");
    unbinder.shareButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends BlogActivity> implements Unbinder {
    private T target;

    View imageUrlView;

    View playButton;

    View shareButton;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The first unbind sets target to null, so a second call throws instead of clearing the
      // views twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    /**
     * After this the activity's bound fields are null, so code that runs later must not touch
     * them.
     */
    protected void unbindViews(T target) {
      target.tb = null;
      imageUrlView.setOnClickListener(null);
      target.imgUrl = null;
      target.tvTitle = null;
      target.tvDetail = null;
      playButton.setOnClickListener(null);
      target.imgPlay = null;
      shareButton.setOnClickListener(null);
    }
  }
}
