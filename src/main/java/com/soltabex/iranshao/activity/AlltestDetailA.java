package com.soltabex.iranshao.activity;

/**
 * One test: what it measures, and its page to take it.
 */
public class AlltestDetailA extends PlainListA {

    @Override
    protected String title() {
        return "测试详情";
    }

    @Override
    protected String kind() {
        return "tests/show";
    }

    @Override
    protected String id() {
        return extra("id");
    }
}
