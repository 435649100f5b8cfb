/*
 * Connects the add-idea screen's views to the fields of an AddIdeaActivity and routes two clicks
 * to its methods, returning an unbinder that undoes the same work. bind looks up each required
 * view in source, casts it into the target field, and keeps the two clickable views on the
 * unbinder so their listeners can be cleared later.
 */
package com.valrotec.view.project;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valrotec.R;

public class AddIdeaActivity$$ViewBinder<T extends AddIdeaActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.edtTitle, "field 'edtTitle'");
    target.edtTitle = finder.castView(view, R.id.edtTitle, "field 'edtTitle'");
    view = finder.findRequiredView(source, R.id.edtIdea, "field 'edtIdea'");
    target.edtIdea = finder.castView(view, R.id.edtIdea, "field 'edtIdea'");
    view = finder.findRequiredView(source, R.id.tvCount, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.tvCount, "field 'tvCount'");
    // The send button and the terms text have no field on the activity, so the unbinder keeps
    // them; unbindViews needs them to clear the listeners.
    view = finder.findRequiredView(source, R.id.btnSendIdea, "method 'onClick'");
    unbinder.sendButton = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tvTerm, "method 'onTerm'");
    unbinder.termButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTerm();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends AddIdeaActivity> implements Unbinder {
    private T target;

    View sendButton;

    View termButton;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // unbind works once: the first call clears target, so a second call fails here instead of
      // touching the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    protected void unbindViews(T target) {
      target.toolbar = null;
      target.edtTitle = null;
      target.edtIdea = null;
      target.tvCount = null;

      sendButton.setOnClickListener(null);
      termButton.setOnClickListener(null);
    }
  }
}
