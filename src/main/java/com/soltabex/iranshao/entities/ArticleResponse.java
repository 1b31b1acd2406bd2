/*
 * Holds a page of articles as nested read-only beans: each day entry carries its articles, and
 * each article carries its category and author. The only value the app writes is sticky. Because
 * sticky is transient, serialization that honours that modifier leaves it out.
 */
package com.soltabex.iranshao.entities;

import java.util.List;

/**
 * One page of articles, grouped by the day they were picked.
 */
public class ArticleResponse extends BaseResponse {

    private List<DayArticlesBean> day_articles;

    /**
     * success is text here, so only the exact string "true" counts. null, "True" or "false" all
     * give false.
     */
    public boolean isSuccess() {
        return "true".equals(success);
    }

    public List<DayArticlesBean> getDay_articles() {
        return day_articles;
    }

    /**
     * One day's group; day is the label shared by all of its articles.
     */
    public static class DayArticlesBean {
        private String day;
        private List<ArticlesBean> articles;

        public String getDay() {
            return day;
        }

        public List<ArticlesBean> getArticles() {
            return articles;
        }

        /**
         * A single article. The cover and url fields hold the image and page addresses.
         */
        public static class ArticlesBean {
            private String id;
            private String type;
            private String title;
            private String summary;
            private String cover;
            private String url;
            private CategoryBean category;
            private UserBean user;
            /** The day header the list shows above this article; set by the app, not the backend. */
            private transient String sticky;

            public String getId() {
                return id;
            }

            public String getType() {
                return type;
            }

            public String getTitle() {
                return title;
            }

            public String getSummary() {
                return summary;
            }

            public String getCover() {
                return cover;
            }

            public String getUrl() {
                return url;
            }

            public CategoryBean getCategory() {
                return category;
            }

            public UserBean getUser() {
                return user;
            }

            public String getSticky() {
                return sticky;
            }

            /**
             * The only setter in the whole response; every other field is read-only after loading.
             */
            public void setSticky(String sticky) {
                this.sticky = sticky;
            }

            /**
             * The category the article belongs to, with its own large cover and description.
             */
            public static class CategoryBean {
                private String id;
                private String name;
                private String cover_large;
                private String description;

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getCover_large() {
                    return cover_large;
                }

                public String getDescription() {
                    return description;
                }
            }

            /**
             * The author, reduced to the nickname and one avatar URL.
             */
            public static class UserBean {
                private String nickname;
                private String avatar_normal;

                public String getNickname() {
                    return nickname;
                }

                public String getAvatar_normal() {
                    return avatar_normal;
                }
            }
        }
    }
}
