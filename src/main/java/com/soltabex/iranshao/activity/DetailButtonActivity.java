/*
 * Shows a web page inside a WebView, using the title and URL taken from the launching Intent's
 * extras, under a title bar whose back button closes the screen. onCreate has to bind the views
 * and read the extras before initData uses them. The first page load sends an X-Token request
 * header, and links tapped inside the page open in the same WebView.
 */
package com.soltabex.iranshao.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.soltabex.iranshao.R;

import java.util.HashMap;
import java.util.Map;

public class DetailButtonActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private String title;
    private String url;
    private WebView mWv_button;
    private TextView mTv_hottrace_title;
    private ImageButton mIb_hottrace_back;
    private ImageButton mIb_hottrace_share;
    private Map<String, String> token;


    /**
     * The order matters: initView fills the view, title and url fields that initListener and
     * initData dereference, so running either of those first would hit null fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_button_detail);

        initView();
        initListener();
        initData();
    }


    private void initListener() {
        mIb_hottrace_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mIb_hottrace_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }


    private void initView() {
        mIb_hottrace_back = (ImageButton) findViewById(R.id.ib_hottrace_back);
        mIb_hottrace_share = (ImageButton) findViewById(R.id.ib_hottrace_share);
        mTv_hottrace_title = (TextView) findViewById(R.id.tv_hottrace_title);
        mWv_button = (WebView) findViewById(R.id.wv_button_claim);
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");

    }

    private void initData() {

        mTv_hottrace_title.setText(title);
        token = new HashMap<>();
        token.put("X-Token", "YOUR_X_TOKEN");

        // Loading the URL here and returning true keeps tapped links inside this WebView instead
        // of handing them to another app. This call passes no header map, so only the first load
        // carries X-Token.
        mWv_button.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        mWv_button.loadUrl(url, token);
    }

}
