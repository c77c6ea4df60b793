/*
 * Shows a web page in the app: createIntent packs a URL and a toolbar title into the "url" and
 * "title" extras, and onCreate reads them back into the layout's WebView and the toolbar.
 */
package com.melralio.usersdk.ui.core.commonwebactivity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import res.IdRes
import res.LayoutRes
import com.melralio.usersdk.ui.common.base.BaseActivity

class InAppWebActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.activityInAppWeb)

        val url = intent.getStringExtra("url")
        val title = intent.getStringExtra("title")

        // A null or empty URL loads nothing, and a null or empty title skips setToolbarTitle.
        if (!url.isNullOrEmpty()) {
            findViewById<WebView>(IdRes.webView).loadUrl(url)
        }

        if (!title.isNullOrEmpty()) {
            setToolbarTitle(title)
        }
    }


    companion object InAppWebActivityLauncher {
        /**
         * These keys must match the ones onCreate reads.
         */
        fun createIntent(activity: Activity, targetUrl: String, toolBarTitle: String): Intent {
            return Intent(activity, InAppWebActivity::class.java).apply {
                putExtra("url", targetUrl)
                putExtra("title", toolBarTitle)
            }
        }
    }
}
