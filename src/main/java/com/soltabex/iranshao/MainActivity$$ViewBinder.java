/*
 * Binds MainActivity's layout views to its fields, wires three clicks to its methods, and returns
 * an unbinder that undoes both. bind looks up each id through the Finder, casts it where the field
 * has a typed view, and keeps the three clicked views in InnerUnbinder so their listeners can be
 * cleared later. The unbinder holds the target only until its first unbind call. After that call a
 * second unbind throws instead of touching the activity again.
 */
package com.soltabex.iranshao;

import android.support.design.widget.TabLayout;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.github.clans.fab.FloatingActionMenu;
import com.soltabex.iranshao.customviews.OutSwipableViewPager;

public class MainActivity$$ViewBinder<T extends com.soltabex.iranshao.MainActivity> implements ViewBinder<T>{
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id has no view. The description string names the field or
    // method in that error.
    view = finder.findRequiredView(source, R.id.home_mask, "field 'homeMask'");
    target.homeMask = finder.castView(view, R.id.home_mask, "field 'homeMask'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.fabMenu, "field 'fabmenu'");
    target.fabmenu = finder.castView(view, R.id.fabMenu, "field 'fabmenu'");
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'drawerLayout'");
    target.drawerLayout = finder.castView(view, R.id.drawer_layout, "field 'drawerLayout'");
    view = finder.findRequiredView(source, R.id.nav_view, "field 'navigationView'");
    // navigationView is declared as a plain View, so no cast step is needed.
    target.navigationView = view;
    view = finder.findRequiredView(source, R.id.newRecord, "method 'newRecord'");
    // The view is stored so unbind can clear the click listener that is set on the next line.
    unbinder.newRecordView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.newRecord();
      }
    });
    view = finder.findRequiredView(source, R.id.newGPS, "method 'newGPS'");
    unbinder.newGPSView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.newGPS();
      }
    });
    // fab_new_record maps to newRecord2, not newRecord. This keeps it separate from the newRecord
    // menu item.
    view = finder.findRequiredView(source, R.id.fab_new_record, "method 'newRecord2'");
    unbinder.newRecord2View = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.newRecord2();
      }
    });
    // The returned unbinder is the only handle that can later release these bindings.
    return unbinder;
  }

  /**
   * Overridable factory, so a subclass binder can return its own InnerUnbinder subtype.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.soltabex.iranshao.MainActivity> implements Unbinder {
    private T target;

    View newRecordView;

    View newGPSView;

    View newRecord2View;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran once, so a repeat call is rejected here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing target after the work is what makes a second unbind hit the check above.
      target = null;
    }

    /**
     * Clears the six field bindings and the three click listeners set in bind. Every stored view
     * must be non-null here, which holds because bind requires all of them.
     */
    protected void unbind(T target) {
      target.homeMask = null;
      target.viewPager = null;
      target.tabLayout = null;
      target.fabmenu = null;
      target.drawerLayout = null;
      target.navigationView = null;
      newRecordView.setOnClickListener(null);
      newGPSView.setOnClickListener(null);
      newRecord2View.setOnClickListener(null);
    }
  }
}
