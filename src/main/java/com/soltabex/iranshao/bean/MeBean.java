/*
 * Holds the users/me answer as the older me page reads it. The data is a single user with
 * nickname, avatar, the counts and links for races and medals, an exercise count, and best half
 * and full marathon records. Every field is private and exposed only through getters, and the
 * field names keep the answer's snake_case keys.
 */
package com.soltabex.iranshao.bean;

/**
 * The users/me answer as the older me page reads it.
 */
public class MeBean {

    private UserBean user;

    public UserBean getUser() {
        return user;
    }

    public static class UserBean {
        private String nickname;
        private String avatar_normal;
        private String races_url;
        private int races_count;
        private String medals_url;
        private int medals_count;
        private int exercises_count;
        /**
         * Holds the best records. It may be null if the answer has none, so callers check before
         * reading.
         */
        private BestRecordsBean best_records;

        public String getNickname() {
            return nickname;
        }

        public String getAvatar_normal() {
            return avatar_normal;
        }

        public String getRaces_url() {
            return races_url;
        }

        public int getRaces_count() {
            return races_count;
        }

        public String getMedals_url() {
            return medals_url;
        }

        public int getMedals_count() {
            return medals_count;
        }

        public int getExercises_count() {
            return exercises_count;
        }

        public BestRecordsBean getBest_records() {
            return best_records;
        }

        public static class BestRecordsBean {
            /**
             * Kept as the strings the answer gives; nothing here parses them into times.
             */
            private String half_marathon;
            private String full_marathon;

            public String getHalf_marathon() {
                return half_marathon;
            }

            public String getFull_marathon() {
                return full_marathon;
            }
        }
    }
}
