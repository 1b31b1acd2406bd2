/*
 * Callbacks for a password change: the reply, or an error without detail.
 */
package com.soltabex.iranshao.mvp.views;

import com.soltabex.iranshao.entities.BaseResponse;

public interface SettingPasswordView {

    void showSuccess(BaseResponse baseResponse);

    void showErr();
}
