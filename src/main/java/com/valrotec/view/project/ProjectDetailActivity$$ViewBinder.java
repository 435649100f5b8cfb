/*
 * Connects the project detail screen's layout to the activity. bind finds each view by id in
 * source, casts it to the type of the matching field on target and assigns it. Clickable views
 * also get a listener that calls back into the activity, and those views are kept in the returned
 * InnerUnbinder so unbind can later remove the listeners and null the same fields. The five avatar
 * images share userClick, btnGroup, btnOwn and btnAddNewIdea share onClick(View), the two project
 * buttons share onProjectDetail, and the share image calls the no-argument onClick.
 */
package com.valrotec.view.project;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valrotec.R;

public class ProjectDetailActivity$$ViewBinder<T extends ProjectDetailActivity> implements ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout without one of these ids makes bind fail at
   * once with an exception built from the quoted description, instead of leaving a null field to
   * fail later. castView likewise fails here if the view found is not of the field's type.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.pager = finder.castView(finder.findRequiredView(source, R.id.pager, "field 'pager'"), R.id.pager, "field 'pager'");
    target.tb = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'tb'"), R.id.toolbar, "field 'tb'");
    target.expListView = finder.castView(finder.findRequiredView(source, R.id.lvExp, "field 'expListView'"), R.id.lvExp, "field 'expListView'");
    target.linFooter = finder.castView(finder.findRequiredView(source, R.id.linFooter, "field 'linFooter'"), R.id.linFooter, "field 'linFooter'");
    target.relProjectAdd = finder.castView(finder.findRequiredView(source, R.id.relProjectAdd, "field 'relProjectAdd'"), R.id.relProjectAdd, "field 'relProjectAdd'");
    // One local is reused for every view that needs both a field and a listener; storing it in the
    // unbinder before the next lookup overwrites it is what lets unbind later reach the same view
    // object.
    View view;
    view = finder.findRequiredView(source, R.id.imgUser1, "field 'imgUser1' and method 'userClick'");
    target.imgUser1 = finder.castView(view, R.id.imgUser1, "field 'imgUser1'");
    unbinder.imgUser1View = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread has run again
    // after the previous one, so a quick double tap calls userClick once; the clicked view p0 is
    // ignored because userClick takes no argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.userClick();
      }
    });
    view = finder.findRequiredView(source, R.id.imgUser2, "field 'imgUser2' and method 'userClick'");
    target.imgUser2 = finder.castView(view, R.id.imgUser2, "field 'imgUser2'");
    unbinder.imgUser2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.userClick();
      }
    });
    view = finder.findRequiredView(source, R.id.imgUser3, "field 'imgUser3' and method 'userClick'");
    target.imgUser3 = finder.castView(view, R.id.imgUser3, "field 'imgUser3'");
    unbinder.imgUser3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.userClick();
      }
    });
    view = finder.findRequiredView(source, R.id.imgUser4, "field 'imgUser4' and method 'userClick'");
    target.imgUser4 = finder.castView(view, R.id.imgUser4, "field 'imgUser4'");
    unbinder.imgUser4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.userClick();
      }
    });
    view = finder.findRequiredView(source, R.id.imgUser5, "field 'imgUser5' and method 'userClick'");
    target.imgUser5 = finder.castView(view, R.id.imgUser5, "field 'imgUser5'");
    unbinder.imgUser5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.userClick();
      }
    });
    target.linProjectIdea = finder.castView(finder.findRequiredView(source, R.id.linProjectIdea, "field 'linProjectIdea'"), R.id.linProjectIdea, "field 'linProjectIdea'");
    target.rvIdea = finder.castView(finder.findRequiredView(source, R.id.rvIdea, "field 'rvIdea'"), R.id.rvIdea, "field 'rvIdea'");
    // These three buttons pass the clicked view on, and onClick(View) tells them apart by id, as
    // onProjectDetail does for the two project buttons below.
    view = finder.findRequiredView(source, R.id.btnGroup, "field 'btnGroup' and method 'onClick'");
    target.btnGroup = finder.castView(view, R.id.btnGroup, "field 'btnGroup'");
    unbinder.btnGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnOwn, "field 'btnOwn' and method 'onClick'");
    target.btnOwn = finder.castView(view, R.id.btnOwn, "field 'btnOwn'");
    unbinder.btnOwnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnAddNewIdea, "field 'btnAddNewIdea' and method 'onClick'");
    target.btnAddNewIdea = finder.castView(view, R.id.btnAddNewIdea, "field 'btnAddNewIdea'");
    unbinder.btnAddNewIdeaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnProjectDetail, "field 'btnProjectDetail' and method 'onProjectDetail'");
    target.btnProjectDetail = finder.castView(view, R.id.btnProjectDetail, "field 'btnProjectDetail'");
    unbinder.btnProjectDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onProjectDetail(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnProjectComment, "field 'btnProjectComment' and method 'onProjectDetail'");
    target.btnProjectComment = finder.castView(view, R.id.btnProjectComment, "field 'btnProjectComment'");
    unbinder.btnProjectCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onProjectDetail(p0);
      }
    });
    // imgShare has no field on the activity, so this view is reachable again only through
    // shareView; its listener calls the no-argument onClick overload.
    view = finder.findRequiredView(source, R.id.imgShare, "method 'onClick'");
    unbinder.shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    return unbinder;
  }

  /**
   * Being protected, this factory can be overridden by a subclass of this binder to return a
   * subclass of InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Remembers the target and each view that received a listener, so unbinding can undo exactly
   * what bind did; the view fields are package-private so bind can fill them directly.
   */
  protected static class InnerUnbinder<T extends ProjectDetailActivity> implements Unbinder {
    /**
     * Non-null from construction until the first unbind; null marks the bindings as already
     * cleared.
     */
    private T target;

    /**
     * Only views with a click listener are kept here; field-only views such as pager need no
     * listener removal, so unbindViews just nulls their fields on the activity.
     */
    View imgUser1View;

    View imgUser2View;

    View imgUser3View;

    View imgUser4View;

    View imgUser5View;

    View btnGroupView;

    View btnOwnView;

    View btnAddNewIdeaView;

    View btnProjectDetailView;

    View btnProjectCommentView;

    View shareView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Removes each stored listener before nulling the matching activity field, and nulls
     * field-only views directly; every stored view is dereferenced here, so bind must have filled
     * all of them.
     */
    protected void unbindViews(T target) {
      target.pager = null;
      target.tb = null;
      target.expListView = null;
      target.linFooter = null;
      target.relProjectAdd = null;
      imgUser1View.setOnClickListener(null);
      target.imgUser1 = null;
      imgUser2View.setOnClickListener(null);
      target.imgUser2 = null;
      imgUser3View.setOnClickListener(null);
      target.imgUser3 = null;
      imgUser4View.setOnClickListener(null);
      target.imgUser4 = null;
      imgUser5View.setOnClickListener(null);
      target.imgUser5 = null;
      target.linProjectIdea = null;
      target.rvIdea = null;
      btnGroupView.setOnClickListener(null);
      target.btnGroup = null;
      btnOwnView.setOnClickListener(null);
      target.btnOwn = null;
      btnAddNewIdeaView.setOnClickListener(null);
      target.btnAddNewIdea = null;
      btnProjectDetailView.setOnClickListener(null);
      target.btnProjectDetail = null;
      btnProjectCommentView.setOnClickListener(null);
      target.btnProjectComment = null;
      // The share view only loses its listener, as there is no activity field to clear.
      shareView.setOnClickListener(null);
    }

    /**
     * One-shot: the first call clears everything and sets target to null, so a second call throws
     * IllegalStateException instead of touching the views again.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }
  }
}
