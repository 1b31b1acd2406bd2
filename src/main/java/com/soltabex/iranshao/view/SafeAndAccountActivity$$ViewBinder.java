/*
 * Wires the SafeAndAccountActivity layout to the activity's fields and click handler, then undoes
 * that wiring on unbind. bind looks up each view by id, casts it into the matching target field,
 * and attaches debounced click listeners to three row views that all forward to target.onClick.
 * The returned InnerUnbinder keeps those three rows so it can later detach their listeners and
 * null the fields.
 */
package com.soltabex.iranshao.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.soltabex.iranshao.R;
import com.soltabex.iranshao.customView.SwitchView;

public class SafeAndAccountActivity$$ViewBinder<T extends SafeAndAccountActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first so each clickable row can be recorded in it as soon as it is
    // found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the description string when the id is absent from source, so
    // every id here must exist in the activity layout; castView then checks the view against the
    // field's type.
    view = finder.findRequiredView(source, R.id.tv_safe_phoneNumber, "field 'tvSafePhoneNumber'");
    target.tvSafePhoneNumber = finder.castView(view, R.id.tv_safe_phoneNumber, "field 'tvSafePhoneNumber'");
    view = finder.findRequiredView(source, R.id.tv_safe_email, "field 'tvSafeEmail'");
    target.tvSafeEmail = finder.castView(view, R.id.tv_safe_email, "field 'tvSafeEmail'");
    view = finder.findRequiredView(source, R.id.tv_password_set, "field 'tvPasswordSet'");
    target.tvPasswordSet = finder.castView(view, R.id.tv_password_set, "field 'tvPasswordSet'");
    view = finder.findRequiredView(source, R.id.view_switch_weibo, "field 'SwitchWeibo'");
    target.SwitchWeibo = finder.castView(view, R.id.view_switch_weibo, "field 'SwitchWeibo'");
    view = finder.findRequiredView(source, R.id.view_switch_wechat, "field 'SwitchWeChat'");
    target.SwitchWeChat = finder.castView(view, R.id.view_switch_wechat, "field 'SwitchWeChat'");
    view = finder.findRequiredView(source, R.id.tv_name_wechat, "field 'tvNameWechat'");
    target.tvNameWechat = finder.castView(view, R.id.tv_name_wechat, "field 'tvNameWechat'");
    view = finder.findRequiredView(source, R.id.tv_name_weibo, "field 'tvNameWeibo'");
    target.tvNameWeibo = finder.castView(view, R.id.tv_name_weibo, "field 'tvNameWeibo'");
    view = finder.findRequiredView(source, R.id.tv_password_state, "field 'tvPasswordState'");
    target.tvPasswordState = finder.castView(view, R.id.tv_password_state, "field 'tvPasswordState'");
    view = finder.findRequiredView(source, R.id.rl_safe_phonenumber, "method 'onClick'");
    // Kept so unbind can remove this listener again.
    unbinder.safePhoneNumberRow = view;
    // DebouncingOnClickListener ignores a tap that arrives while a previous tap is still being
    // handled, so the activity sees each press once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_email, "method 'onClick'");
    unbinder.emailRow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_account_password, "method 'onClick'");
    unbinder.accountPasswordRow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return its own InnerUnbinder subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target until unbind, plus the three rows whose click listeners must be detached.
   */
  protected static class InnerUnbinder<T extends SafeAndAccountActivity> implements Unbinder {
    private T target;

    View safePhoneNumberRow;

    View emailRow;

    View accountPasswordRow;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws, because target is nulled after the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the fields bind filled and removes the row listeners; the row fields are set
     * only in bind, so this expects bind to have run to the end.
     */
    protected void unbind(T target) {
      target.tvSafePhoneNumber = null;
      target.tvSafeEmail = null;
      target.tvPasswordSet = null;
      target.SwitchWeibo = null;
      target.SwitchWeChat = null;
      target.tvNameWechat = null;
      target.tvNameWeibo = null;
      target.tvPasswordState = null;

      safePhoneNumberRow.setOnClickListener(null);
      emailRow.setOnClickListener(null);
      accountPasswordRow.setOnClickListener(null);
    }
  }
}
