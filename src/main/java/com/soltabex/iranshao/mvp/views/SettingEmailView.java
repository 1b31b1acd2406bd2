/*
 * Callbacks for email binding: the code-sending reply, the final reply through showFinsh, or an
 * error.
 */
package com.soltabex.iranshao.mvp.views;

import com.soltabex.iranshao.entities.BaseResponse;

public interface SettingEmailView {

    void showCodeResult(BaseResponse baseResponse);

    void showErr();

    void showFinsh(BaseResponse baseResponse);
}
