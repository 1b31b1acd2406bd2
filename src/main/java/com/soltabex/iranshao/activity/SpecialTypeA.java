/*
 * Lists every subject through PlainListA with the kind "subjects". A tapped item opens
 * SpecialListA with the item's id, title, link and subtitle, and null as the fourth argument.
 */
package com.soltabex.iranshao.activity;

import com.soltabex.iranshao.entities.ItemListResponse;
import com.soltabex.iranshao.utils.Router;

/**
 * All subjects; a subject opens its article list.
 */
public class SpecialTypeA extends PlainListA {

    @Override
    protected String title() {
        return "全部专题";
    }

    @Override
    protected String kind() {
        return "subjects";
    }

    @Override
    protected void onItem(ItemListResponse.Item item) {
        Router.toSpecialListA(this, item.id, item.title, null, item.link, item.subtitle);
    }
}
