/*
 * Shows an error screen built from an AuthErrorModel passed in the intent under "data". It puts an
 * ErrorStateFragment into the container and takes the toolbar title from the model. The model's
 * action codes decide what the fragment's button and the back key do. createIntent builds an
 * intent with the matching extra key.
 */
package com.melralio.usersdk.ui.auth.forgotpin.common.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.extensions.PayUtils
import app.extensions.PaymentDialogs
import res.ColorRes
import res.IdRes
import res.LayoutRes
import com.melralio.usersdk.ui.auth.ekycflow.error.model.AuthErrorModel
import com.melralio.usersdk.ui.common.base.BaseActivity
import ui.errorstate.ErrorStateFragment

class FailedResponseActivity : BaseActivity() {

    private var errorModel: AuthErrorModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.failedResponse)
        // If the extra is missing, errorModel stays null and neither a title nor a fragment is
        // shown. Otherwise the background color is set to headerColor before the fragment receives
        // the model.
        errorModel =
            intent.getParcelableExtra<AuthErrorModel>("data")
                ?.apply { backgroundColor = ColorRes.headerColor }
        errorModel?.let {
            setToolbarTitle(getString(it.headerTitle))
            showErrorFragment(it)
        }
    }

    /**
     * The returned Int is the identifier from FragmentTransaction.commit.
     */
    private fun showErrorFragment(data: AuthErrorModel): Int {
        return supportFragmentManager.beginTransaction()
            .add(IdRes.fragmentContainer, ErrorStateFragment.newInstance(data, ErrorActionListener(data, this)))
            .commit()
    }

    /**
     * Holds the activity so the button action can show a dialog on it or close it.
     */
    class ErrorActionListener(private val model: AuthErrorModel, private val activity: FailedResponseActivity) :
        ErrorStateFragment.ErrorCallback {
        /**
         * "call_customer_care" opens the support options and keeps this screen open. Any other
         * value, or no buttonClickActionCode, closes it.
         */
        override fun onActionClicked() {
            model.buttonClickActionCode?.let {
                when (it) {
                    "call_customer_care" -> {
                        PaymentDialogs.showReportIssueDialog(
                            activity,
                            PayUtils.getSavedUserId()
                        )
                    }

                    else -> {
                        activity.finish()
                    }
                }
            } ?: run {
                activity.finish()
            }
        }
    }

    /**
     * "navigate_to_login" sets RESULT_OK before finishing, so the caller's result callback sees
     * success. Any other code finishes with no result set. With no model or no back code, the
     * default back handling runs.
     */
    override fun onBackPressed() {
        errorModel?.backClickActionCode?.let {
            when (it) {
                "navigate_to_login" -> {
                    setResult(RESULT_OK)
                    finish()
                }

                else -> finish()
            }
        } ?: run { super.onBackPressed() }
    }

    companion object {
        fun createIntent(activity: Activity, data: AuthErrorModel): Intent {
            return Intent(activity, FailedResponseActivity::class.java)
                .putExtra(
                    "data",
                    data
                )
        }
    }
}
