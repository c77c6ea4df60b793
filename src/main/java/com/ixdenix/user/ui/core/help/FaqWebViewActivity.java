/*
 * Shows a help page inside a WebView, chosen from two intent extras: name selects the mode and
 * link gives the page for the single-page mode. The page is chosen once during onCreate, and the
 * WebView client shows a progress indicator while each page loads.
 */
package com.ixdenix.user.ui.core.help;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixdenix.user.R;
import com.ixdenix.user.ui.base.BaseActivity;

public class FaqWebViewActivity extends BaseActivity {
    private WebView webView;
    private String name, link;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq_web_view);

        setupToolbar();

        setToolbarTitle(getString(R.string.faq_details));

        initViews();
    }

    private void initViews() {
        webView = findViewById(R.id.wvContent);

        // name must be present, because loadContent calls isEmpty on it.
        name = getIntent().getStringExtra("name");
        link = getIntent().getStringExtra("link");

        loadContent();
    }

    private void loadContent() {
        webView.getSettings().setJavaScriptEnabled(true);

        // "single" loads the passed link and "all" loads the fixed help-center page; any other
        // name leaves url null when loadUrl runs.
        if (!name.isEmpty() && name.equals("single")) {
            url = link;
        } else if (!name.isEmpty() && name.equals("all")) {
            url = "https://help.company.example/category/user-help-center/";
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    // Exceptions from the progress helpers are printed and swallowed, so a load
                    // event does not crash the activity.
                    hideProgress();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                try {
                    showProgress();
                    super.onPageStarted(view, url, favicon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        webView.loadUrl(url);
    }
}
