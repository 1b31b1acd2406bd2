package com.soltabex.iranshao.react.activity;

import android.os.Bundle;
import android.view.View;

import com.soltabex.iranshao.R;
import com.soltabex.iranshao.activity.PlainListA;

/**
 * A plain screen standing in for the React Native search screen (React Native isn't rebuilt
 * here): type words, search, and the matching articles are listed.
 */
public class SearchHomeActivity extends PlainListA {

    @Override
    protected String title() {
        return "搜索";
    }

    @Override
    protected String kind() {
        return "articles/search";
    }

    @Override
    protected String id() {
        return query.getText().toString().trim();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.plain_search_bar).setVisibility(View.VISIBLE);
        findViewById(R.id.plain_go).setOnClickListener(v -> load());
    }
}
