/*
 * Wires IntroActivity's four view fields to the views with matching ids in source, and clears them
 * again on unbind. bind must run before the activity uses those fields, and the returned Unbinder
 * works only once.
 */
package com.valrotec.view.intro;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valrotec.R;

public class IntroActivity$$ViewBinder<T extends IntroActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails with the quoted field name when the id is missing, and castView
    // converts the view to the field's declared type.
    target.mVideoView = finder.castView(finder.findRequiredView(source, R.id.videoView, "field 'mVideoView'"), R.id.videoView, "field 'mVideoView'");
    target.mViewPager = finder.castView(finder.findRequiredView(source, R.id.pager, "field 'mViewPager'"), R.id.pager, "field 'mViewPager'");
    target.titles = finder.castView(finder.findRequiredView(source, R.id.titles, "field 'titles'"), R.id.titles, "field 'titles'");
    target.linLogo = finder.castView(finder.findRequiredView(source, R.id.linLogo, "field 'linLogo'"), R.id.linLogo, "field 'linLogo'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends IntroActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    protected void unbindViews(T target) {
      target.mVideoView = null;
      target.mViewPager = null;
      target.titles = null;
      target.linLogo = null;
    }

    @Override public final void unbind() {
      // A second unbind throws, because target is nulled once the first call has cleared the
      // fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }
  }
}
