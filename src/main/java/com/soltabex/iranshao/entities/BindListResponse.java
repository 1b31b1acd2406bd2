/*
 * Mirrors the bind list as nested read-only beans. The top level holds success and an
 * authorizations object. That object holds one bean per provider, each with the bound account's
 * numeric id and nickname.
 */
package com.soltabex.iranshao.entities;

/**
 * The WeChat and Weibo accounts bound to the user; a provider that isn't bound is null.
 */
public class BindListResponse {

    /**
     * A boolean here, unlike the String success of BaseResponse, which this class does not extend.
     */
    private boolean success;
    private AuthorizationsBean authorizations;

    public boolean isSuccess() {
        return success;
    }

    public AuthorizationsBean getAuthorizations() {
        return authorizations;
    }

    public static class AuthorizationsBean {

        /**
         * Check each of these for null before reading its id or nickname.
         */
        private WeiboBean weibo;
        private WeixinBean weixin;

        public WeiboBean getWeibo() {
            return weibo;
        }

        public WeixinBean getWeixin() {
            return weixin;
        }

        public static class WeiboBean {

            private int id;
            private String nickname;

            public int getId() {
                return id;
            }

            public String getNickname() {
                return nickname;
            }
        }

        public static class WeixinBean {

            private int id;
            private String nickname;

            public int getId() {
                return id;
            }

            public String getNickname() {
                return nickname;
            }
        }
    }
}
