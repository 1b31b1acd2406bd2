/*
 * Nests one UserBean under BaseResponse's success and error fields. success is read as text, not
 * parsed as a boolean.
 */
package com.soltabex.iranshao.entities;

/**
 * The logged-in user's profile as the drawer shows it: avatar, nickname, counts and the web pages
 * of races, medals, orders and albums.
 */
public class MeResponse extends BaseResponse {

    private UserBean user;

    /**
     * Only the exact text "true" counts as success; null or any other spelling gives false.
     */
    public boolean isSuccess() {
        return "true".equals(success);
    }

    public UserBean getUser() {
        return user;
    }

    /**
     * Read-only profile data. The counts are ints, the images and pages are URL strings, and two
     * avatar sizes are kept apart.
     */
    public static class UserBean {
        private String nickname;
        private String avatar_normal;
        private String avatar_small;
        private int exercises_count;
        private int statuses_count;
        private int medals_count;
        private int reg_orders_count;
        /**
         * Each of these four URLs pairs with the count of the same name above, so the drawer can
         * show a number and open its page.
         */
        private String races_url;
        private String medals_url;
        private String reg_orders_url;
        private String albums_url;

        public String getNickname() {
            return nickname;
        }

        public String getAvatar_normal() {
            return avatar_normal;
        }

        public String getAvatar_small() {
            return avatar_small;
        }

        public int getExercises_count() {
            return exercises_count;
        }

        public int getStatuses_count() {
            return statuses_count;
        }

        public int getMedals_count() {
            return medals_count;
        }

        public int getReg_orders_count() {
            return reg_orders_count;
        }

        public String getRaces_url() {
            return races_url;
        }

        public String getMedals_url() {
            return medals_url;
        }

        public String getReg_orders_url() {
            return reg_orders_url;
        }

        public String getAlbums_url() {
            return albums_url;
        }
    }
}
