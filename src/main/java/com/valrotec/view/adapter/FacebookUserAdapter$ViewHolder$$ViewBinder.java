/*
 * Binds a FacebookUserAdapter.ViewHolder: it assigns the picture, name and button fields, and
 * sends clicks on the button alone to the holder's OnPress. The unbinder keeps the button view so
 * it can remove the listener on unbind. It also sets all three fields to null and throws on a
 * second call.
 */
package com.valrotec.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valrotec.R;
import com.valrotec.view.customview.TextViewCustomFont;

import de.hdodenhof.circleimageview.CircleImageView;

public class FacebookUserAdapter$ViewHolder$$ViewBinder<T extends FacebookUserAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first, so the button view can be stored in it as soon as the button
    // is found.
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.imgUser, "field 'imgUser'");
    target.imgUser = finder.castView(view, R.id.imgUser, "field 'imgUser'");
    view = finder.findRequiredView(source, R.id.tvUserName, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tvUserName, "field 'tvUserName'");
    // The found view is cast for the field, while the uncast reference carries the listener. A
    // missing id makes findRequiredView fail, with the quoted description naming the field and the
    // method.
    view = finder.findRequiredView(source, R.id.tvButton, "field 'tvButton' and method 'OnPress'");
    target.tvButton = finder.castView(view, R.id.tvButton, "field 'tvButton'");
    unbinder.buttonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnPress(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends FacebookUserAdapter.ViewHolder> implements Unbinder {
    private T target;

    View buttonView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    protected void unbindViews(T target) {

      target.imgUser = null;
      target.tvUserName = null;
      buttonView.setOnClickListener(null);
      target.tvButton = null;
    }
  }
}
