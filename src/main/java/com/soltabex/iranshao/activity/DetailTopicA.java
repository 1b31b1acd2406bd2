package com.soltabex.iranshao.activity;

/**
 * A topic: what it is about and its posts.
 */
public class DetailTopicA extends PlainListA {

    @Override
    protected String title() {
        return "话题";
    }

    @Override
    protected String kind() {
        return "topics/show";
    }

    @Override
    protected String id() {
        return extra("id");
    }
}
