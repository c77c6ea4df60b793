/*
 * Runs an add-money flow: a start fragment shows in one container, and its callbacks send bank
 * sources to a PIN confirmation, other sources to a CVV confirmation, and Nagad invoices to a
 * separate activity. The chosen fund source and invoice are kept in fields when a confirmation
 * starts. Each confirmed payment calls PayManager notifyReset, then shows a success sheet whose
 * button returns RESULT_OK and closes the screen. Failures show an error sheet whose button either
 * closes the screen or steps back, depending on the OTP-expiry flag passed in.
 */
package com.melralio.usersdk.ui.addmoney.home.view

import android.app.Activity
import android.os.Bundle
import android.text.SpannableString
import android.view.MenuItem
import androidx.annotation.StringRes
import addmoney.fragment.AddMoneyFragment
import com.melralio.usersdk.ui.common.base.BaseActivity
import com.melralio.usersdk.ui.fundingsource.connectfundsource.connectmfs.nagad.home.view.NagadConnectHomeActivity
import com.melralio.usersdk.ui.fundingsource.connectfundsource.connectmfs.nagad.nagadamount.model.ValvoVioInvoiceData
import app.addmoney.confirmcvv.ConfirmCvvFragment
import app.addmoney.confirmpin.ConfirmPinFragment
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import app.dialog2.MessageBottomSheet
import app.extensions.PayUtils
import app.extensions.getExitToRightTransaction
import app.extensions.replaceFragment
import payment2.FundSource
import payment2.InvoiceData
import pay.publicapi.PayManager
import res.R

class AddMoneyHomeActivity : BaseActivity() {

    /**
     * Null until startPaymentOperation runs; it is overwritten on each invoice selection, so only
     * the latest choice is kept.
     */
    private var fundSource: FundSource? = null
    private var invoiceData: InvoiceData? = null

    private val resultLauncher = registerForActivityResult(StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val cardNumber = invoiceData?.getFormattedTotalAmountForCard().orEmpty()
            val amount = fundSource?.accountNoMasked.orEmpty()
            val msg = getString(R.string.add_money_card_success_message_pay, cardNumber, amount)
            val data = result.data
            if (data?.getStringExtra("paymentStatus") == "paymentSuccess") {
                PayManager.getInstance().notifyReset()
                showSuccessDialog(
                    R.string.add_money_card_success_title_pay,
                    PayUtils.buildBoldText(this, msg, "BDT $cardNumber", amount)
                )
            } else {
                showErrorDialog(false, amount)
            }
        } else {
            finish()
        }
    }

    /**
     * Passed into AddMoneyFragment.newInstance by openStartFragment, so every event from the start
     * screen arrives here.
     */
    private val startListener = object : AddMoneyFragment.FragmentCallback {
        override fun onInvoiceSelected(fundSource: FundSource, invoiceData: InvoiceData) {
            startPaymentOperation(fundSource, invoiceData)
        }

        override fun onProceedConfirmed(internetConnectionState: Boolean, maskedSourceNumber: String) {
            showErrorDialog(internetConnectionState, maskedSourceNumber)
        }

        // Nagad payments leave this activity entirely, and a null iconUrl is passed on as empty
        // text.
        override fun onNagadSubmit(
            iconUrl: String?,
            valvoVioInvoiceData: ValvoVioInvoiceData,
            accountNumberMasked: String
        ) {
            startActivity(
                NagadConnectHomeActivity.createInvoiceIntent(
                    iconUrl.orEmpty(),
                    valvoVioInvoiceData,
                    accountNumberMasked,
                    this@AddMoneyHomeActivity
                )
            )
        }
    }

    // Closes the screen when finishOnClick is set, otherwise goes back one step
    private class DismissCallback(
        private val finishOnClick: Boolean,
        private val activity: AddMoneyHomeActivity
    ) : MessageBottomSheet.ActionListener {

        /**
         * Does nothing, because the error sheet sets only a primary button.
         */
        override fun onSecondaryClick() {}

        override fun onPrimaryClick() {
            if (finishOnClick) {
                activity.finish()
            } else {
                activity.onBackPressed()
            }
        }
    }

    /**
     * The layout must be set before openStartFragment, which needs add_money_container to exist.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_money_home)
        setToolbarTitleById(R.string.add_money_pay)
        openStartFragment()
    }

    /**
     * The toolbar's home arrow hides the keyboard and then acts like the back button; every other
     * menu item goes to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                hideKeyboard()
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Uses replace with no back stack entry, so this fragment is the bottom screen of the
     * container.
     */
    private fun openStartFragment() {
        val addMoneyFragment = AddMoneyFragment.newInstance(startListener)
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.add_money_container, addMoneyFragment, AddMoneyFragment.tag)
            .commit()
    }

    /**
     * Stores the selection first, then picks the confirmation screen: sources where isBank is true
     * get ConfirmPinFragment, and all others get ConfirmCvvFragment. Both screens swap into the
     * same container as the start fragment.
     */
    private fun startPaymentOperation(c: FundSource, b: InvoiceData) {
        fundSource = c
        invoiceData = b
        if (c.isBank) {
            val confirmPinFragment = ConfirmPinFragment.newInstance(
                c,
                b,
                object : ConfirmPinFragment.FragmentCallback {
                    // The message fills in the formatted total and the masked account, then
                    // buildBoldText bolds the BDT amount and the account number within it.
                    override fun onSuccess() {
                        val msg = getString(
                            R.string.add_money_bank_success_message_pay,
                            b.getFormattedTotalAmountForCard(),
                            c.accountNoMasked
                        )
                        PayManager.getInstance().notifyReset()
                        showSuccessDialog(
                            R.string.add_money_bank_success_title_pay,
                            PayUtils.buildBoldText(
                                this@AddMoneyHomeActivity,
                                msg,
                                "BDT " + b.getFormattedTotalAmountForCard(),
                                c.accountNoMasked
                            )
                        )
                    }

                    // isOtpExpired becomes the sheet's finishOnClick. When it is true, the button
                    // closes the activity; when it is false, the button steps back from the PIN
                    // screen.
                    override fun onAddMoneyError(title: String?, isOtpExpired: Boolean) {
                        showErrorDialog(true, c.accountNoMasked, title, isOtpExpired)
                    }
                })
            replaceFragment(
                this,
                getExitToRightTransaction(this),
                confirmPinFragment,
                ConfirmPinFragment.getTag(),
                R.id.add_money_container,
                true,
                AddMoneyFragment.tag
            )
        } else {
            val confirmCvvFragment = ConfirmCvvFragment.Companion.newInstance(
                c,
                b,
                object : ConfirmCvvFragment.FragmentCallBack {
                    override fun onSuccess() {
                        PayManager.getInstance().notifyReset()
                        val msg = getString(
                            R.string.add_money_card_success_message_pay,
                            b.getFormattedTotalAmountForCard(),
                            c.accountNoMasked
                        )
                        showSuccessDialog(
                            R.string.add_money_card_success_title_pay,
                            PayUtils.buildBoldText(
                                this@AddMoneyHomeActivity,
                                msg,
                                "BDT " + b.getFormattedTotalAmountForCard(),
                                c.accountNoMasked
                            )
                        )
                    }

                    // This call omits isOtpExpired, so the default of true applies and dismissing
                    // a CVV error always finishes the activity.
                    override fun onAddMoneyError(title: String?) {
                        showErrorDialog(false, c.accountNoMasked, title)
                    }
                })

            replaceFragment(
                this,
                getExitToRightTransaction(this),
                confirmCvvFragment,
                ConfirmCvvFragment.getTag(),
                R.id.add_money_container,
                true,
                AddMoneyFragment.tag
            )
        }
    }

    /**
     * Because isOtpExpired defaults to true, callers that pass only two arguments, such as
     * onProceedConfirmed, get a sheet that finishes the activity. setCancelable(false) leaves the
     * primary button as the expected way out.
     */
    private fun showErrorDialog(isBank: Boolean, cardNumber: String, title: String? = null, isOtpExpired: Boolean = true) {
        val sheet = MessageBottomSheet.Builder()
            .setIconSize(R.drawable.ic_failed, 3)
            .setTitle(getString(R.string.request_failed_pay))
            .setPrimaryButtonText(getString(R.string.understood_pay))
            .setCancelable(false)
            .setListener(DismissCallback(isOtpExpired, this))

        // Without a server message, build one from the source type and its masked number
        title?.let {
            sheet.setMessage(it)
        } ?: run {
            // For example, with isBank true and a masked number, the string resource gets "bank"
            // and that number, and only the number is bolded.
            val msg = getString(
                R.string.add_money_failed_message_pay,
                if (isBank) "bank" else "card",
                cardNumber
            )
            sheet.setSpannableMessage(PayUtils.buildBoldText(this, msg, cardNumber))
        }
        // The sheet is shown with no fragment tag.
        sheet.build().show(supportFragmentManager, null)
    }

    /**
     * The primary button sets RESULT_OK before finishing, so whoever launched this activity can
     * tell that the money was added.
     */
    private fun showSuccessDialog(@StringRes title: Int, message: SpannableString) {
        MessageBottomSheet.Builder()
            .setIconSize(R.drawable.ic_success)
            .setTitle(getString(title))
            .setSpannableMessage(message)
            .setPrimaryButtonText(getString(R.string.done_pay))
            .setCancelable(false)
            .setListener(object : MessageBottomSheet.ActionListener {
                override fun onPrimaryClick() {
                    setResult(Activity.RESULT_OK)
                    finish()
                }

                override fun onSecondaryClick() {}
            })
            .build()
            .show(supportFragmentManager, null)
    }
}
