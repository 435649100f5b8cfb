/*
 * Wires the views of a SendMessageActivity after its layout is set. bind looks up each required
 * view by resource id and casts it into the matching target field. It attaches debounced click
 * listeners to the title field and the send button, and both forward to the target's onClick. The
 * returned InnerUnbinder keeps those two views so that unbind can detach the listeners and null
 * all six fields. A second unbind throws, because the first one clears the target reference.
 */
package com.valrotec.view.project;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valrotec.R;

public class SendMessageActivity$$ViewBinder<T extends SendMessageActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    SendMessageActivity$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails instead of returning null when the id is absent from the layout, and
    // the quoted description names the field in that failure message.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.edtTitle, "field 'edtTitle' and method 'onClick'");
    target.edtTitle = finder.castView(view, R.id.edtTitle, "field 'edtTitle'");
    // Kept so that unbindViews can still remove this listener after the target's edtTitle field
    // has been nulled.
    unbinder.titleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edtIdea, "field 'edtIdea'");
    target.edtIdea = finder.castView(view, R.id.edtIdea, "field 'edtIdea'");
    view = finder.findRequiredView(source, R.id.edtName, "field 'edtName'");
    target.edtName = finder.castView(view, R.id.edtName, "field 'edtName'");
    view = finder.findRequiredView(source, R.id.edtEmail, "field 'edtEmail'");
    target.edtEmail = finder.castView(view, R.id.edtEmail, "field 'edtEmail'");
    view = finder.findRequiredView(source, R.id.btnSendIdea, "field 'btnSendIdea' and method 'onClick'");
    target.btnSendIdea = finder.castView(view, R.id.btnSendIdea, "field 'btnSendIdea'");
    unbinder.sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected factory, so a subclass can return its own InnerUnbinder subtype that clears extra
   * bindings in unbindViews.
   */
  protected SendMessageActivity$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new SendMessageActivity$$ViewBinder.InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SendMessageActivity> implements Unbinder {
    private T target;

    View titleView;

    View sendView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    protected void unbindViews(T target) {
      target.toolbar = null;
      titleView.setOnClickListener(null);
      target.edtTitle = null;
      target.edtIdea = null;
      target.edtName = null;
      target.edtEmail = null;
      sendView.setOnClickListener(null);
      target.btnSendIdea = null;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }
  }
}
