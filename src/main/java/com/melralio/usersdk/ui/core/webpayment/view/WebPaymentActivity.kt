/*
 * Hosts a web payment fragment for a URL passed in the launching intent and reports the outcome
 * back to the caller. onCreate reads the URL, purpose and title from the extras; with a non-empty
 * URL it adds WebPaymentFragment with a callback, and otherwise it finishes at once without
 * setting a result. The fragment's callback ends the activity with RESULT_OK and a paymentStatus
 * of "paymentSuccess" or "paymentFailed". Pressing back during an add-money payment asks for
 * confirmation first.
 */
package com.melralio.usersdk.ui.core.webpayment.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.melralio.usersdk.R
import com.melralio.usersdk.ui.common.base.BaseActivity

import app.dialog2.MessageBottomSheet
import app.payment.web.WebPaymentFragment

class WebPaymentActivity : BaseActivity() {
    private lateinit var fragmentContainer: FrameLayout
    /**
     * Both default to empty, so a missing extra means an empty URL and an immediate finish in
     * onCreate.
     */
    private var paymentUrl = ""
    private var paymentFor = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.web_payment_layout)
        bindViews()
        readExtras()

        if (paymentUrl.isNotEmpty()) {
            val callback = object : WebPaymentFragment.Callback {
                override fun onPaymentCancelled() {
                    // Both outcomes return RESULT_OK; the caller tells them apart only by the
                    // paymentStatus extra.
                    finishWithStatus("paymentFailed")
                }

                override fun onPaymentCompleted(params: Map<String, String>) {
                    finishWithStatus("paymentSuccess")
                }
            }
            supportFragmentManager.beginTransaction()
                .add(
                    R.id.fragmentContainer,
                    WebPaymentFragment.newInstance(paymentUrl, callback),
                    WebPaymentFragment.NAME
                )
                .commit()
        } else {
            finish()
        }
    }

    override fun onBackPressed() {
        // For add-money, back opens a confirmation sheet; "yes" finishes without setResult, so the
        // caller gets RESULT_CANCELED, and "no" does nothing here.
        if (paymentFor == "paymentAddMoney") {
            MessageBottomSheet.Builder()
                .setIconResId(R.drawable.ic_pending)
                .setTitle(getString(R.string.cancel_add_money_pay))
                .setMessage(getString(R.string.cancel_add_money_message_pay))
                .setOrientation(LinearLayout.HORIZONTAL)
                .setSecondaryButtonText(getString(R.string.no_pay))
                .setPrimaryButtonText(getString(R.string.yes_pay))
                .setListener(object : MessageBottomSheet.ActionListener {
                    override fun onSecondaryClick() {}

                    override fun onPrimaryClick() {
                        finish()
                    }
                })
                .build()
                .show(supportFragmentManager, "")
        } else {
            super.onBackPressed()
        }

    }

    private fun readExtras() {
        val extras = intent.extras
        if (extras != null) {
            // Missing keys fall back to empty strings, and the toolbar title is set even when it
            // is empty.
            paymentUrl = extras.getString("paymentUrl", "")
            paymentFor = extras.getString("paymentFor", "")
            setToolbarTitle(extras.getString("paymentTitle", ""))
        }
    }

    /**
     * The status is the only extra in the result intent; finish comes after setResult so the
     * caller receives it.
     */
    private fun finishWithStatus(resultStatus: String) {
        val intent = Intent()
        intent.putExtra("paymentStatus", resultStatus)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun bindViews() {
        fragmentContainer = findViewById(R.id.fragmentContainer)
    }

    companion object
}
