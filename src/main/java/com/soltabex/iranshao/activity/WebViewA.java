/*
 * Opens a web page inside the app. The page's link and title come from the WebViewConfig passed in
 * the "config" extra, and the stored access token is sent in an X-Token header. The app bar's home
 * button closes the screen.
 */
package com.soltabex.iranshao.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.soltabex.iranshao.R;
import com.soltabex.iranshao.base.BaseA;
import com.soltabex.iranshao.entities.WebViewConfig;
import com.soltabex.iranshao.injector.components.AppComponent;
import com.soltabex.iranshao.rest.ApiSp;
import com.soltabex.iranshao.utils.AppBarUtil;

import java.util.Collections;

/**
 * The in-app web view: the page its WebViewConfig names, with the user's token.
 */
public class WebViewA extends BaseA {

    /**
     * Left empty because this screen injects nothing.
     */
    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        WebViewConfig config = (WebViewConfig) getIntent().getSerializableExtra("config");
        // TextUtils.isEmpty is true for both null and "", so either one falls back to the app
        // name.
        AppBarUtil.initAppBar(this, TextUtils.isEmpty(config.title) ? getString(R.string.app_name) : config.title);
        WebView webView = (WebView) findViewById(R.id.webview);
        // With a plain WebViewClient set, links followed in the page load in this WebView instead
        // of being handed to another app.
        webView.setWebViewClient(new WebViewClient());
        // Headers passed to loadUrl go only with this first request, so pages reached by later
        // navigation do not carry X-Token.
        webView.loadUrl(config.link, Collections.singletonMap("X-Token", new ApiSp(this).getAccessToken()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the app bar's up arrow, which closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
