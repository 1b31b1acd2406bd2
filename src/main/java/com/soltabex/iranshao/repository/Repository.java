package com.soltabex.iranshao.repository;

/**
 * The app's backend calls; {@link com.soltabex.iranshao.rest.RestDataSource} makes them over REST.
 */
public interface Repository {

    // == accounts and settings ==

    rx.Observable<com.soltabex.iranshao.entities.BaseResponse> sendSmsCode(String mobile);

    rx.Observable<com.soltabex.iranshao.entities.BaseResponse> checkSmsCode(String mobile, String code);

    rx.Observable<com.soltabex.iranshao.entities.PhoneRegisterResponse> registerByPhone(String mobile, String code, String password);

    rx.Observable<com.soltabex.iranshao.bean.LoginBean> loginByPassword(String login, String password);

    rx.Observable<com.soltabex.iranshao.entities.ResetPassworldResponse> resetPasswordAndLogin(String login, String password, String passwordConfirmation, String code);

    rx.Observable<com.soltabex.iranshao.entities.BaseResponse> setPushInfo(String registrationId, String appVersion);

    rx.Observable<java.util.Map<String, Object>> getPushInfo();

    rx.Observable<com.soltabex.iranshao.entities.BaseResponse> setPushEnabled(boolean enabled);

    /** The profile's fields by name (gender, age, height, weight, ...). */
    rx.Observable<java.util.Map<String, Object>> accountProfile();

    /** Saves the given profile fields, named without the profile[] wrapper. */
    rx.Observable<com.soltabex.iranshao.entities.BaseResponse> saveAccountProfile(java.util.Map<String, String> fields);

    rx.Observable<com.soltabex.iranshao.entities.BaseResponse> sendEmailCode(String email);

    rx.Observable<com.soltabex.iranshao.entities.BaseResponse> bindEmail(String email, String code);

    rx.Observable<com.soltabex.iranshao.entities.BaseResponse> bindMobile(String mobile, String code);

    rx.Observable<com.soltabex.iranshao.entities.BaseResponse> setPassword(String oldPassword, String password, String action);

    rx.Observable<com.soltabex.iranshao.entities.AccountResponse> getAccount();

    rx.Observable<com.soltabex.iranshao.entities.BindListResponse> getBindList();

    rx.Observable<com.soltabex.iranshao.entities.BindResponse> bindOauth(com.soltabex.iranshao.entities.AuthUser user);

    rx.Observable<com.soltabex.iranshao.entities.BindResponse> forceBind(int authorizationId);

    rx.Observable<com.soltabex.iranshao.entities.BaseResponse> deleteOauth(String id);

    rx.Observable<com.soltabex.iranshao.entities.DevicesResponse> getDevices();

    rx.Observable<com.soltabex.iranshao.entities.BaseResponse> setDevice(String name, boolean connected);

    rx.Observable<com.soltabex.iranshao.entities.VersionResponse> getVersion();


    // == main screen ==



    // == train tab ==



    // == plans, statistics and tools ==



}
