/*
 * Runs a bank withdrawal as a chain of fragments in one container: source selection, then amount
 * entry, then PIN confirmation, with each step opened from the previous fragment's listener
 * callback. Each forward step hides the previous fragment, found by its tag, in the same
 * transaction that replaces the container content, and adds that transaction to the back stack so
 * Back returns a step. Every transaction gets the same four animations from
 * beginFragmentTransaction. A step ends in a success dialog that returns RESULT_OK, a failure
 * dialog that steps back, or a jump to the main screen that finishes the task's activities.
 */
package com.melralio.usersdk.ui.withdraw.bank.home.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import app.dialog2.MessageBottomSheet
import app.extensions.AuthNavigator
import app.extensions.PayUtils
import app.extensions.PaymentDialogs
import app.extensions.findFragmentByTag
import app.extensions.formatAmountDecimal
import app.extensions.formatTakaDecimal
import app.pay.status.FundingSourceEntity
import app.withdraw.ui.WithdrawAmountFragment
import bankselect.BankSelectFragment
import bankwithdraw.confirm.BankWithdrawConfirmPinFragment
import com.melralio.usersdk.R
import com.melralio.usersdk.ui.common.base.BaseActivity
import withdraw.model.WithdrawBankInvoiceData

class BankWithdrawActivity : BaseActivity() {

    /**
     * The hide lookup depends on showSourceSelection having added the select fragment under
     * BankSelectFragment.getFragmentTag().
     */
    private fun showAmountStep(fundingSourceEntity: FundingSourceEntity) {
        val fragment: WithdrawAmountFragment = WithdrawAmountFragment.newInstance(fundingSourceEntity, object : WithdrawAmountFragment.WithdrawListener {
            override fun onAmountEntered(amount: String) {
                // Entering an amount opens the failure dialog, passing the raw amount string and
                // the masked account number.
                showRequestFailed(amount, fundingSourceEntity.accountNoMasked)
            }

            override fun onInvoiceConfirmed(
                    fundingSourceEntity: FundingSourceEntity,
                    invoiceData: WithdrawBankInvoiceData) {
                showConfirmPinStep(fundingSourceEntity, invoiceData)
            }

            override fun onConfirm() {
                exitApp()
            }

        })
        // addToBackStack(null) lets a pop reverse both the hide and the replace, so the selection
        // screen reappears on Back.
        val fragmentTransaction: FragmentTransaction = beginFragmentTransaction()
                .hide(findFragmentByTag(supportFragmentManager, BankSelectFragment.getFragmentTag()))
                .addToBackStack(null)
        replaceFragment(fragmentTransaction, fragment, WithdrawAmountFragment.tag)
    }

    /**
     * The message resource is formatted with amount and accountNo as its two arguments. The sheet
     * is not cancelable, so its primary button is the only way out; it returns RESULT_OK, which
     * WithdrawHomeActivity's bank launcher reacts to by finishing as well.
     */
    private fun showSuccessDialog(messageRes: Int, amount: String, accountNo: String) {
        val message = getString(messageRes, amount, accountNo)
        val listener = object : MessageBottomSheet.ActionListener {
            override fun onPrimaryClick() {
                setResult(Activity.RESULT_OK)
                finish()
            }

            // No secondary button text is set, so this callback does nothing.
            override fun onSecondaryClick() = Unit
        }
        MessageBottomSheet.Builder()
                .setIconSize(R.raw.ic_success)
                .setTitle(getString(R.string.successfully_requested_pay))
                .setMessage(message)
                .setPrimaryButtonText(getString(R.string.done_pay))
                .setCancelable(false)
                .setListener(listener)
                .build()
                .show(supportFragmentManager, null)
    }

    /**
     * This step is reached only from the amount step, so the hide finds the fragment registered
     * under WithdrawAmountFragment.tag.
     */
    private fun showConfirmPinStep(fundingSourceEntity: FundingSourceEntity, invoiceData: WithdrawBankInvoiceData) {
        val fragment: BankWithdrawConfirmPinFragment = BankWithdrawConfirmPinFragment.newInstance(fundingSourceEntity, invoiceData, object : BankWithdrawConfirmPinFragment.ConfirmPinListener {
            override fun onResendOtp() {
                // Here the amount is formatted with formatAmountDecimal, while onFailure below
                // uses formatTakaDecimal for the same amount.
                showSuccessDialog(R.string.withdraw_requested_message, invoiceData.amount.formatAmountDecimal(), fundingSourceEntity.accountNoMasked)
            }

            override fun onPrimaryAction() {
                exitApp()
            }

            override fun onSecondaryAction() {
                // This goes back to the amount step, then asks that fragment to reload its bank
                // limit if it is visible. The lookup and cast are inside the try, so a missing or
                // differently typed fragment is logged instead of crashing.
                this@BankWithdrawActivity.onBackPressed()
                try {
                    val f = findFragmentByTag(supportFragmentManager, WithdrawAmountFragment.tag) as WithdrawAmountFragment
                    if (f.isVisible) {
                        f.loadBankLimit()
                    }
                } catch (e: Exception) {
                    PayUtils.logThrowable(e)
                }

            }

            override fun onFailure() = showRequestFailed(invoiceData.amount.formatTakaDecimal(), fundingSourceEntity.accountNoMasked)

        })
        val fragmentTransaction: FragmentTransaction = beginFragmentTransaction()
                .hide(findFragmentByTag(supportFragmentManager, WithdrawAmountFragment.tag))
                .addToBackStack(null)
        replaceFragment(fragmentTransaction, fragment, BankWithdrawConfirmPinFragment.getFragmentTag())
    }

    /**
     * The dialog's action calls popBackStack only when more than one entry is stacked, as at the
     * PIN step where both the amount and PIN transactions are stacked. onBackPressed then runs in
     * every case, and with an empty back stack it finishes the activity.
     */
    private fun showRequestFailed(amount: String, accountNo: String) {
        PaymentDialogs.showRequestFailedDialog(this, amount, accountNo) {
            if (supportFragmentManager.backStackEntryCount > 1)
                supportFragmentManager.popBackStack()
            onBackPressed()
        }
    }

    private fun showSourceSelection() {
        val fragment: BankSelectFragment = BankSelectFragment.newInstance(object : BankSelectFragment.SourceSelectCallBack {
            override fun onSourceSelected(fundingSourceEntity: FundingSourceEntity) {
                showAmountStep(fundingSourceEntity)
            }

        })
        // Without a hide or a back-stack entry, Back from this first step leaves the activity.
        val fragmentTransaction: FragmentTransaction = beginFragmentTransaction()
        replaceFragment(fragmentTransaction, fragment, BankSelectFragment.getFragmentTag())
    }

    override fun onBackPressed() {
        hideKeyboard()
        super.onBackPressed()
    }

    /**
     * finishAffinity closes this activity and those below it with the same affinity in the task,
     * so no result reaches the launching screen.
     */
    private fun exitApp() {
        AuthNavigator.navigateToMain(this)
        finishAffinity()
    }

    /**
     * Tags passed here are the ones later lookups use to find each step.
     */
    private fun replaceFragment(fragmentTransaction: FragmentTransaction, fragment: Fragment, tag: String) {
        fragmentTransaction.replace(R.id.fragmentContainer, fragment, tag)
        fragmentTransaction.commit()
    }

    /**
     * The four animations are, in order, enter and exit for a forward step, then enter and exit
     * for a back-stack pop.
     */
    private fun beginFragmentTransaction(): FragmentTransaction {
        return supportFragmentManager.beginTransaction().setCustomAnimations(
                R.anim.fragment_enter,
                R.anim.fragment_exit,
                R.anim.fragment_pop_enter,
                R.anim.fragment_pop_exit
        )
    }

    companion object {
        fun newIntent(fromActivity: Activity): Intent {
            return Intent(fromActivity, BankWithdrawActivity::class.java)
        }
    }

    /**
     * The layout must provide R.id.fragmentContainer before showSourceSelection commits the first
     * fragment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bank_withdraw)
        setToolbarTitle(getString(R.string.withdraw_via_bank_account_pay))
        showSourceSelection()
    }

}
