/*
 * Runs one of two flows in a single fragment container, chosen by whether the intent carries a
 * funding source. In the connect flow, the bank-account list is shown first. Picking an account
 * hides the list and adds the account form on the back stack, and the form's outcome adds a status
 * screen. In the verification flow, the verify screen leads straight to a status screen. The flags
 * read in onCreate, isVerificationFlow and isLoading are shared by showResultFragment,
 * onBackPressed and the status callbacks. Together they decide which fragment is hidden, whether
 * back is allowed, and whether the activity returns a result or navigates elsewhere.
 */
package com.melralio.usersdk.ui.fundingsource.connectfundsource.talritro.home

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.bank2.BankAccountEntity
import app.extensions.AuthNavigator
import app.extensions.getFragmentByTag
import app.extensions.getExitToRightTransaction
import app.extensions.getSerializableExtraCompat
import app.pay.status.FundingSourceEntity
import app.syvotra.ui.VerifyAccountFragment
import res.R
import bankaccounts.ui.BankAccountListFragment
import com.melralio.usersdk.ui.common.base.BaseActivity
import com.melralio.usersdk.ui.fundingsource.fundsourcelist.bankfundsourcelist.view.SelvoVioListActivity
import talritro.ui.BankAccountFragment
import payment.status.StatusFragment

class TalriTroSourceHomeActivity : BaseActivity() {

    /**
     * Both flags are read from intent extras in onCreate and are consulted later by the status
     * callbacks.
     */
    private var isFromFundSourceList: Boolean = false
    private var shouldDeliverResultOnSuccess: Boolean = false
    /**
     * Set to true only when a success status is shown. Nothing in this class sets it back, so back
     * presses stay ignored from then on.
     */
    private var isLoading = false
    /**
     * Picks which fragment tag showResultFragment hides.
     */
    private var isVerificationFlow = false

    private val resultListener = object : StatusFragment.Callback {
        override fun onSubmit() {
            // In the connect flow the back stack holds the form transaction and then the status
            // transaction. Two pops return to the bank-account list.
            supportFragmentManager.popBackStack()
            supportFragmentManager.popBackStack()
            setToolbarTitleById(R.string.selectBankAccountTitle)
            showActionBar()
        }

        override fun onViewSource(viewSource: Boolean) {
            // A caller that came from the fund-source list gets viewSource back as a result.
            // Otherwise the list activity is opened in "pending" mode when viewSource is true and
            // "success" mode when it is false.
            if (isFromFundSourceList) {
                setResult(Activity.RESULT_OK, Intent().putExtra("key_view_source", viewSource))
            } else {
                startActivity(SelvoVioListActivity.createIntent(this@TalriTroSourceHomeActivity,
                        if (viewSource) "pending" else "success"))
            }
            finish()
        }

        override fun onContinue() {
            if (shouldDeliverResultOnSuccess) {
                setResult(Activity.RESULT_OK)
                finish()
                return
            }
            // finishAffinity closes this activity and the ones below it in its task once the main
            // screen has been started.
            AuthNavigator.navigateToMain(this@TalriTroSourceHomeActivity)
            finishAffinity()
        }

        override fun onError() {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_connect_bank_source_home)
        isFromFundSourceList = intent.getBooleanExtra("key_is_from_fund_source_list", false)
        shouldDeliverResultOnSuccess = intent.getBooleanExtra("key_should_deliver_result_while_success", false)

        // A missing funding source starts the connect flow, and a present one starts verification.
        val fundingSourceEntity : FundingSourceEntity? = intent.getSerializableExtraCompat( "key_fund_source", FundingSourceEntity::class.java)

        when {
            fundingSourceEntity == null -> {
                showBankAccountPicker()
                setToolbarTitleById(R.string.selectBankAccountTitle)
            }
            else -> {
                setToolbarTitleById(R.string.verifyBankAccountTitle)
                isVerificationFlow = true
                showVerificationScreen(fundingSourceEntity)
            }
        }
    }

    private fun showBankAccountPicker() {
        val bankAccountEntityListFragment = BankAccountListFragment.newInstance(object : BankAccountListFragment.OnBankAccountSelectedListener {
            override fun onBankAccountSelected(bankAccountEntity: BankAccountEntity) {
                showTalriTroForm(bankAccountEntity)
            }
        })
        // The first fragment is added without a back-stack entry, so the back stack is empty while
        // it shows.
        supportFragmentManager.beginTransaction()
                .add(R.id.fragmentContainer, bankAccountEntityListFragment, BankAccountListFragment.tag)
                .commit()
    }

    private fun showVerificationScreen(data: FundingSourceEntity) {
        val verifyAccountFragment = VerifyAccountFragment.newInstance(data, object : VerifyAccountFragment.Callback {
            override fun onGotIt() {
                // Sets RESULT_OK with the flag false but does not finish the activity.
                val failureIntent = Intent().apply { putExtra("bank_verification_failed", false) }
                setResult(Activity.RESULT_OK, failureIntent)
            }

            // Status 1 is used for success and 2 for failure, matching onConnected and onError
            // below.
            override fun onResult(resultCode: Int) {
                isLoading = true
                showResultFragment(1, "verifyBankAccount")
            }

            override fun onFailure(errorCode: String) {
                // The error code is passed as the custom error code, with status 2, as on every
                // failure path here.
                showResultFragment(2, "verifyBankAccount", errorCode)
            }

        })
        supportFragmentManager.beginTransaction()
                .add(R.id.fragmentContainer, verifyAccountFragment, VerifyAccountFragment.fragmentTag)
                .commit()
    }

    private fun showTalriTroForm(bankAccountEntity: BankAccountEntity) {
        val bankAccountWebViewFragment = BankAccountFragment.newInstance(bankAccountEntity, object : BankAccountFragment.BankAccountCallback {
            override fun onConnected() {
                isLoading = true
                showResultFragment(1, "connect_bank_account")
            }

            override fun onError(bankName: String?) {
                showResultFragment(2, "connect_bank_account", bankName)
            }
        })
        // The list is hidden rather than removed, so popping this one back-stack entry shows it
        // again.
        getExitToRightTransaction(this)
                .hide(supportFragmentManager.getFragmentByTag(BankAccountListFragment.tag))
                .add(R.id.fragmentContainer, bankAccountWebViewFragment, BankAccountFragment.getFragmentTag())
                .addToBackStack(null)
                .commit()
        setToolbarTitleById(R.string.talriTroAccountTitle)
    }

    private fun showResultFragment(status: Int, action: String, message: String? = null) {
        // Because isVerificationFlow selects which tag to hide, the hidden fragment is always the
        // one currently on screen. In the connect flow this makes the back-stack count 2.
        getExitToRightTransaction(this)
                .hide(supportFragmentManager.getFragmentByTag(if (isVerificationFlow) VerifyAccountFragment.fragmentTag else BankAccountFragment.getFragmentTag()))
                .add(R.id.fragmentContainer, createResultFragment(status, action, message))
                .addToBackStack(null)
                .commit()
    }

    /**
     * Every status screen shares the same listener and forwards the deliver-on-success flag from
     * the intent.
     */
    private fun createResultFragment(status: Int, action: String, message: String?): StatusFragment {
        return StatusFragment.newInstance(status, action, customErrorCode = message,
                deliverResultOnSuccess = shouldDeliverResultOnSuccess,
                callBack = resultListener)
    }

    override fun onBackPressed() {
        hideKeyboard()
        // Reached only after a success status, so the user cannot go back out of it.
        if (isLoading) {
            return
        }
        // A count of 2 only happens in the connect flow with the status on top, which is the error
        // case because success sets isLoading. This branch mirrors onSubmit. Verification never
        // reaches 2 because its first fragment has no back-stack entry.
        if (supportFragmentManager.backStackEntryCount == 2) {
            supportFragmentManager.popBackStack()
            supportFragmentManager.popBackStack()
            setToolbarTitleById(R.string.selectBankAccountTitle)
            showActionBar()
            return
        }
        super.onBackPressed()
    }

    companion object {

        /**
         * Sets only the from-list flag. The activity then starts the connect flow, and the
         * deliver-on-success flag defaults to false.
         */
        fun createIntent(isFromFundSourceList: Boolean, activity: Activity): Intent =
                Intent(activity, TalriTroSourceHomeActivity::class.java)
                        .putExtra("key_is_from_fund_source_list", isFromFundSourceList)

        /**
         * Adds the funding source, which makes onCreate take the verification flow, together with
         * the deliver-on-success flag.
         */
        fun createIntentWithFundSource(isFromFundSourceList: Boolean, shouldDeliverResultOnSuccess: Boolean, fundingSourceEntity: FundingSourceEntity, activity: Activity): Intent =
                createIntent(isFromFundSourceList, activity)
                        .putExtra("key_fund_source", fundingSourceEntity)
                        .putExtra("key_should_deliver_result_while_success", shouldDeliverResultOnSuccess)
    }
}
