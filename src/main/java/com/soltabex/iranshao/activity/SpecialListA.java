package com.soltabex.iranshao.activity;

/**
 * A subject: its name and description as passed, and its articles.
 */
public class SpecialListA extends PlainListA {

    @Override
    protected String title() {
        return "专题";
    }

    @Override
    protected String kind() {
        return "subjects/articles";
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
