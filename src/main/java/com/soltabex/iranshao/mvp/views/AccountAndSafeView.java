/*
 * Callbacks through which the account and security screen receives account details, oauth states
 * and bindings, plus the failures of unbinding, listing bindings and forced binding.
 */
package com.soltabex.iranshao.mvp.views;

import com.soltabex.iranshao.entities.AccountResponse;
import com.soltabex.iranshao.entities.BaseResponse;
import com.soltabex.iranshao.entities.BindListResponse;
import com.soltabex.iranshao.entities.BindResponse;
import com.soltabex.iranshao.entities.OauthStateResponse;

public interface AccountAndSafeView {

    void show(AccountResponse accountResponse);

    void showState(OauthStateResponse response);

    void UnBinderoauthFailed();

    void deleteOauth(BaseResponse baseResponse);

    void showBind(BindResponse bindResponse);

    void showBindListerr();

    void showBindList(BindListResponse bindListResponse);

    void showForceBindErr();

    void showForceInfo(BindResponse bindResponse);
}
