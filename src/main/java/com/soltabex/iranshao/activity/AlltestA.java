package com.soltabex.iranshao.activity;

import com.soltabex.iranshao.entities.ItemListResponse;
import com.soltabex.iranshao.utils.Router;

/**
 * All tests: the tests a runner can take; a test opens its detail.
 */
public class AlltestA extends PlainListA {

    @Override
    protected String title() {
        return "全部测试";
    }

    @Override
    protected String kind() {
        return "tests";
    }

    @Override
    protected void onItem(ItemListResponse.Item item) {
        Router.toAlltestDetailA(this, item.id);
    }
}
