/*
 * Groups the home head data into three lists of read-only beans plus one flag. Each row bean
 * carries the image or icon to show and the link a tap opens. Nothing here checks the lists, so
 * they hold whatever the answer carried.
 */
package com.soltabex.iranshao.entities;

import java.util.List;

/**
 * The home tab's head rows: banners, the two recommend cards and the subject strip.
 */
public class HomeResponse extends BaseResponse {

    private List<BannersBean> banners;
    private List<RecommendsBean> recommends;
    private List<SubjectsBean> subjects;
    private boolean show_more_subjects;

    public List<BannersBean> getBanners() {
        return banners;
    }

    public List<RecommendsBean> getRecommends() {
        return recommends;
    }

    public List<SubjectsBean> getSubjects() {
        return subjects;
    }

    public boolean isShow_more_subjects() {
        return show_more_subjects;
    }

    /**
     * A banner slide: an image URL and the link it opens.
     */
    public static class BannersBean {
        private String img;
        private String link;

        public String getImg() {
            return img;
        }

        public String getLink() {
            return link;
        }
    }

    /**
     * A recommend card: title, subtitle, icon URL and its target link.
     */
    public static class RecommendsBean {
        private String title;
        private String subtitle;
        private String icon;
        private String link;

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getIcon() {
            return icon;
        }

        public String getLink() {
            return link;
        }
    }

    /**
     * One subject of the strip. cover and cover_large are separate image URLs, so each view can
     * pick the size it needs.
     */
    public static class SubjectsBean {
        private String id;
        private String name;
        private String cover;
        private String cover_large;
        private String url;
        private String description;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCover() {
            return cover;
        }

        public String getCover_large() {
            return cover_large;
        }

        public String getUrl() {
            return url;
        }

        public String getDescription() {
            return description;
        }
    }
}
