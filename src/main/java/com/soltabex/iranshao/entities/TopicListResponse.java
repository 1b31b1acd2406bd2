/*
 * Each topic bean holds its id, its display name and its post count.
 */
package com.soltabex.iranshao.entities;

import java.util.List;

/**
 * The feed's topics.
 */
public class TopicListResponse extends BaseResponse {

    public List<Topic> topics;

    public static class Topic {
        public String id;
        public String name;
        public int posts_count;
    }
}
