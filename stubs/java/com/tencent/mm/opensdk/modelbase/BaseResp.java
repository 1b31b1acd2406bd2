package com.tencent.mm.opensdk.modelbase;

/**
 * Stand-in for the WeChat open SDK's response (not served; sign-in is a plain stand-in here).
 */
public abstract class BaseResp {

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }

    public int errCode;
    public String errStr;
    public String transaction;
    public String openId;

    public abstract int getType();
}
