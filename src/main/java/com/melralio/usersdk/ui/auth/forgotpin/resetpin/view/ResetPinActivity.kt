/*
 * Runs the last step of PIN recovery. onCreate reads the token extra set by createIntent and puts
 * a ResetPinFragment in R.id.container, which reports back through a ResponseListener. A true
 * status records pinChanged and shows a StatusResultFragment over the hidden reset fragment, and
 * that screen's button closes the activity. A false status closes it at once with resultIntent().
 * Each exit path shown sets RESULT_OK, so the attached data, not the result code, tells a caller
 * what happened.
 */
package com.melralio.usersdk.ui.auth.forgotpin.resetpin.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.melralio.usersdk.R
import com.melralio.usersdk.ui.common.base.BaseActivity
import app.model.SuccessErrorModel
import app.resetpin.ResetPinFragment
import app.ui.statusresult.StatusResultFragment

class ResetPinActivity : BaseActivity() {

    /**
     * Holds the fragment's last reported status. onBackPressed reads it to decide whether
     * resultIntent() is attached to the result.
     */
    private var pinChanged: Boolean = false
    /**
     * Hides the reset fragment rather than removing it, so it stays in the manager under its tag
     * while the status screen sits on top in the same container. No back-stack entry is added, so
     * Back still reaches onBackPressed.
     */
    fun showSuccessDialog() {
        supportFragmentManager
            .beginTransaction()
            .setCustomAnimations(R.anim.enter_anim, R.anim.exit_anim)
            .hide(findResetPinFragment(ResetPinFragment.getFragmentTag()))
            .add(
                R.id.container,
                StatusResultFragment.newInstance(
                    SuccessErrorModel(
                        "",
                        getString(R.string.pin_changed_pay),
                        getString(R.string.login_to_ixdenix_pay),
                        R.raw.success_animation,
                        true,
                        getString(R.string.go_to_login_pay),
                        true
                    ),
                    fragmentCallback = object : StatusResultFragment.ActionListener {
                        // Success path: RESULT_OK with no data Intent, the same result Back gives
                        // once pinChanged is true.
                        override fun onPrimaryAction() {
                            setResult(Activity.RESULT_OK)
                            finish()
                        }
                    }

                ),
                StatusResultFragment.getFragmentTag()
            )
            .commit()
    }

    override fun onBackPressed() {
        hideKeyboard()
        if (pinChanged)
            setResult(Activity.RESULT_OK)
        else
            setResult(Activity.RESULT_OK, resultIntent())
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.a_reset_pin)
        val token = intent.getStringExtra(TOKEN)
        // When the token extra is absent, no fragment is added and the container stays empty.
        if (token != null) {
            supportFragmentManager
                .beginTransaction()
                .add(
                    R.id.container,
                    ResetPinFragment.newInstance(
                        token = token,
                        onResponse = object : ResetPinFragment.ResponseListener {
                            override fun onResult(status: Boolean) {
                                pinChanged = status
                                if (status)
                                    showSuccessDialog()
                                else {
                                    setResult(Activity.RESULT_OK, resultIntent())
                                    finish()
                                }
                            }
                        }),
                    ResetPinFragment.getFragmentTag()
                )
                .commit()
        }
    }

    /**
     * Uses an unchecked `as` cast: a null lookup throws. showSuccessDialog therefore relies on the
     * fragment that onCreate added under this tag.
     */
    private fun findResetPinFragment(tag: String): ResetPinFragment =
        supportFragmentManager.findFragmentByTag(tag) as ResetPinFragment

    companion object {
        private const val TOKEN = "token"

        /**
         * onCreate reads back the token stored here under TOKEN.
         * VerifyIdentityActivity.showDetails passes the reply token.
         */
        fun createIntent(activity: Activity, token: String): Intent =
            Intent(activity, ResetPinActivity::class.java).putExtra(TOKEN, token)
    }
}
