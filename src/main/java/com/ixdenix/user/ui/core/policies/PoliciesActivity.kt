/*
 * Shows the policies screen, where each of two rows opens a policy page in IxdenixBrowserActivity.
 * A tap first passes an internet check, then logs an analytics event, then starts the browser with
 * the title and address as intent extras. Both handlers follow the same steps and differ only in
 * the event name, title string and address.
 */
package com.ixdenix.user.ui.core.policies

import android.content.Intent
import android.os.Bundle
import app.ui.binding.ActivityPoliciesBinding
import com.ixdenix.user.R
import com.ixdenix.user.ui.base.BaseActivity
import com.ixdenix.user.ui.core.browser.IxdenixBrowserActivity

/**
 * Lists the policy links, and each tap opens its page in IxdenixBrowserActivity.
 */
class PoliciesActivity : BaseActivity() {

    private lateinit var binding: ActivityPoliciesBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPoliciesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()
        setToolbarTitle(getString(R.string.more_text_policies))
        setupListeners()
    }

    private fun setupListeners() {
        binding.policies.termsOfServiceLayout.setOnClickListener { openTerms() }
        binding.policies.privacyPolicyLayout.setOnClickListener { openPrivacy() }
    }

    private fun openTerms() {
        // Returns before logging or navigating when checkInternet reports false, so no event is
        // recorded for a tap that opens nothing.
        if (!checkInternet()) return
        tracker.logEvent("More Terms and Condition")
        // The "title" and "url" extras are the only data handed to the browser screen, so these
        // key strings must stay in step with whatever that screen reads.
        val intent = Intent(this, IxdenixBrowserActivity::class.java).apply {
            putExtra("title", getString(R.string.terms_and_conditions))
            putExtra("url", "https://rideshare.example/terms")
        }
        startActivity(intent)
    }

    private fun openPrivacy() {
        if (!checkInternet()) return
        tracker.logEvent("More Privacy Policy")
        val intent = Intent(this, IxdenixBrowserActivity::class.java).apply {
            putExtra("title", getString(R.string.privacy_policy))
            putExtra("url", "https://rideshare.example/privacy")
        }
        startActivity(intent)
    }
}
