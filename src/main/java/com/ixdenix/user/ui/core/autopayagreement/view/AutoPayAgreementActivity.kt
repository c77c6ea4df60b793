/*
 * Shows an auto-pay agreement for one service and lets the user authorize it once they accept the
 * terms. The flow starts in init, which attaches the presenter and asks it to load the agreement.
 * The presenter calls back through showAgreement to fill the text, and through launchVerification
 * to start PayManager verification. That result comes back to handleResult, which decides whether
 * to close with RESULT_OK. The presenter is detached in onDestroy.
 */
package com.ixdenix.user.ui.core.autopayagreement.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import com.ixdenix.user.R
import com.ixdenix.user.ui.base.BaseActivity
import com.ixdenix.user.ui.core.browser.IxdenixBrowserActivity
import contract.AutoPayAgreementPresenter
import contract.ServiceView
import app.ui.binding.AutoPayAgreementBinding
import food.model.Injector
import autopay.agreement.AutoPayAgreementData
import pay.publicapi.PayManager
import app.util2.AppUtils
import app.ui.util.makeColoredLinks

class AutoPayAgreementActivity: BaseActivity(), ServiceView {
    companion object {
        fun createIntent(context: Context, service: String) = Intent(context, AutoPayAgreementActivity::class.java).apply {
            putExtra("key_service", service)
        }
    }

    private lateinit var binding: AutoPayAgreementBinding
    private lateinit var presenter: AutoPayAgreementPresenter
    private lateinit var service: String

    /**
     * Registered as a field initializer because launchers must be registered before the activity
     * is started; every verification result is routed to handleResult.
     */
    private val resultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
    ) { handleResult(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AutoPayAgreementBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // init must run before setupViews, because the authorize listener reads presenter and
        // service, which init assigns.
        init()
        setupViews()
    }

    private fun setupViews() {
        setupToolbar()
        setToolbarTitle(getString(R.string.authorize_auto_pay))

        binding.tvTerms.makeColoredLinks(
                Pair(getString(R.string.auto_pay_terms_conditions), View.OnClickListener { openTerms() }),
                color = R.color.text_color_red)
        // Authorize starts disabled and is enabled only while the terms checkbox is checked.
        binding.btnAuthorize.isEnabled = false
        binding.cbTerms.setOnCheckedChangeListener { _, b -> binding.btnAuthorize.isEnabled = b }
        // Tapping the terms text flips the checkbox, which in turn updates the button through the
        // listener above.
        binding.tvTerms.setOnClickListener { binding.cbTerms.isChecked = !binding.cbTerms.isChecked }
        binding.btnAuthorize.setOnClickListener {
            tracker.logEvent("PV2_AuthorizeAutopay", Bundle().apply { putString("Covered services", service)})
            presenter.authorize(service)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching here keeps the presenter from calling back into a destroyed view.
        presenter.detachView()
    }

    private fun init() {
        presenter = Injector.provideComponent().presenter()
        presenter.attachView(this)
        // A missing extra becomes an empty string, which is passed unchanged to the presenter and
        // to the tracker event.
        service = intent.getStringExtra("key_service").orEmpty()
        presenter.loadAgreement(service, AppUtils.getLanguageCode(this))
    }

    override fun showAgreement(agreement: AutoPayAgreementData) {
        binding.tvAgreementTitle.text = agreement.title
        val sb = StringBuilder()
        // Paragraphs are joined with one blank line between them and none after the last, so ["A",
        // "B"] becomes "A\n\nB".
        agreement.paragraphs.forEachIndexed { idx, p ->
            sb.append(p)
            if (idx < agreement.paragraphs.size - 1) {
                sb.appendLine().appendLine()
            }
        }
        binding.tvAgreementMessage.text = sb
        val servicesBuilder = StringBuilder()
        agreement.services.forEach { s ->
            servicesBuilder.append("•").append(" ").append(" ").append(s).appendLine()
        }
        binding.tvAgreementServices.text = servicesBuilder
    }

    private fun openTerms() {
        // Opens nothing when checkInternet returns false.
        if (checkInternet()) {
            val title = getString(R.string.terms_and_conditions)
            startActivity(IxdenixBrowserActivity.createIntent(this, title, "https://payments.example/terms-and-condition-pre-auth"))
        }
    }

    private fun handleResult(result: ActivityResult) {
        val res = PayManager.getInstance().parsePayResult(result)
        // Status 1 closes with RESULT_OK, and so does status 2 with error code 13; any other
        // status or code leaves the screen open with no result set.
        when(res.status) {
            1 -> finishCurrentlyWithSuccess()
            2 -> {
                res.errorCode?.let {
                    when(it) {
                        13 -> finishCurrentlyWithSuccess()
                    }
                }
            }
        }
    }

    private fun finishCurrentlyWithSuccess() {
        setResult(RESULT_OK)
        finish()
    }

    /* ServiceView implementation begin */
    override fun launchVerification(sessionId: String) {
        // The verification screen's result returns through resultLauncher to handleResult.
        resultLauncher.launch(PayManager.getInstance().autoPayVerifyIntent(this, sessionId))
    }
    /* ServiceView implementation end */
}
