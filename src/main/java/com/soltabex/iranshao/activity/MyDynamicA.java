/*
 * Lists a user's posts through PlainListA, using the "slug" extra as the id for the users/statuses
 * kind.
 */
package com.soltabex.iranshao.activity;

/**
 * The user's own posts.
 */
public class MyDynamicA extends PlainListA {

    @Override
    protected String title() {
        return "我的动态";
    }

    @Override
    protected String kind() {
        return "users/statuses";
    }

    @Override
    protected String id() {
        return extra("slug");
    }
}
