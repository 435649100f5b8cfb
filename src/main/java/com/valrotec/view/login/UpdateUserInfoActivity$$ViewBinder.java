/*
 * Binds the update-profile activity's fields to views found by resource ID and wires their clicks,
 * returning an unbinder that reverses it. bind looks up each required view through the Finder and
 * casts it into the target's field. For each clickable view it also keeps the view in the
 * InnerUnbinder and attaches a DebouncingOnClickListener that forwards to onChangePress or
 * onClick. unbind may run once: it detaches those listeners, nulls the fields, then drops the
 * target so a second call throws.
 */
package com.valrotec.view.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valrotec.R;

/**
 * Generic over subclasses of the activity, so one binder serves the activity and anything
 * extending it.
 */
public class UpdateUserInfoActivity$$ViewBinder<T extends UpdateUserInfoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Created before any lookup so each clickable view can be stored in it right after its
    // listener is set, letting unbindViews detach exactly those listeners later.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // The description string only feeds the error message raised when the view is missing or has
    // the wrong type, so a layout without this ID stops binding here.
    target.tb = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'tb'"), R.id.toolbar, "field 'tb'");
    View view;
    // One lookup feeds both the field and the click listener, so the field and the listener always
    // refer to the same View instance.
    view = finder.findRequiredView(source, R.id.imageProfile, "field 'imageProfile' and method 'onChangePress'");
    target.imageProfile = finder.castView(view, R.id.imageProfile, "field 'imageProfile'");
    unbinder.imageProfileView = view;
    // The debouncing listener drops a second click that arrives before the first has finished
    // dispatching, so a fast double tap triggers one onChangePress.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onChangePress();
      }
    });
    // The text label and the image both open the same photo chooser.
    view = finder.findRequiredView(source, R.id.tvImage, "field 'tvImage' and method 'onChangePress'");
    target.tvImage = finder.castView(view, R.id.tvImage, "field 'tvImage'");
    unbinder.tvImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onChangePress();
      }
    });
    // Plain input fields get no listener and no entry in the unbinder; unbindViews only nulls
    // them.
    target.edtName = finder.castView(finder.findRequiredView(source, R.id.edtName, "field 'edtName'"), R.id.edtName, "field 'edtName'");
    target.edtSurname = finder.castView(finder.findRequiredView(source, R.id.edtSurname, "field 'edtSurname'"), R.id.edtSurname, "field 'edtSurname'");
    target.edtPhone = finder.castView(finder.findRequiredView(source, R.id.edtPhone, "field 'edtPhone'"), R.id.edtPhone, "field 'edtPhone'");
    target.edtMail = finder.castView(finder.findRequiredView(source, R.id.edtMail, "field 'edtMail'"), R.id.edtMail, "field 'edtMail'");
    // These handlers pass the clicked view through so the activity's onClick can switch on its ID.
    view = finder.findRequiredView(source, R.id.edtGender, "field 'edtGender' and method 'onClick'");
    target.edtGender = finder.castView(view, R.id.edtGender, "field 'edtGender'");
    unbinder.genderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.edtBirhtday, "field 'edtBirhtday' and method 'onClick'");
    target.edtBirhtday = finder.castView(view, R.id.edtBirhtday, "field 'edtBirhtday'");
    unbinder.birthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.edtEdu, "field 'edtEdu' and method 'onClick'");
    target.edtEdu = finder.castView(view, R.id.edtEdu, "field 'edtEdu'");
    unbinder.eduView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.edtMarriage, "field 'edtMarriage' and method 'onClick'");
    target.edtMarriage = finder.castView(view, R.id.edtMarriage, "field 'edtMarriage'");
    unbinder.marriageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.edtJob, "field 'edtJob' and method 'onClick'");
    target.edtJob = finder.castView(view, R.id.edtJob, "field 'edtJob'");
    unbinder.jobView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.btnRegister, "field 'btnRegister' and method 'onClick'");
    target.btnRegister = finder.castView(view, R.id.btnRegister, "field 'btnRegister'");
    unbinder.registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The layout ID and the field name differ here; the field is loginButton.
    view = finder.findRequiredView(source, R.id.login_button, "field 'loginButton' and method 'onClick'");
    target.loginButton = finder.castView(view, R.id.login_button, "field 'loginButton'");
    unbinder.loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The returned unbinder keeps a reference to the target until unbind is called.
    return unbinder;
  }

  /**
   * Protected hook so a subclass binder can return its own InnerUnbinder subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target plus every view that received a click listener, which is what unbind needs to
   * undo the bindings.
   */
  protected static class InnerUnbinder<T extends UpdateUserInfoActivity> implements Unbinder {
    private T target;

    View imageProfileView;

    View tvImageView;

    View genderView;

    View birthdayView;

    View eduView;

    View marriageView;

    View jobView;

    View registerView;

    View loginView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the "still bound" flag; it is nulled after the first unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    /**
     * Listeners are cleared through the stored views rather than the target's fields, which are
     * nulled in the same pass.
     */
    protected void unbindViews(T target) {
      target.tb = null;
      imageProfileView.setOnClickListener(null);
      target.imageProfile = null;
      tvImageView.setOnClickListener(null);
      target.tvImage = null;
      target.edtName = null;
      target.edtSurname = null;
      target.edtPhone = null;
      target.edtMail = null;
      genderView.setOnClickListener(null);
      target.edtGender = null;
      birthdayView.setOnClickListener(null);
      target.edtBirhtday = null;
      eduView.setOnClickListener(null);
      target.edtEdu = null;
      marriageView.setOnClickListener(null);
      target.edtMarriage = null;
      jobView.setOnClickListener(null);
      target.edtJob = null;
      registerView.setOnClickListener(null);
      target.btnRegister = null;
      loginView.setOnClickListener(null);
      target.loginButton = null;
    }
  }
}
