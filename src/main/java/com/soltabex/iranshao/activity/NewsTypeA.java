package com.soltabex.iranshao.activity;

/**
 * A column: its name and description as passed, and its articles.
 */
public class NewsTypeA extends PlainListA {

    @Override
    protected String title() {
        return "专栏";
    }

    @Override
    protected String kind() {
        return "articles/column";
    }

    @Override
    protected String id() {
        return extra("id");
    }

    @Override
    protected String header() {
        return extra("name") + "\n" + extra("description");
    }
}
