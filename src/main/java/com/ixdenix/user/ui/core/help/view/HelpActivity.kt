/*
 * onCreate inflates the binding, sets the toolbar title from R.string.help and then binds the
 * click listener, so the binding exists before bindClickListeners runs.
 */
package com.ixdenix.user.ui.core.help.view

import android.os.Bundle
import android.view.View
import app.ui.binding.HelpActivityBinding
import com.ixdenix.user.R
import com.ixdenix.user.ui.base.BaseActivity
import com.ixdenix.user.ui.core.browser.IxdenixBrowserActivity

/**
 * Help screen; its FAQ button opens the FAQ page in the in-app browser.
 */
class HelpActivity : BaseActivity() {

    private lateinit var binding: HelpActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = HelpActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar()
        setToolbarTitle(getString(R.string.help))

        bindClickListeners()
    }

    private fun bindClickListeners() {
        binding.layoutHelp.rlFaq.setOnClickListener {
            openFaq(it)
        }
    }

    /**
     * Logs the click before navigating, then passes the faq_details label and a page chosen by
     * country to IxdenixBrowserActivity.createIntent.
     */
    private fun openFaq(view: View) {
        tracker.logEvent("Help FAQ Clicked")

        val label = getString(R.string.faq_details)
        // Only a country id equal to the string "1" gets the first page; every other value falls
        // through to the second one.
        val url: String = if (remoteConfigInstance.getCountryId() == "1") {
            "https://help.rides.example/category/user-help-center/"
        } else "https://rides.example/np/faqs/"
        val intent = IxdenixBrowserActivity.createIntent(this, label, url)
        startActivity(intent)
    }
}
