/*
 * Binds the plan screen's list, title and toolbar views to the fields of an ActivityPlan, and
 * returns an unbinder that later clears those same fields. bind looks up each view by its resource
 * id in the source through ButterKnife's Finder, then casts it to the field's type. Each lookup
 * passes a description of the field so that a failed lookup can name it.
 */
package com.soltabex.iranshao.view;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.soltabex.iranshao.R;

public class ActivityPlan$$ViewBinder<T extends com.soltabex.iranshao.view.ActivityPlan> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.rv_recycler_view_plan, "field 'rvRecyclerViewPlan'");
    target.rvRecyclerViewPlan = finder.castView(view, R.id.rv_recycler_view_plan, "field 'rvRecyclerViewPlan'");
    view = finder.findRequiredView(source, R.id.appbar_title, "field 'appbarTitle'");
    target.appbarTitle = finder.castView(view, R.id.appbar_title, "field 'appbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    return unbinder;
  }

  /**
   * Protected so that a subclass can return its own InnerUnbinder, for example one whose unbind(T)
   * also clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.soltabex.iranshao.view.ActivityPlan> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled after the first unbind, so a second call throws here instead of
      // touching a released activity.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the three fields that bind assigns; the two lists must change together.
     */
    protected void unbind(T target) {
      target.rvRecyclerViewPlan = null;
      target.appbarTitle = null;
      target.toolbar = null;
    }
  }
}
