package com.soltabex.iranshao.react.activity;

import com.soltabex.iranshao.activity.PlainListA;

/**
 * A plain screen standing in for the React Native favourites screen (React Native isn't rebuilt
 * here): the articles the user keeps.
 */
public class FavoritesA extends PlainListA {

    @Override
    protected String title() {
        return "我的收藏";
    }

    @Override
    protected String kind() {
        return "favorites";
    }
}
