/*
 * Base for screens that load one backend list and show it. onCreate builds the views and puts
 * header() in the head right away, then load() asks Repository.getItems(kind(), id()) on the
 * executor scheduler and hands the result to show() on the ui scheduler. show() rebuilds the head
 * from header() plus the response's title and description, and refills items and the adapter
 * together so that a clicked position indexes into items. Subclasses must supply title() and
 * kind(), and may override id(), header(), load() and onItem(); extra() is a helper for reading
 * intent strings.
 */
package com.soltabex.iranshao.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.soltabex.iranshao.R;
import com.soltabex.iranshao.base.BaseA;
import com.soltabex.iranshao.entities.ItemListResponse;
import com.soltabex.iranshao.entities.WebViewConfig;
import com.soltabex.iranshao.injector.components.AppComponent;
import com.soltabex.iranshao.repository.Repository;
import com.soltabex.iranshao.utils.AppBarUtil;
import com.soltabex.iranshao.utils.ExceptionsHelper;
import com.soltabex.iranshao.utils.Router;

import java.util.ArrayList;
import java.util.List;

import rx.Scheduler;

/**
 * The plain screens behind the main screen's routes: the app bar names the screen, the head shows
 * what the route passed and what the backend says of it, and the list its rows (kind and id name
 * the backend's list). A row with a link opens it in the web view.
 */
public abstract class PlainListA extends BaseA {

    /**
     * Mirrors the adapter row for row, and the click listener indexes it by adapter position, so
     * both must always be cleared and filled together.
     */
    protected final List<ItemListResponse.Item> items = new ArrayList<>();
    protected TextView head;
    protected EditText query;
    private ArrayAdapter<String> adapter;
    private Repository repository;
    private Scheduler executor;
    private Scheduler ui;

    protected abstract String title();

    protected abstract String kind();

    /**
     * Null unless a subclass overrides it; the value is passed to getItems unchanged.
     */
    protected String id() {
        return null;
    }

    /** What the route passed, shown at the top. */
    protected String header() {
        return "";
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        // load() uses all three of these, so they must be set before onCreate calls load().
        repository = appComponent.repository();
        executor = appComponent.executorThread();
        ui = appComponent.uiThread();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain_list);
        AppBarUtil.initAppBar(this, title());
        head = (TextView) findViewById(R.id.plain_head);
        query = (EditText) findViewById(R.id.plain_query);
        // The head shows header() alone until the response arrives, and show() then replaces it.
        head.setText(header());
        ListView list = (ListView) findViewById(R.id.plain_list);
        // The adapter starts with no rows, so the empty view stays visible until show() adds some.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        list.setEmptyView(findViewById(R.id.plain_empty));
        list.setOnItemClickListener((parent, view, position, id) -> onItem(items.get(position)));
        load();
    }

    protected void load() {
        // The fetch runs on the executor and the result arrives on the ui scheduler, so show()
        // touches views from the ui side; on an error ExceptionsHelper handles it and the list is
        // left as it was.
        repository.getItems(kind(), id()).subscribeOn(executor).observeOn(ui)
                .subscribe(this::show, e -> ExceptionsHelper.getInstance().handler(this, e));
    }

    private void show(ItemListResponse response) {
        // For example, header "A", title "T" and an empty description give "A\nT"; if all three
        // are empty, the head is hidden.
        StringBuilder text = new StringBuilder(header());
        for (String line : new String[]{response.title, response.description}) {
            if (!TextUtils.isEmpty(line)) {
                // A newline goes only between parts, never before the first one.
                text.append(text.length() > 0 ? "\n" : "").append(line);
            }
        }
        head.setText(text);
        head.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
        // Both lists are cleared even when response.items is null, so a null list empties the
        // screen.
        items.clear();
        adapter.clear();
        if (response.items != null) {
            items.addAll(response.items);
            for (ItemListResponse.Item item : response.items) {
                // Each row is the title, with the subtitle on a second line when the subtitle is
                // not empty.
                adapter.add(TextUtils.isEmpty(item.subtitle) ? item.title : item.title + "\n" + item.subtitle);
            }
        }
    }

    protected void onItem(ItemListResponse.Item item) {
        // Clicking a row without a link does nothing.
        if (!TextUtils.isEmpty(item.link)) {
            Router.toWebViewA(this, WebViewConfig.builder().title(item.title).id(item.id).come4(153)
                    .link(item.link).refer(kind()).canShare(true).readState("1").userSlug("").build());
        }
    }

    protected String extra(String name) {
        String value = getIntent().getStringExtra(name);
        // An absent extra comes back as "", so callers never get null.
        return value == null ? "" : value;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The app bar's home arrow closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
