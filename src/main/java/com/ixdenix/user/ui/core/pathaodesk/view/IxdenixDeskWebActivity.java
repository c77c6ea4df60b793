/*
 * Shows a web page whose URL is supplied by a DeskPresenter. onCreate builds the presenter and
 * attaches this view before setupWebView, because setup ends by asking the presenter for the URL,
 * and that URL comes back through onDeskUrlReady to be loaded. A custom WebViewClient hides the
 * content and offers a retry when a main-frame load fails. The loadFailed flag carries that
 * failure from onReceivedError to the following onPageFinished, so the error page is never shown
 * as content. The presenter decides link navigation and is detached in onDestroy.
 */
package com.ixdenix.user.ui.core.pathaodesk.view;

import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixdenix.user.ui.base.BaseWebActivity;

import desk.DeskPresenter;
import desk.DeskView;

import function.NoArgFunction;

import injection.PresenterFactory;

import mvp.BasePresenter;
import mvp.WebViewPresenter;

import runtime.LambdaBase;
import runtime.NullChecks;

import unit.UnitValue;

public final class IxdenixDeskWebActivity extends BaseWebActivity implements DeskView {
    private DeskPresenter presenter;
    // Set by a load error and cleared by the next finished page load
    private boolean loadFailed;

    private final void initPresenter() {
        // The factory result may be null, so every later presenter use is null-checked.
        DeskPresenter deskPresenter = PresenterFactory.getInstance().createDeskPresenter();
        this.presenter = deskPresenter;
        if (deskPresenter != null) {
            deskPresenter.attachView(this);
        }
    }

    private final void setupWebView() {
        // When skipped, no client, toolbar or URL request is installed, so nothing is loaded.
        if (shouldSkipWebSetup()) {
            return;
        }
        configureWebView();
        // The toolbar close action forwards to the presenter's onCloseClicked. invoke runs execute
        // and returns UnitValue.INSTANCE.
        final class CloseAction extends LambdaBase implements NoArgFunction {
            CloseAction() {
                super(0);
            }

            public final void execute() {
                WebViewPresenter webViewPresenter = IxdenixDeskWebActivity.this.presenter;
                if (webViewPresenter != null) {
                    webViewPresenter.onCloseClicked();
                }
            }

            @Override
            public Object invoke() {
                execute();
                return UnitValue.INSTANCE;
            }
        }
        BaseWebActivity.setupToolbarWithDefaults(this, new CloseAction(), null, null, 6, null);
        getBinding().webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                NullChecks.checkParameterIsNotNull(view, "view");
                NullChecks.checkParameterIsNotNull(url, "url");
                // onPageFinished also fires after a failed load. Trace: an error sets the flag and
                // hides content, then onPageFinished hides it again and resets the flag, and a
                // successful retry reaches the else branch and shows the content.
                if (IxdenixDeskWebActivity.this.loadFailed) {
                    IxdenixDeskWebActivity.this.hideContent();
                    IxdenixDeskWebActivity.this.loadFailed = false;
                } else {
                    IxdenixDeskWebActivity.this.showContent();
                }
                IxdenixDeskWebActivity.this.hideLoading();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                NullChecks.checkParameterIsNotNull(view, "view");
                NullChecks.checkParameterIsNotNull(request, "request");
                NullChecks.checkParameterIsNotNull(error, "error");
                // Sub-resource failures such as an image are ignored, so only a failed main
                // document counts as a failed page.
                if (!request.isForMainFrame()) {
                    return;
                }
                IxdenixDeskWebActivity.this.loadFailed = true;
                IxdenixDeskWebActivity.this.hideContent();
                IxdenixDeskWebActivity.this.onLoadFailed();
                IxdenixDeskWebActivity.this.hideLoading();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                Uri url;
                DeskPresenter deskPresenter;
                if (webResourceRequest == null || (url = webResourceRequest.getUrl()) == null) {
                    // Returning false lets the WebView load the request itself.
                    return false;
                }
                deskPresenter = IxdenixDeskWebActivity.this.presenter;
                // A null presenter gives null here, which checkNotNull rejects, so the presenter
                // must stay attached while pages load.
                Boolean shouldOverride = deskPresenter != null ? deskPresenter.shouldOverrideUrl(url) : null;
                NullChecks.checkNotNull(shouldOverride);
                return shouldOverride.booleanValue();
            }
        });
        DeskPresenter deskPresenter = this.presenter;
        if (deskPresenter != null) {
            // The URL arrives asynchronously through onDeskUrlReady rather than being returned
            // here.
            deskPresenter.requestDeskUrl();
        }
    }

    @Override
    protected void onCloseRequested() {
        closeWebPage();
    }

    @Override
    public void onLoadFailed() {
        final class RetryAction extends LambdaBase implements NoArgFunction {
            RetryAction() {
                super(0);
            }

            public final void execute() {
                DeskPresenter deskPresenter = IxdenixDeskWebActivity.this.presenter;
                if (deskPresenter != null) {
                    deskPresenter.requestDeskUrl();
                }
            }

            @Override
            public Object invoke() {
                execute();
                return UnitValue.INSTANCE;
            }
        }
        // Retry asks the presenter for the URL again, so loading restarts through onDeskUrlReady.
        showErrorWithRetry(new RetryAction());
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The presenter must exist before setupWebView, which installs callbacks that read it and
        // requests the URL from it.
        initPresenter();
        setupWebView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BasePresenter basePresenter = this.presenter;
        if (basePresenter != null) {
            // Detaching stops the presenter from calling back into the destroyed activity.
            basePresenter.detachView();
        }
    }

    @Override
    public void onDeskUrlReady(String url) {
        NullChecks.checkParameterIsNotNull(url, "url");
        openUrl(url);
    }

    private final void openUrl(String url) {
        super.loadUrl(url);
    }
}
