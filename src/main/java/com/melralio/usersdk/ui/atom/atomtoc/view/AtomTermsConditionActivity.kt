/*
 * A presenter built through the injector is attached in onCreate and detached in onDestroy. It is
 * asked for the terms with the device id and answers through showTermsPage with a URL. The WebView
 * loads that URL, and once a page finishes loading, the placeholder group is hidden and the
 * content group is shown. A boolean extra read from the launching intent decides what Continue
 * does, and the close view goes through the normal back handling.
 */
package com.melralio.usersdk.ui.atom.atomtoc.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.constraintlayout.widget.Group
import atomtoc.AtomTocPresenter
import atomtoc.AtomTocView
import atomtocinjection.AtomTocInjector
import com.melralio.usersdk.ui.atom.sybenix.view.SybeNixActivity
import com.melralio.usersdk.ui.common.base.BaseActivity
import com.melralio.usersdk.util.customview.widget.LoadingButtonPay
import app.extensions.PayUtils
import app.extensions.hide
import app.extensions.show
import res.R

/**
 * Shows the terms page with a shimmer placeholder until it loads. Continue either returns
 * RESULT_OK to the caller or opens SybeNixActivity with initiation requested.
 */
internal class AtomTermsConditionActivity : BaseActivity(), AtomTocView {

    private lateinit var btnContinue: LoadingButtonPay
    private lateinit var mPresenter: AtomTocPresenter
    private lateinit var webView: WebView
    private lateinit var contentGrp: Group
    private lateinit var shimmerGrp: Group
    private lateinit var closeView: View
    /**
     * Copied from the should_deliver_result extra in onCreate. It is false when the extra is
     * absent, and then Continue goes on to SybeNixActivity.
     */
    private var shouldDeliverResult: Boolean = false

    companion object {
        /**
         * The extra key here must match the one read in onCreate. A caller that leaves out the
         * flag gets false, the same as an intent that has no extra at all.
         */
        fun createIntent(
            activity: Activity,
            shouldDeliverResult: Boolean = false
        ): Intent {
            return Intent(activity, AtomTermsConditionActivity::class.java)
                    .putExtra("should_deliver_result", shouldDeliverResult)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_atom_toc)
        setToolbarTitleById(R.string.payui_atom_auth_account_introduction_activity_title_text)
        hideDivider()
        disableHomeNavigation()
        init()
        shouldDeliverResult = intent.getBooleanExtra("should_deliver_result", false)
        // bindViews runs before loadTerms so that the lateinit views are assigned if the presenter
        // calls showTermsPage straight away. Reading webView before that would throw.
        bindViews()
        mPresenter.loadTerms(PayUtils.getDeviceId(this@AtomTermsConditionActivity))
    }

    private fun init() {
        mPresenter =
                AtomTocInjector.builder().appComponent(PayUtils.getAppComponent())
                        .build()
                        .presenter
        mPresenter.attachView(this)
    }

    private fun bindViews() {
        webView = findViewById(R.id.webview)

        btnContinue = findViewById(R.id.btnContinue)
        closeView = findViewById(R.id.closeView)
        shimmerGrp = findViewById(R.id.shimmerGrp)
        contentGrp = findViewById(R.id.contentGrp)

        btnContinue.setOnClickListener {
            if (shouldDeliverResult) {
                // Here the caller launched this screen for a result, so it only receives RESULT_OK
                // and decides itself what comes next.
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                startActivity(SybeNixActivity.createIntent(
                    shouldInitiateAtom = true,
                    activity = this
                ))
                finish()
            }
        }
        closeView.setOnClickListener { onBackPressed() }
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    override fun showTermsPage(url: String) {
        webView.loadUrl(url)

        webView.webViewClient = object : WebViewClient() {

            // This fires for each page the WebView finishes, not only the first, so the swap from
            // shimmer to content may run more than once.
            override fun onPageFinished(
                view: WebView?,
                url: String?
            ) {
                shimmerGrp.hide()
                contentGrp.show()
            }
        }
    }
}
