/*
 * Shows the service terms screen, records the user's agreement and then sends them on. onCreate
 * inflates the binding, gets a PickupView from the application component and attaches this
 * activity to it as its PickupPresenter. It then wires the agree button and turns two phrases in
 * tvTerms into underlined links. Tapping agree hands SeenServiceAgreement(true) to the view's
 * showItem and logs an event. When dismissDialog is called back, the user goes to the platform
 * screen if permissions are held, or to the permission request otherwise. The view is detached
 * again in onDestroy.
 */
package com.ixdenix.user.ui.core.termscondition.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.session2.SeenServiceAgreement
import app.ui.binding.TermsConditionsBinding
import app.ui.util.makeUnderlinedLinks
import app.ui.util.openPlatformAndFinish
import app.ui.util.openRequestPermission
import app.util2.AppUtils
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.ui.base.BaseActivity
import di.createApplicationComponent
import pickupview.PickupPresenter
import pickupview.PickupView

class TermsConditionsActivity : BaseActivity(), PickupPresenter {

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, TermsConditionsActivity::class.java)
        }
    }

    private lateinit var binding: TermsConditionsBinding
    private lateinit var presenter: PickupView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TermsConditionsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        init()
        initViews()
        setupLinks()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    private fun init() {
        presenter = createApplicationComponent().getProfileApi()
        presenter.attachView(this)
    }

    private fun initViews() {
        binding.btnAgreeContinue.setOnClickListener(::onAgreeClicked)
    }

    private fun onAgreeClicked(view: View) {
        presenter.showItem(SeenServiceAgreement(true))
        IxdenixApplication.getInstance().errorLogger.logEvent("Terms and Condition Tapped")
    }

    private fun setupLinks() {
        // Each pair maps the text of a string resource to the handler run when that text is
        // tapped, so the resource text must match the text shown in tvTerms.
        binding.tvTerms.makeUnderlinedLinks(
            getString(R.string.txt_terms_condition_non_translatable) to View.OnClickListener(::openTermsUrl),
            getString(R.string.txt_privacy_policy_non_translatable) to View.OnClickListener(::openPrivacyUrl),
        )
    }

    private fun openTermsUrl(view: View) {
        AppUtils.openUriIfResolvable(this, "https://company.example/terms")
    }

    private fun openPrivacyUrl(view: View) {
        AppUtils.openUriIfResolvable(this, "https://company.example/privacy")
    }

    private fun hasPermission(): Boolean {
        return IxdenixApplication.getInstance().helperCache.hasRequiredPermissions(this)
    }

    override fun dismissDialog() {
        // Permissions are checked when the callback arrives, so any granted while this screen was
        // open count.
        if (hasPermission()) {
            openPlatformAndFinish()
        } else {
            openRequestPermission(true)
        }
    }
}
