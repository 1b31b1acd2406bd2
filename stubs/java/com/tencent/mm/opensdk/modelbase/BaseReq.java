package com.tencent.mm.opensdk.modelbase;

/**
 * Stand-in for the WeChat open SDK's request (not served; sign-in is a plain stand-in here).
 */
public abstract class BaseReq {

    public String transaction;

    public abstract int getType();
}
