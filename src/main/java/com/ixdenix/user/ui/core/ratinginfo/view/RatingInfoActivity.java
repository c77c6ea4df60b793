/*
 * Shows the user-rating help page in a WebView, picking the page for the language id saved in
 * AppSettings and showing progress while it loads. onCreate must find the WebView and set up the
 * toolbar before initViews configures the WebView and loads the page.
 */
package com.ixdenix.user.ui.core.ratinginfo.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixdenix.user.R;
import app.city.AppSettings;
import com.ixdenix.user.ui.base.BaseActivity;

public class RatingInfoActivity extends BaseActivity {
  private WebView webView;

  private void initViews() {
    this.webView.getSettings().setJavaScriptEnabled(true);
    // 0 = Bangla, 2 = Nepali, anything else falls back to English
    int lang = AppSettings.getInstance(this).getLanguageId();
    // Only the exact ids 0 and 2 get their own pages; unknown ids load the default page.
    String url = lang == 0
        ? "https://cdn.rideshare.example/user-rating/index-bn.html"
        : lang == 2
            ? "https://cdn.rideshare.example/user-rating/index-npl.html"
            : "https://cdn.rideshare.example/user-rating/index.html";
    this.webView.setWebViewClient(new WebViewClient() {
      @Override
      public void onPageFinished(WebView view, String url) {
        // Progress calls are wrapped so an exception from them is only printed. The start handler
        // also skips showing progress once the activity is finishing.
        try {
          hideProgress();
        } catch (Exception e) {
          e.printStackTrace();
        }
        super.onPageFinished(view, url);
      }

      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon) {
        try {
          if (!isFinishing()) {
            showProgress();
          }
          super.onPageStarted(view, url, favicon);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
    this.webView.loadUrl(url);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_rating_info);
    this.webView = (WebView) findViewById(R.id.wvContent);
    setupToolbar();
    setToolbarTitle(getString(R.string.user_rating));
    initViews();
  }
}
