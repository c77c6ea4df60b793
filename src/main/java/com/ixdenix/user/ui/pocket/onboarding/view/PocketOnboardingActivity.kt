/*
 * Shows a pocket onboarding screen whose setup must run after the view binding is inflated,
 * because initViews wires the button through it. While initialising it marks pocket registration
 * as done in AppSettings and attaches itself as the view of the OrderActionCallback obtained from
 * createCardProvider. Tapping the got-it button logs an event and hands confirmation to that
 * presenter. onSkip closes the screen, and onDestroy detaches the presenter.
 */
package com.ixdenix.user.ui.pocket.onboarding.view

import android.os.Bundle
import android.view.View
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.ui.base.BaseActivity
import app.ui.binding.PocketOnboardingBinding
import di.createCardProvider
import app.order.action.OrderActionCallback
import app.order.action.OrderActionView
import app.city.AppSettings

class PocketOnboardingActivity : BaseActivity(), OrderActionView, View.OnClickListener {

    private lateinit var binding: PocketOnboardingBinding
    private lateinit var presenter: OrderActionCallback

    private fun initViews() {
        // The status is saved as soon as the screen opens, before the user taps anything.
        AppSettings.getInstance(this).setPocketRegistrationStatus(true)
        presenter = createCardProvider().getCardApi()
        // The presenter is lateinit and is only set here, so onDestroy's detachView depends on
        // initViews having run.
        presenter.attachView(this)
        binding.btnGotIt.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.btnGotIt -> {
                IxdenixApplication.getInstance().errorLogger.logEvent("Points Gotit Tapped")
                presenter.onConfirm()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PocketOnboardingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun onSkip() {
        finish()
    }

    override fun goBack() {

    }
}
