package com.soltabex.iranshao.entities;

import java.util.List;

/**
 * What a plain list screen shows: a heading, a description and its rows.
 */
public class ItemListResponse extends BaseResponse {

    public String title;
    public String description;
    public List<Item> items;

    public static class Item {
        public String id;
        public String title;
        public String subtitle;
        public String link;
    }
}
