/*
 * Binds the comment screen's views into a ProjectCommentActivity and undoes that binding later.
 * bind looks up each required view by id, casts it into the matching activity field, and sends
 * clicks from the delete, update, comment-field and send-comment views to the activity's single
 * onClick through debouncing listeners. Those four clicked views are kept in an InnerUnbinder,
 * which bind returns. Calling unbind on it once detaches the listeners and nulls the activity
 * fields, and a second call throws.
 */
package com.valrotec.view.project;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valrotec.R;

public class ProjectCommentActivity$$ViewBinder<T extends ProjectCommentActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be recorded in it as soon as
    // it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.edtTitle = finder.castView(finder.findRequiredView(source, R.id.edtTitle, "field 'edtTitle'"), R.id.edtTitle, "field 'edtTitle'");
    target.edtDetail = finder.castView(finder.findRequiredView(source, R.id.edtDetail, "field 'edtDetail'"), R.id.edtDetail, "field 'edtDetail'");
    // One local is reused for each clickable view. After the cast it still holds the plain View,
    // which is needed both for storing in the unbinder and for attaching the listener.
    View view;
    view = finder.findRequiredView(source, R.id.btnDelete, "field 'btnDelete' and method 'onClick'");
    target.btnDelete = finder.castView(view, R.id.btnDelete, "field 'btnDelete'");
    unbinder.deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btnUpdate, "field 'btnUpdate' and method 'onClick'");
    target.btnUpdate = finder.castView(view, R.id.btnUpdate, "field 'btnUpdate'");
    unbinder.updateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.toolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    target.rvComment = finder.castView(finder.findRequiredView(source, R.id.rvComment, "field 'rvComment'"), R.id.rvComment, "field 'rvComment'");
    view = finder.findRequiredView(source, R.id.edtComment, "field 'edtComment' and method 'onClick'");
    target.edtComment = finder.castView(view, R.id.edtComment, "field 'edtComment'");
    unbinder.commentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.tvCount = finder.castView(finder.findRequiredView(source, R.id.tvCount, "field 'tvCount'"), R.id.tvCount, "field 'tvCount'");
    // The send button has no field on the activity, so it is only looked up, recorded and given a
    // listener.
    view = finder.findRequiredView(source, R.id.btnSendComment, "method 'onClick'");
    unbinder.sendCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    return unbinder;
  }

  /**
   * Protected and overridable, so a subclass binder can return its own unbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ProjectCommentActivity> implements Unbinder {
    private T target;

    View deleteView;

    View updateView;

    View commentView;

    View sendCommentView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the bound flag: it is non-null from construction until the first unbind,
      // so a repeated call fails here instead of touching nulled fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      this.target = null;
    }

    protected void unbindViews(T target) {
      target.edtTitle = null;
      target.edtDetail = null;

      // Listeners are cleared through the views saved in bind, because the send button has no
      // activity field to reach it through.
      deleteView.setOnClickListener(null);
      target.btnDelete = null;

      updateView.setOnClickListener(null);
      target.btnUpdate = null;
      target.toolbar = null;
      target.rvComment = null;

      commentView.setOnClickListener(null);
      target.edtComment = null;
      target.tvCount = null;

      sendCommentView.setOnClickListener(null);
    }
  }
}
