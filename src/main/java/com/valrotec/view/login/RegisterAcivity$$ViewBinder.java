/*
 * Butter Knife binder for RegisterAcivity. bind() finds every id in source and stores the toolbar
 * and the six text fields on the activity. It gives the toolbar and btnRegister debounced
 * listeners that forward to target.onClick. The InnerUnbinder it returns keeps those two views, so
 * a single unbind() can detach their listeners and null the fields.
 */
package com.valrotec.view.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valrotec.R;

/**
 * Binds the six form fields and routes clicks from the toolbar and the register button to
 * RegisterAcivity.onClick. Every view is required.
 */
public class RegisterAcivity$$ViewBinder<T extends RegisterAcivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A missing id throws with this description, so the layout must contain every one of these
    // views.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'tb' and method 'onClick'");
    target.tb = finder.castView(view, R.id.toolbar, "field 'tb'");
    unbinder.toolbarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each text field is found and cast in one step; none gets a listener, so the unbinder keeps
    // no reference to them.
    target.edtName = finder.castView(finder.findRequiredView(source, R.id.edtName, "field 'edtName'"), R.id.edtName, "field 'edtName'");
    target.edtSurname = finder.castView(finder.findRequiredView(source, R.id.edtSurname, "field 'edtSurname'"), R.id.edtSurname, "field 'edtSurname'");
    target.edtPhone = finder.castView(finder.findRequiredView(source, R.id.edtPhone, "field 'edtPhone'"), R.id.edtPhone, "field 'edtPhone'");
    target.edtMail = finder.castView(finder.findRequiredView(source, R.id.edtMail, "field 'edtMail'"), R.id.edtMail, "field 'edtMail'");
    target.edtPassword = finder.castView(finder.findRequiredView(source, R.id.edtPassword, "field 'edtPassword'"), R.id.edtPassword, "field 'edtPassword'");
    target.edtReferenceCode = finder.castView(finder.findRequiredView(source, R.id.edtReferenceCode, "field 'edtReferenceCode'"), R.id.edtReferenceCode, "field 'edtReferenceCode'");
    // btnRegister has no field on the activity; its listener is its only binding, so the view
    // itself is kept on the unbinder.
    view = finder.findRequiredView(source, R.id.btnRegister, "method 'onClick'");
    unbinder.registerButton = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread has moved past the
    // previous one, so a rapid double tap forwards one click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the clicked views so their listeners can be removed after the fields are nulled.
   */
  protected static class InnerUnbinder<T extends RegisterAcivity> implements Unbinder {
    private T target;

    View toolbarView;

    View registerButton;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    protected void unbindViews(T target) {
      // The listener is cleared through the kept view, because the tb field is nulled in the same
      // pass.
      toolbarView.setOnClickListener(null);
      target.tb = null;
      target.edtName = null;
      target.edtSurname = null;
      target.edtPhone = null;
      target.edtMail = null;
      target.edtPassword = null;
      target.edtReferenceCode = null;
      registerButton.setOnClickListener(null);
    }

    @Override public final void unbind() {
      // target was cleared by the first call, so a second unbind() throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }
  }
}
