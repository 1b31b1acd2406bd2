/*
 * A lighter form of BindListResponse: public fields, nickname only, and no success flag. Check
 * each provider for null.
 */
package com.soltabex.iranshao.entities;

/**
 * The bound WeChat and Weibo accounts by nickname.
 */
public class OauthStateResponse {

    public Authorizations authorizations;

    public static class Authorizations {

        public Weibo weibo;
        public Weixin weixin;

        public static class Weibo {
            public String nickname;
        }

        public static class Weixin {
            public String nickname;
        }
    }
}
