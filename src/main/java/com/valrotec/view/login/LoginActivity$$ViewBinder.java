/*
 * Binds LoginActivity's six view fields and routes clicks from the toolbar and four buttons to the
 * activity. The toolbar and the login, forgot and join buttons call onClick(View), which tells
 * them apart by id, while the phone-approve button calls the no-argument onClick. InnerUnbinder
 * keeps each clickable view so that unbind can remove its listener and null the fields, and it can
 * run only once.
 */
package com.valrotec.view.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valrotec.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // One lookup serves both the field and the click binding, so the description names both for
    // the error raised when the id is missing.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'tb' and method 'onClick'");
    target.tb = finder.castView(view, R.id.toolbar, "field 'tb'");
    // Kept on the unbinder so unbindViews can remove the listener after the target's field is
    // nulled.
    unbinder.toolbarView = view;
    // The debouncing listener ignores clicks that arrive before its posted re-enable runs, so a
    // fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edtPhone = finder.castView(finder.findRequiredView(source, R.id.edtPhone, "field 'edtPhone'"), R.id.edtPhone, "field 'edtPhone'");
    target.edtPassword = finder.castView(finder.findRequiredView(source, R.id.edtPassword, "field 'edtPassword'"), R.id.edtPassword, "field 'edtPassword'");
    target.linLogin = finder.castView(finder.findRequiredView(source, R.id.linLogin, "field 'linLogin'"), R.id.linLogin, "field 'linLogin'");
    target.edtPhoneCode = finder.castView(finder.findRequiredView(source, R.id.edtPhoneCode, "field 'edtPhoneCode'"), R.id.edtPhoneCode, "field 'edtPhoneCode'");
    target.linCode = finder.castView(finder.findRequiredView(source, R.id.linCode, "field 'linCode'"), R.id.linCode, "field 'linCode'");
    // These buttons have no field on the activity, so the unbinder's reference is the only one
    // left for removing the listener.
    view = finder.findRequiredView(source, R.id.btnLogin, "method 'onClick'");
    unbinder.loginButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnForget, "method 'onClick'");
    unbinder.forgetPasswordButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnJoinUS, "method 'onClick'");
    unbinder.joinButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnPhoneApprove, "method 'onClick'");
    unbinder.phoneApproveButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // This button calls the no-argument onClick, which reads the code field itself, so the
        // clicked view is not passed on.
        target.onClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends LoginActivity> implements Unbinder {
    private T target;

    View toolbarView;

    View loginButton;

    View forgetPasswordButton;

    View joinButton;

    View phoneApproveButton;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    protected void unbindViews(T target) {
      // Listener removal needs the views stored by bind, so only an unbinder returned from bind
      // can be unbound.
      toolbarView.setOnClickListener(null);
      target.tb = null;
      target.edtPhone = null;
      target.edtPassword = null;
      target.linLogin = null;
      target.edtPhoneCode = null;
      target.linCode = null;
      loginButton.setOnClickListener(null);
      forgetPasswordButton.setOnClickListener(null);
      joinButton.setOnClickListener(null);
      phoneApproveButton.setOnClickListener(null);
    }

    @Override public final void unbind() {
      // Throwing on a repeated call stops a second unbind from reaching unbindViews with the
      // released target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }
  }
}
