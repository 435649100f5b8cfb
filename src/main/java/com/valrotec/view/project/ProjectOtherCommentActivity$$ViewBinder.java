/*
 * Connects ProjectOtherCommentActivity's fields to the views of its layout and sends clicks on the
 * three star buttons and the send button to the activity's onClick. bind looks each view up in
 * source by its resource id and casts it into the matching field. It also records the four
 * clickable views in an InnerUnbinder. The returned unbinder is the only way to undo this: unbind
 * clears the fields, removes the click listeners and may be called once.
 */
package com.valrotec.view.project;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valrotec.R;
import com.valrotec.view.customview.EditTextRegular;
import com.valrotec.view.customview.TextViewCustomFont;

public class ProjectOtherCommentActivity$$ViewBinder<T extends ProjectOtherCommentActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded in it as soon as its
    // listener is attached.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A required lookup fails rather than yielding null when the id is absent from source; the
    // quoted text names the field in that failure.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tvDetail, "field 'tvDetail'");
    target.tvDetail = finder.castView(view, R.id.tvDetail, "field 'tvDetail'");
    view = finder.findRequiredView(source, R.id.tvCount, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.tvCount, "field 'tvCount'");
    view = finder.findRequiredView(source, R.id.rvComment, "field 'rvComment'");
    target.rvComment = finder.castView(view, R.id.rvComment, "field 'rvComment'");
    view = finder.findRequiredView(source, R.id.edtComment, "field 'edtComment'");
    target.edtComment = finder.castView(view, R.id.edtComment, "field 'edtComment'");
    view = finder.findRequiredView(source, R.id.imgStar1, "field 'imgStar1' and method 'onClick'");
    target.imgStar1 = finder.castView(view, R.id.imgStar1, "field 'imgStar1'");
    // Recorded so unbindViews can detach this listener later; imgStar2, imgStar3 and the send
    // button repeat the same steps.
    unbinder.imgStar1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imgStar2, "field 'imgStar2' and method 'onClick'");
    target.imgStar2 = finder.castView(view, R.id.imgStar2, "field 'imgStar2'");
    unbinder.imgStar2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imgStar3, "field 'imgStar3' and method 'onClick'");
    target.imgStar3 = finder.castView(view, R.id.imgStar3, "field 'imgStar3'");
    unbinder.imgStar3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The send button has no field in the activity, so only its listener is attached and only its
    // view is recorded.
    view = finder.findRequiredView(source, R.id.btnSendComment, "method 'onClick'");
    unbinder.btnSendCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected so a subclass of this binder can return its own InnerUnbinder subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ProjectOtherCommentActivity> implements Unbinder {
    private T target;

    View imgStar1View;

    View imgStar2View;

    View imgStar3View;

    View btnSendCommentView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the bound flag: it is null after the first unbind, so a second call
      // throws instead of touching cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    /**
     * Nulls every bound field and sets the recorded views' listeners to null, so those views no
     * longer call back into the activity.
     */
    protected void unbindViews(T target) {
      target.toolbar = null;
      target.tvDetail = null;
      target.tvCount = null;
      target.rvComment = null;
      target.edtComment = null;
      imgStar1View.setOnClickListener(null);
      target.imgStar1 = null;
      imgStar2View.setOnClickListener(null);
      target.imgStar2 = null;
      imgStar3View.setOnClickListener(null);
      target.imgStar3 = null;
      btnSendCommentView.setOnClickListener(null);
    }
  }
}
