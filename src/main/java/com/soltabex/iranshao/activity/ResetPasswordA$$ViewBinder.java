/*
 * Connects a ResetPasswordA to its layout. bind fills the two password fields, the submit button
 * and the two show-password icons, and wires the button and both icons to login, showPassword and
 * showPasswordConfirm. The returned InnerUnbinder remembers the three clickable views so that
 * unbind, allowed once, can remove their listeners and null every bound field.
 */
package com.soltabex.iranshao.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.soltabex.iranshao.R;

public class ResetPasswordA$$ViewBinder<T extends com.soltabex.iranshao.activity.ResetPasswordA> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.et_password, "field 'mEtPassword'");
    target.mEtPassword = finder.castView(view, R.id.et_password, "field 'mEtPassword'");
    view = finder.findRequiredView(source, R.id.et_password_confirm, "field 'mEtPasswordConfirm'");
    target.mEtPasswordConfirm = finder.castView(view, R.id.et_password_confirm, "field 'mEtPasswordConfirm'");
    // This view is both a field and a click target, so it is cast into mBtnLogin and also recorded
    // on the unbinder.
    view = finder.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'login'");
    target.mBtnLogin = finder.castView(view, R.id.btn_login, "field 'mBtnLogin'");
    // Recorded separately from mBtnLogin because unbind nulls that field but still needs the view
    // to detach its listener.
    unbinder.loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    // The icon receives a field and a click handler, bound the same way as the button.
    view = finder.findRequiredView(source, R.id.reset_show_password, "field 'mIvShowPassword' and method 'showPassword'");
    target.mIvShowPassword = finder.castView(view, R.id.reset_show_password, "field 'mIvShowPassword'");
    unbinder.showPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPassword();
      }
    });
    view = finder.findRequiredView(source, R.id.reset_show_password_confirm, "field 'mIvShowPasswordConfirm' and method 'showPasswordConfirm'");
    target.mIvShowPasswordConfirm = finder.castView(view, R.id.reset_show_password_confirm, "field 'mIvShowPasswordConfirm'");
    unbinder.showPasswordConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPasswordConfirm();
      }
    });
    return unbinder;
  }

  /**
   * Overridable, so a binder for a subclass can supply an unbinder that clears its own extra
   * bindings.
   */
  protected InnerUnbinder<T>  createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.soltabex.iranshao.activity.ResetPasswordA> implements Unbinder {
    private T target;

    View loginView;

    View showPasswordView;

    View showPasswordConfirmView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against a second unbind, which would otherwise work on views already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Each listener is removed through the view kept on the unbinder and each field is cleared, so
     * the activity's views stop calling into it.
     */
    protected void unbind(T target) {
      target.mEtPassword = null;
      target.mEtPasswordConfirm = null;
      loginView.setOnClickListener(null);
      target.mBtnLogin = null;
      showPasswordView.setOnClickListener(null);
      target.mIvShowPassword = null;
      showPasswordConfirmView.setOnClickListener(null);
      target.mIvShowPasswordConfirm = null;
    }
  }
}
