/*
 * Exposes one page of races as a public list of beans read through getters.
 */
package com.soltabex.iranshao.entities;

import java.util.List;

/**
 * One page of the race list.
 */
public class RaceInfoResponse extends BaseResponse {

    public List<RacesBean> races;

    public static class RacesBean {
        private String name;
        private String cover;
        private String location;
        private String start_date;
        /**
         * has_results, has_photos and is_reging are separate flags, so a race can show any mix of
         * them.
         */
        private boolean has_results;
        private boolean has_photos;
        private boolean is_reging;
        /**
         * Typed Object, so it holds whatever the answer carries there. Check its type before using
         * it as text.
         */
        private Object reg_url;

        public String getName() {
            return name;
        }

        public String getCover() {
            return cover;
        }

        public String getLocation() {
            return location;
        }

        public String getStart_date() {
            return start_date;
        }

        public boolean isHas_results() {
            return has_results;
        }

        public boolean isHas_photos() {
            return has_photos;
        }

        public boolean isIs_reging() {
            return is_reging;
        }

        public Object getReg_url() {
            return reg_url;
        }
    }
}
