/*
 * Shows the user's medals page in a WebView. The address comes from the "medals_url" intent extra.
 * The saved access token is sent as an X-Token header on that first load. Links followed inside
 * the page are loaded into the same WebView through loadUrl without the header map.
 */
package com.soltabex.iranshao.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.soltabex.iranshao.R;
import com.soltabex.iranshao.utils.SpUtils;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.HashMap;
import java.util.Map;

public class MyMedalsActivity extends AutoLayoutActivity {
    private TextView title;
    private ImageButton back, share;

    private WebView mWebView;
    private Map<String, String> maptoken;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_medal);
        initView();
        initData();
    }

    private void initView() {
        title = (TextView) findViewById(R.id.tv_hottrace_title);
        back = (ImageButton) findViewById(R.id.ib_hottrace_back);
        share = (ImageButton) findViewById(R.id.ib_hottrace_share);
        mWebView = (WebView) findViewById(R.id.wv_me_medal);
    }

    private void initData() {
        title.setText("我的勋章");
        // INVISIBLE hides the share button but keeps its space in the title bar layout.
        share.setVisibility(View.INVISIBLE);
        String racesUrl=getIntent().getStringExtra("medals_url");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        maptoken = new HashMap<>();
        // Read from SpUtils under "access_token" and put into the header map under X-Token.
        String token = SpUtils.getString(this, "access_token");
        maptoken.put("X-Token", token);


        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //在当前的webview中跳转到新的url
                view.loadUrl(url);
                // Returning true tells the WebView the navigation is handled here, since loadUrl
                // was already called on it.
                return true;
            }
        });

        // The header map applies only to this request, not to later navigations.
        mWebView.loadUrl(racesUrl, maptoken);
    }
}
