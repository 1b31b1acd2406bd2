package com.soltabex.iranshao.activity;

/**
 * A user's page: who they are and their posts.
 */
public class PersonalPageA extends PlainListA {

    @Override
    protected String title() {
        return "个人主页";
    }

    @Override
    protected String kind() {
        return "users/show";
    }

    @Override
    protected String id() {
        return extra("slug");
    }
}
