package com.soltabex.iranshao.entities;

import java.util.List;

/**
 * One page of posts, newest first, with their authors and votes.
 */
public class FeedsResponse extends BaseResponse {

    public List<Status> statuses;

    public static class Status {
        public String id;
        public String content;
        public String created_at;
        public String url;
        public int votes_up;
        public int votes_down;
        /** The user's own vote on it: 1 up, -1 down, 0 none. */
        public int my_vote;
        public Author user;
    }

    public static class Author {
        public String slug;
        public String nickname;
        public String avatar;
        public boolean following;
    }
}
