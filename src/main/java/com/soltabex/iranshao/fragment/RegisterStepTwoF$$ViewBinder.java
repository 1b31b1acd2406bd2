/*
 * Binds the register step two fragment's password field, login button, reminder text and
 * show-password icon from a view tree onto the fragment's fields, and sends clicks on the button
 * and the icon to the fragment's login and showPassword methods. bind has to run before unbind.
 * The returned InnerUnbinder keeps the two clickable views so that unbind can remove their
 * listeners and null the fields. A second unbind throws.
 */
package com.soltabex.iranshao.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.soltabex.iranshao.R;

public class RegisterStepTwoF$$ViewBinder<T extends RegisterStepTwoF> implements ViewBinder<T> {
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is not in the tree, and the quoted text is the
    // description used in that error.
    view = finder.findRequiredView(source, R.id.et_password, "field 'mEtPassword'");
    target.mEtPassword = finder.castView(view, R.id.et_password, "field 'mEtPassword'");
    view = finder.findRequiredView(source, R.id.login, "field 'mLogin' and method 'login'");
    target.mLogin = finder.castView(view, R.id.login, "field 'mLogin'");
    // The same view is also kept on the unbinder so that its click listener can be removed later.
    unbinder.loginView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a fast
    // double tap does not call login twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    view = finder.findRequiredView(source, R.id.passswordReminder, "field 'mPassswordReminder'");
    target.mPassswordReminder = finder.castView(view, R.id.passswordReminder, "field 'mPassswordReminder'");
    view = finder.findRequiredView(source, R.id.register_show_password, "field 'mIvshowPassword' and method 'showPassword'");
    target.mIvshowPassword = finder.castView(view, R.id.register_show_password, "field 'mIvshowPassword'");
    unbinder.showPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPassword();
      }
    });
    return unbinder;
  }

  /**
   * This is protected so that a subclass binder can supply its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends RegisterStepTwoF> implements Unbinder {
    private T target;

    View loginView;

    View showPasswordView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Once bindings are cleared the target is null, so a repeat call fails here instead of
      // touching stale fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mEtPassword = null;
      loginView.setOnClickListener(null);
      target.mLogin = null;
      target.mPassswordReminder = null;
      showPasswordView.setOnClickListener(null);
      target.mIvshowPassword = null;
    }
  }
}
