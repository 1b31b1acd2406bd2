package com.soltabex.iranshao.activity;

/**
 * The articles of one kind (type), or all of them.
 */
public class NewsListA extends PlainListA {

    @Override
    protected String title() {
        return "全部文章";
    }

    @Override
    protected String kind() {
        return "articles/list";
    }

    @Override
    protected String id() {
        return getIntent().getStringExtra("type");
    }
}
