/*
 * Binds a settings row's switch into the view holder and sends every check change, whether from a
 * user toggle or from setChecked, to the holder's onChecked. The returned Unbinder detaches that
 * listener and clears the field, and it may be used only once. bind must run before the holder
 * reads swtButton.
 */
package com.valrotec.view.notification;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valrotec.R;

public class NotificationSettingsActivity$NotSettingsAdapter$ViewHolder$$ViewBinder<T extends NotificationSettingsActivity.NotSettingsAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The lookup throws if R.id.swtButton is missing; the message names both the field and the
    // onChecked handler that need it.
    view = finder.findRequiredView(source, R.id.swtButton, "field 'swtButton' and method 'onChecked'");
    target.swtButton = finder.castView(view, R.id.swtButton, "field 'swtButton'");
    // The view is kept so unbindViews can detach the listener later.
    unbinder.view = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onChecked(isChecked);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends NotificationSettingsActivity.NotSettingsAdapter.ViewHolder> implements Unbinder {
    private T target;

    View view;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * The listener is removed before the field is cleared, so later check changes no longer reach
     * a holder whose views have been released.
     */
    protected void unbindViews(T target) {
      ((CompoundButton) view).setOnCheckedChangeListener(null);
      target.swtButton = null;
    }

    @Override public final void unbind() {
      // target is set to null after the first unbind, so a second call fails here rather than
      // touching a released view.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }
  }
}
