/*
 * Connects a RegisterOrLoginActivity to its inflated layout. bind looks up the devflag text view
 * and eight clickable views from the given source, stores devflag into the activity field and
 * routes each view's click to the activity method of the same name. Each clickable view is also
 * kept in an InnerUnbinder, which bind returns. Calling unbind on it later clears the field and
 * removes every click listener, and it may be called only once.
 */
package com.soltabex.iranshao.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.soltabex.iranshao.R;

public class RegisterOrLoginActivity$$ViewBinder<T extends com.soltabex.iranshao.activity.RegisterOrLoginActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each view can be recorded on it as soon as it is found, and
    // it holds the target until unbind.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted text names the member in the error raised when the layout has no view with this
    // id; the same lookup repeats for every id below.
    view = finder.findRequiredView(source, R.id.devflag, "field 'devflag'");
    target.devflag = finder.castView(view, R.id.devflag, "field 'devflag'");
    view = finder.findRequiredView(source, R.id.regist, "method 'regist'");
    // Kept so unbind can detach this listener later, since the activity has no field for this
    // view.
    unbinder.registView = view;
    // Repeated taps that land in the same main-loop pass are ignored by the debouncing listener,
    // so a burst of taps calls regist once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.regist();
      }
    });
    view = finder.findRequiredView(source, R.id.login, "method 'login'");
    unbinder.loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    view = finder.findRequiredView(source, R.id.visitor, "method 'visitor'");
    unbinder.visitorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.visitor();
      }
    });
    view = finder.findRequiredView(source, R.id.up, "method 'up'");
    unbinder.upView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.up();
      }
    });
    view = finder.findRequiredView(source, R.id.down, "method 'down'");
    unbinder.downView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.down();
      }
    });
    view = finder.findRequiredView(source, R.id.left, "method 'left'");
    unbinder.leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.left();
      }
    });
    view = finder.findRequiredView(source, R.id.right, "method 'right'");
    unbinder.rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.right();
      }
    });
    view = finder.findRequiredView(source, R.id.logo, "method 'logo'");
    unbinder.logoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logo();
      }
    });
    return unbinder;
  }

  /**
   * Overridable factory, so a binder for a subclass can return its own unbinder that also clears
   * extra bindings.
   */
  protected InnerUnbinder<T>  createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.soltabex.iranshao.activity.RegisterOrLoginActivity> implements Unbinder {
    private T target;

    View registView;

    View loginView;

    View visitorView;

    View upView;

    View downView;

    View leftView;

    View rightView;

    View logoView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call finds target already null and fails here instead of touching the
      // views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Undoes bind: the devflag field is nulled and each recorded view loses its click listener, so
     * none of them call into the activity any more.
     */
    protected void unbind(T target) {
      target.devflag = null;
      registView.setOnClickListener(null);
      loginView.setOnClickListener(null);
      visitorView.setOnClickListener(null);
      upView.setOnClickListener(null);
      downView.setOnClickListener(null);
      leftView.setOnClickListener(null);
      rightView.setOnClickListener(null);
      logoView.setOnClickListener(null);
    }
  }
}
