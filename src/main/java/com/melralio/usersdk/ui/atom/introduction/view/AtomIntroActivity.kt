/*
 * Shows an introduction screen whose presenter, built through the injector, is given the device id
 * in onCreate and detached in onDestroy. When the presenter delivers a URL through showMessage,
 * the learn-more text starts opening that URL in an in-app web screen with a fixed title; before
 * that call it has no click listener. Continue opens the terms screen and finishes this one, so
 * the intro does not stay under it.
 */
package com.melralio.usersdk.ui.atom.introduction.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.melralio.usersdk.ui.atom.atomtoc.view.AtomTermsConditionActivity
import com.melralio.usersdk.ui.common.base.BaseActivity
import com.melralio.usersdk.ui.core.commonwebactivity.InAppWebActivity
import com.melralio.usersdk.util.customview.widget.LoadingButtonPay
import app.extensions.PayUtils
import introinjection.AtomIntroInjector
import learnmore.LearnMoreView
import learnmore.MessageView
import res.R

internal class AtomIntroActivity : BaseActivity(), MessageView {

    private lateinit var mPresenter: LearnMoreView

    companion object {
        fun createIntent(activity: Activity) = Intent(activity, AtomIntroActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_atom_intro)
        setToolbarTitle("")
        hideDivider()
        mPresenter = AtomIntroInjector.builder().appComponent(PayUtils.getAppComponent()).build().presenter
        mPresenter.attachView(this@AtomIntroActivity)
        mPresenter.showError(PayUtils.getDeviceId(this@AtomIntroActivity))
        findViewById<LoadingButtonPay>(R.id.continueButton).setOnClickListener { onContinueView(this) }
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    override fun showMessage(learnMoreUrl: String) {
        // Each call replaces the previous listener, so the most recently delivered URL is the one
        // opened.
        findViewById<TextView>(R.id.learnmore).setOnClickListener {
            onLearnMoreClicked(
                this,
                learnMoreUrl
            )
        }
    }

    private fun onContinueView(activity: AtomIntroActivity) {
        // No shouldDeliverResult is passed, so Continue on the terms screen goes on to
        // SybeNixActivity.
        activity.startActivity(AtomTermsConditionActivity.createIntent(activity = activity))
        finish()
    }

    private fun onLearnMoreClicked(
        activity: AtomIntroActivity,
        url: String
    ) {
        val title = activity.getString(R.string.ixdenix_pay_atom_pay)
        activity.startActivity(InAppWebActivity.createIntent(
            activity = activity,
            targetUrl = url,
            toolBarTitle = title
        ))
    }
}
