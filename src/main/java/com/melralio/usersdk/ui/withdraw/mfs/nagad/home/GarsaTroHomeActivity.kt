/*
 * Runs a multi-step Nagad withdraw flow inside one fragment container: MFS picker, source
 * selection, amount entry, PIN confirmation, an OTP bottom sheet, and finally a success or failure
 * details screen. Each step replaces the fragment in R.id.container, and the callback of each
 * fragment opens the next step while passing along the Mfs, source and invoice data it has
 * collected. Every step after the picker adds a back stack entry named after the previous screen's
 * tag. The resultSet and fragmentShown flags record whether a result screen is showing, and
 * onBackPressed reads them to decide how far to unwind. Server error codes from the PIN step and
 * the OTP sheet are mapped to dialogs that pop one or two entries, or to the failure screen.
 */
package com.melralio.usersdk.ui.withdraw.mfs.nagad.home

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import atomdata.OtpData
import com.google.android.material.appbar.AppBarLayout
import com.melralio.usersdk.ui.common.base.BaseActivity
import com.melralio.usersdk.ui.withdraw.mfs.nagad.amount.model.GarsaTroInvoiceData
import com.melralio.usersdk.ui.withdraw.mfs.nagad.enternumber.model.GarsaTroSource
import app.dialog2.MessageBottomSheet
import app.extensions.AuthNavigator
import app.extensions.PaymentDialogs
import app.extensions.getFragmentByTag
import app.extensions.formatDoubleAmount
import app.extensions.getExitToRightTransaction
import app.extensions.paisaToTakaAmount
import app.extensions.replaceFragment
import mfs.Mfs
import app.mfs.selection.MfsSelectionFragment
import nagad.NagadVerifyOtpResponse
import app.garsatro.GarsaTroFragment
import withdraw.nagad.amount.GarsaTroAmountFragment
import valmetra.GarsaTroConfirmPinFragment
import app.otp.ui.OtpBottomSheet
import res.R
import transactiondata.Invoice
import transactiondata.WithdrawMoney
import transactiondetails.TransactionDetailsFragment

internal class GarsaTroHomeActivity : BaseActivity() {

    /**
     * Set to true only in showSuccess, right after RESULT_OK is set. Once it is true, back
     * finishes the activity instead of returning into the PIN screen.
     */
    private var resultSet = false
    /**
     * True while the failure details screen from showFailureResult is on top. onBackPressed clears
     * it after unwinding.
     */
    private var fragmentShown: Boolean = false
    private lateinit var appBar: AppBarLayout
    private lateinit var closeView: View

    /**
     * The picker is shown on every call, after the layout is inflated and the views are bound.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_nagad_withdraw_home)

        // Must run after setContentView, because the findViewById calls inside it need the
        // inflated layout.
        initViews()
        val mfsWalletTitle = getString(R.string.withdraw_money_pay)
        setToolbarTitle(mfsWalletTitle)
        showMfsPicker()
    }

    /**
     * The branches are checked in order, so a success result takes priority over a failure screen.
     * Every branch that does not finish the activity restores the app bar, because the result
     * screens hide it. The platform's own back handling still runs after any explicit pops.
     */
    override fun onBackPressed() {
        when {
            // Only the success screen sets this flag, so the user never goes back into a completed
            // transaction.
            resultSet -> finish()
            fragmentShown -> {
                supportFragmentManager.popBackStack()
                // The failure screen sits on top of the PIN screen; drop that one too if it is still showing.
                if (supportFragmentManager.getFragmentByTag(GarsaTroConfirmPinFragment.tag).isVisible
                ) {
                    supportFragmentManager.popBackStack()
                }
                // Cleared here so a later back press from an earlier screen takes the plain
                // branch.
                fragmentShown = false
                showAppBar()
                super.onBackPressed()
            }

            else -> {
                showAppBar()
                super.onBackPressed()
            }
        }
    }

    /**
     * The close button is only made visible by showCloseView on the result screens. It finishes
     * the activity without touching the result, so RESULT_OK survives only if showSuccess already
     * set it.
     */
    private fun initViews() {
        appBar = findViewById(R.id.appBar)
        closeView = findViewById(R.id.closeView)
        closeView.setOnClickListener { finish() }
    }

    /**
     * The picker is not added to the back stack, so a back press from it has nothing to pop and
     * falls through to the default back handling. Its tag becomes the back stack name of the next
     * screen.
     */
    private fun showMfsPicker() {
        replaceFragment(
            activity = this,
            transaction = getExitToRightTransaction(this),
            fragment = MfsSelectionFragment.newInstance(
                object : MfsSelectionFragment.MfsSelectedListener {
                    override fun onMfsSelected(mfs: Mfs) {
                        // This is an exact, case-sensitive comparison on the name. Any other
                        // selection does nothing, and the picker stays on screen.
                        if (mfs.name == "Nagad") {
                            showSourceSelection(mfs)
                        }
                    }
                }
            ),
            containerId = R.id.container,
            addToBackStack = false,
            backStackName = null,
            tag = MfsSelectionFragment.getFragmentTag(),
        )
    }

    /**
     * The selected Mfs is captured in the callback so later steps can use its id, icon and name.
     */
    private fun showSourceSelection(mfs: Mfs) {
        replaceFragment(
            activity = this,
            transaction = getExitToRightTransaction(this),
            fragment = GarsaTroFragment.newInstance(
                fragmentCallback = object : GarsaTroFragment.FragmentCallback {
                    override fun onNagadSourceSelected(source: GarsaTroSource) {
                        showAmountEntry(mfs, source)
                    }
                }
            ),
            containerId = R.id.container,
            addToBackStack = true,
            tag = GarsaTroFragment.getScreenTag(),
            backStackName = MfsSelectionFragment.getFragmentTag()
        )
    }

    /**
     * The closures capture mfs and source, so the PIN, failure and confirm steps reuse the same
     * objects the user picked. With this screen shown, the back stack holds two entries: source
     * selection and amount entry.
     */
    private fun showAmountEntry(mfs: Mfs, source: GarsaTroSource) {
        replaceFragment(
            activity = this,
            transaction = getExitToRightTransaction(this),
            fragment = GarsaTroAmountFragment.newInstance(
                sourceId = mfs.id,
                iconUrl = mfs.iconUrl,
                garsaTroSource = source,
                fragmentCallBack = object : GarsaTroAmountFragment.FragmentCallback {
                    override fun onAmountSubmitted(amount: String) {
                        // Only the source's account number is passed on. The Mfs is not needed by
                        // the confirm dialog.
                        showConfirmDialog(amount = amount, ac = source.nagadAccountNumber)
                    }

                    override fun onDismiss() {
                        // This leaves the whole flow for the main screen instead of stepping back.
                        exitApp()
                    }

                    override fun onWithdrawInvoice(
                        invoiceData: GarsaTroInvoiceData,
                        withdrawSource: GarsaTroSource
                    ) {
                        showOtpInput(
                            invoiceData = invoiceData,
                            withdrawSource = withdrawSource,
                            mfs = mfs
                        )
                    }
                }
            ),
            backStackName = GarsaTroFragment.getScreenTag(),
            addToBackStack = true,
            containerId = R.id.container,
            tag = GarsaTroAmountFragment.tag
        )
    }

    /**
     * Shows the PIN confirmation screen as the third back stack entry. Its callbacks either open
     * the OTP sheet, show a result, map an error code, or leave the activity.
     */
    private fun showOtpInput(
        invoiceData: GarsaTroInvoiceData,
        withdrawSource: GarsaTroSource,
        mfs: Mfs
    ) {
        replaceFragment(
            activity = this,
            transaction = getExitToRightTransaction(this),
            fragment = GarsaTroConfirmPinFragment.newInstance(
                garsaTroSource = withdrawSource,
                garsaTroInvoiceData = invoiceData,
                iconUrl = mfs.iconUrl,
                fragmentCallBack = object : GarsaTroConfirmPinFragment.FragmentCallback {
                    // The challenge token and OTP settings come from the PIN step. The OTP sheet
                    // needs both to verify and to time resends.
                    override fun onChallengeReceived(challenge: String, otpData: OtpData) {
                        showVerifyOtpDialog(
                            challengeToken = challenge,
                            otpData = otpData,
                            invoiceData = invoiceData,
                            mfs = mfs,
                            source = withdrawSource
                        )
                    }

                    // Verification can finish here directly, without the OTP sheet, and it reaches
                    // the same success screen.
                    override fun onOtpVerified(verifyData: NagadVerifyOtpResponse) {
                        showSuccess(verifyData)
                    }

                    // With the stack [source, amount, PIN], two pops land on source selection and
                    // one pop lands on amount entry. A null code matches none of the literals, so
                    // it reaches the failure screen as an empty code.
                    override fun onError(errorCode: String?) {
                        when (errorCode) {
                            "PNTLCE422" -> PaymentDialogs.showGenericDialog(
                                activity = this@GarsaTroHomeActivity,
                                dialogTitle = R.string.request_failed_pay,
                                dialogMessage = R.string.nagad_pntlce_error_desc_pay,
                                buttonText = R.string.go_back_pay,
                                clickAction = {
                                    this@GarsaTroHomeActivity.supportFragmentManager.popBackStack()
                                    this@GarsaTroHomeActivity.supportFragmentManager.popBackStack()
                                }
                            )

                            "PNIN401" -> PaymentDialogs.showGenericDialog(
                                activity = this@GarsaTroHomeActivity,
                                dialogTitle = R.string.nagad_pnin_error_title_pay,
                                dialogMessage = R.string.nagad_pnin_error_desc_pay,
                                buttonText = R.string.go_back_pay,
                                clickAction = {
                                    this@GarsaTroHomeActivity.supportFragmentManager.popBackStack()
                                    this@GarsaTroHomeActivity.supportFragmentManager.popBackStack()
                                }
                            )

                            "PNTLAE422" -> {
                                // The primary action calls popBackStack once and the secondary calls it
                                // twice, so the two buttons do not lead to the same place. Keep
                                // that difference if the buttons are reworded or swapped.
                                MessageBottomSheet.Builder()
                                    .setTitle(getString(R.string.request_failed_pay))
                                    .setMessage(getString(R.string.nagad_amount_limit_exceed_desc_pay))
                                    .setPrimaryButtonText(getString(R.string.change_amount_pay))
                                    .setSecondaryButtonText(getString(R.string.go_back_pay))
                                    .setIconSize(R.dimen.size_80, 3)
                                    .setOrientation(LinearLayout.HORIZONTAL)
                                    .setListener(object : MessageBottomSheet.ActionListener {
                                        // Two pops remove the PIN and amount entries, returning to
                                        // source selection.
                                        override fun onSecondaryClick() {
                                            this@GarsaTroHomeActivity.supportFragmentManager.popBackStack()
                                            this@GarsaTroHomeActivity.supportFragmentManager.popBackStack()
                                        }

                                        // One pop removes only the PIN entry, back to amount
                                        // entry, which matches the "change amount" button text.
                                        override fun onPrimaryClick() {
                                            this@GarsaTroHomeActivity.supportFragmentManager.popBackStack()
                                        }

                                    })
                                    .build()
                                    .show(supportFragmentManager, "")
                            }

                            else -> showFailureResult(
                                data = invoiceData,
                                mfs = mfs,
                                source = withdrawSource,
                                errorCode = errorCode
                            )
                        }
                    }

                    // Finishes without setting a result.
                    override fun onCancel() {
                        finish()
                    }

                    // This opens the insufficient-balance options dialog, the same one the OTP
                    // sheet opens for SBNS422.
                    override fun onTransactionSuccess() {
                        showErrorAndExit()
                    }

                }
            ),
            backStackName = GarsaTroAmountFragment.tag,
            addToBackStack = true,
            containerId = R.id.container,
            tag = GarsaTroConfirmPinFragment.tag
        )
    }

    /**
     * The sheet is shown over the PIN screen with a null tag, so it cannot be looked up by tag
     * later. The displayed amount is the invoice total run through paisaToTakaAmount and then
     * formatDoubleAmount.
     */
    private fun showVerifyOtpDialog(
        challengeToken: String,
        otpData: OtpData,
        invoiceData: GarsaTroInvoiceData,
        mfs: Mfs,
        source: GarsaTroSource
    ) {
        OtpBottomSheet.newInstance(
            invoiceId = invoiceData.invoiceId,
            challengeToken = challengeToken,
            resendTimeout = otpData.otpResendTimeOut,
            amount = invoiceData.totalAmount
                .paisaToTakaAmount().formatDoubleAmount(),
            sheetCallBack = object : OtpBottomSheet.OtpSheetCallback {

                override fun onOtpVerified(verifyData: NagadVerifyOtpResponse) {
                    showSuccess(verifyData)
                }

                // This handles the same codes as the PIN step, plus SBNS422, WOTPRE422 and
                // otp_limit_exceed. The shared codes pop the same number of entries, so they reach
                // the same screens as in the PIN step.
                override fun onError(errorCode: String?) {
                    when (errorCode) {
                        "PNTLCE422" -> PaymentDialogs.showGenericDialog(
                            activity = this@GarsaTroHomeActivity,
                            dialogTitle = R.string.request_failed_pay,
                            dialogMessage = R.string.nagad_pntlce_error_desc_pay,
                            buttonText = R.string.go_back_pay,
                            clickAction = {
                                this@GarsaTroHomeActivity.supportFragmentManager.popBackStack()
                                this@GarsaTroHomeActivity.supportFragmentManager.popBackStack()
                            }
                        )

                        "SBNS422" -> showErrorAndExit()
                        "WOTPRE422" -> PaymentDialogs.showOtpSendLimitDialog(
                            activity = this@GarsaTroHomeActivity,
                            dialogSingleButtonClickListener = object : PaymentDialogs.SingleClickListener {
                                override fun onClick() {
                                    // Hitting the OTP send limit ends the whole flow rather than
                                    // returning to an earlier step.
                                    this@GarsaTroHomeActivity.finish()
                                }
                            }
                        )

                        "PNIN401" -> PaymentDialogs.showGenericDialog(
                            activity = this@GarsaTroHomeActivity,
                            dialogTitle = R.string.nagad_pnin_error_title_pay,
                            dialogMessage = R.string.nagad_pnin_error_desc_pay,
                            buttonText = R.string.go_back_pay,
                            clickAction = {
                                this@GarsaTroHomeActivity.supportFragmentManager.popBackStack()
                                this@GarsaTroHomeActivity.supportFragmentManager.popBackStack()
                            }
                        )

                        "otp_limit_exceed" -> PaymentDialogs.showOtpLimitDialog(
                            activity = this@GarsaTroHomeActivity,
                            clickAction = {
                                onBackPressed()
                            }
                        )
                        "PNTLAE422" -> {
                            MessageBottomSheet.Builder()
                                .setTitle(getString(R.string.request_failed_pay))
                                .setMessage(getString(R.string.nagad_amount_limit_exceed_desc_pay))
                                .setPrimaryButtonText(getString(R.string.change_amount_pay))
                                .setSecondaryButtonText(getString(R.string.go_back_pay))
                                .setIconSize(R.dimen.size_80, 3)
                                .setOrientation(LinearLayout.HORIZONTAL)
                                .setListener(object : MessageBottomSheet.ActionListener {
                                    override fun onSecondaryClick() {
                                        this@GarsaTroHomeActivity.supportFragmentManager.popBackStack()
                                        this@GarsaTroHomeActivity.supportFragmentManager.popBackStack()
                                    }

                                    override fun onPrimaryClick() {
                                        this@GarsaTroHomeActivity.supportFragmentManager.popBackStack()
                                    }

                                })
                                .build()
                                .show(supportFragmentManager, "")
                        }

                        else -> showFailureResult(
                            data = invoiceData,
                            mfs = mfs,
                            source = source,
                            errorCode = errorCode
                        )
                    }
                }

                // This goes through the activity's back logic, so the resultSet and fragmentShown
                // flags still decide what happens.
                override fun onOtpLimitReached() {
                    onBackPressed()
                }

                override fun onCancelled() {
                    // Cancelling the sheet closes the activity without setting a result.
                    finish()
                }
            }
        ).show(supportFragmentManager, null)
    }

    /**
     * The entry-count check lets the extra popBackStack call run only when more than one back stack entry
     * exists. onBackPressed runs in either case.
     */
    private fun showConfirmDialog(amount: String, ac: String) {
        // This opens after an amount is submitted. It receives the amount string and the target
        // account number exactly as entered.
        PaymentDialogs.showRequestFailedDialog(
            activity = this,
            amount = amount,
            targetAccountNumber = ac,
            clickAction = {
                if (supportFragmentManager.backStackEntryCount > 1) {
                    // From amount entry the count is 2, so this pop runs and onBackPressed then
                    // applies its own back handling on top. With one entry or fewer, only
                    // onBackPressed runs.
                    supportFragmentManager.popBackStack()
                }
                onBackPressed()
            }
        )
    }

    /**
     * The result is recorded before the details screen is added. If the user presses back at any
     * point afterwards, the resultSet branch finishes the activity with RESULT_OK.
     */
    private fun showSuccess(resp: NagadVerifyOtpResponse) {
        setResult(Activity.RESULT_OK)
        resultSet = true
        // The details screen is added on top of the PIN entry, so the flow's earlier screens stay
        // on the stack beneath it.
        replaceFragment(
            activity = this,
            transaction = getExitToRightTransaction(this),
            fragment = TransactionDetailsFragment.newInstance(
                transactionId = resp.invoice.transactionId,
                fromTransactionHistory = false,
                isDebit = true
            ),
            containerId = R.id.container,
            addToBackStack = true,
            tag = TransactionDetailsFragment.TAG,
            backStackName = GarsaTroConfirmPinFragment.tag
        )
        // Swaps the toolbar for the close button, which is then the only visible way out apart
        // from back.
        showCloseView()
    }

    private fun showFailureResult(
        data: GarsaTroInvoiceData,
        mfs: Mfs,
        source: GarsaTroSource,
        errorCode: String?
    ) {
        // Set before the screen is added, so a back press at any time afterwards takes the failure
        // branch in onBackPressed.
        fragmentShown = true
        // No server invoice exists for a failed withdraw, so the details screen gets a locally
        // built one.
        val invoice = buildFailedPayment(
            data = data,
            mfs = mfs,
            source = source
        )

        // This uses the same TAG as the success screen, and the entry is named after the PIN
        // screen, so the PIN fragment stays below it.
        replaceFragment(
            activity = this,
            transaction = getExitToRightTransaction(this),
            fragment = TransactionDetailsFragment.newErrorInstance(
                invoiceInfo = invoice,
                errorCode = errorCode ?: "",
                buttonText = getString(R.string.go_back_pay),
                onTryAgainButtonClicked = object : TransactionDetailsFragment.OnTryAgainListener {
                    // The single button acts exactly like a back press, so it unwinds through the
                    // fragmentShown branch.
                    override fun onTryAgain() {
                        onBackPressed()
                    }
                }
            ),
            containerId = R.id.container,
            addToBackStack = true,
            tag = TransactionDetailsFragment.TAG,
            backStackName = GarsaTroConfirmPinFragment.tag
        )
        showCloseView()
    }

    /**
     * The amount, fee and total come from the invoice data, and the icon, name and account number
     * come from the Mfs and source. Everything else is a fixed value, with status "failed" and
     * currency "BDT". It exists only to fill the failure details screen.
     */
    private fun buildFailedPayment(
        data: GarsaTroInvoiceData,
        mfs: Mfs,
        source: GarsaTroSource
    ): Invoice {
        return Invoice(
            amount = data.amount,
            createdAt = "",
            currency = "BDT",
            fee = data.fee,
            id = "",
            invoiceType = "withdraw_money",
            note = "",
            sendMoney = null,
            makePayment = null,
            withdrawMoney = WithdrawMoney(
                mfs.iconUrl,
                mfs.name,
                source.nagadAccountNumber,
                mfs.name,
                "",
                0,
                "",
                "mfs"
            ),
            addMoney = null,
            fundTransfer = null,
            status = "failed",
            totalAmount = data.totalAmount,
            transactionId = "",
            userSlug = ""
        )
    }

    /**
     * showCloseView and showAppBar always set the two views opposite to each other, so exactly one
     * of them is visible.
     */
    private fun showCloseView() {
        appBar.visibility = View.GONE
        closeView.visibility = View.VISIBLE
    }

    private fun showAppBar() {
        appBar.visibility = View.VISIBLE
        closeView.visibility = View.GONE
    }

    /**
     * The main screen is opened first, and then finishAffinity closes this activity together with
     * the activities below it in the task.
     */
    private fun exitApp() {
        AuthNavigator.navigateToMain(this)
        finishAffinity()
    }

    /**
     * The primary button ends the flow. The secondary button runs onBackPressed, so the flags
     * decide where the user lands.
     */
    private fun showErrorAndExit() {
        PaymentDialogs.showInsufficientBalanceOptionsDialog(
            activity = this,
            clickListener = object : PaymentDialogs.DialogCallbacks {
                override fun onPrimaryClick() {
                    this@GarsaTroHomeActivity.finish()
                }

                override fun onSecondaryClick() {
                    this@GarsaTroHomeActivity.onBackPressed()
                }

            }
        )
    }

    companion object {
        /**
         * The intent carries no extras. Every value the flow needs is collected from the screens
         * it shows.
         */
        fun createIntent(activity: Activity) =
            Intent(activity, GarsaTroHomeActivity::class.java)
    }
}
