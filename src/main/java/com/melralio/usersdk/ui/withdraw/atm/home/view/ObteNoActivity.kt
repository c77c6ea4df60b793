/*
 * Drives an ATM withdrawal as a chain of fragments added into one FrameLayout, starting from
 * whichever extra the intent carries. On the booth path, the amount fragment reports a confirmed
 * fee. The confirmation fragment then replaces it in a back-stacked transaction, a withdrawal
 * result swaps that for the steps fragment, and a confirmed withdrawal adds the transaction
 * details on top. Several fragment callbacks call onBackPressed, so the status field decides
 * whether back pops a fragment or ends the activity with RESULT_OK.
 */
package com.melralio.usersdk.ui.withdraw.atm.home.view

import atm.withdraw.ui.ObteNoAmountFragment
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import app.bank.entity.AtmBoothEntity
import com.melralio.usersdk.ui.common.base.BaseActivity
import atm.withdraw.ObteNoFragment
import app.extensions.AuthNavigator
import app.extensions.PayUtils
import app.extensions.PaymentDialogs
import app.extensions.getFragmentByTag
import withdraw.model2.ObteNoFeeEntity
import res.R
import app.obteno.steps.ObteNoStepsFragment
import app.withdraw.atm.ObteNoSuccessEntity
import transactiondetails.TransactionDetailsFragment

/**
 * Started with "atmBooth", it runs amount, then confirmation, then withdrawal steps. Started with
 * "obteNoEntity", it goes straight to the steps. With neither extra, no fragment is shown.
 */
class ObteNoActivity : BaseActivity() {
    private lateinit var toolbar: Toolbar
    private lateinit var contentFrame: FrameLayout

    /**
     * Besides choosing the start screen, whether this is null tells showWithdrawDetails if a
     * confirmation fragment exists to be removed.
     */
    private var atmBoothEntity: AtmBoothEntity? = null
    private var obteNoEntity: ObteNoSuccessEntity? = null
    /**
     * Once set to "obteNoCompleted", back finishes with RESULT_OK instead of popping
     * fragments.
     */
    private var status: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.a_v_atm_withdraw_home_page)
        setToolbarTitle(getString(R.string.withdraw_from_atm_pay))
        bindViews()
        readAtmBoothExtras()
        when {
            atmBoothEntity != null -> {
                showWithdrawFragment(atmBoothEntity!!)
            }
            obteNoEntity != null -> {
                showWithdrawDetails(obteNoEntity!!)
            }
        }
    }

    private fun readAtmBoothExtras() {
        when {
            // The when stops at the first match, so an intent with both extras only has its booth
            // read.
            intent.hasExtra("atmBooth") -> {
                atmBoothEntity = intent.extras?.getSerializable(
                    "atmBooth"
                ) as AtmBoothEntity?
            }
            intent.hasExtra("obteNoEntity") -> {
                obteNoEntity = intent.extras?.getSerializable(
                    "obteNoEntity"
                ) as ObteNoSuccessEntity?
            }
        }
    }

    /**
     * The last two animations play when a back-stacked transaction is popped, as when the
     * confirmation screen returns to the amount screen.
     */
    private fun getFragmentTransaction(): FragmentTransaction {
        return supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.slide_in_from_right_pay,
                R.anim.slide_out_to_left_pay,
                R.anim.slide_in_from_left_pay,
                R.anim.slide_out_to_right_pay
            )
    }

    private fun bindViews() {
        toolbar = findViewById(R.id.toolbar)
        contentFrame = findViewById(R.id.flContent)
    }

    /**
     * Committed without addToBackStack, so back from this first screen finds an empty stack and
     * the activity finishes.
     */
    private fun showWithdrawFragment(atmBoothEntity: AtmBoothEntity) {
        val withdrawFragment = ObteNoAmountFragment.newInstance(
            atmBoothEntity,
            object : ObteNoAmountFragment.ObteNoCallback {

                override fun onConfirm() {
                    closeAllScreens()
                }

                override fun onFeeConfirmed(
                    atmBoothEntity: AtmBoothEntity,
                    feeEntity: ObteNoFeeEntity
                ) {
                    showWithdrawConfirm(atmBoothEntity, feeEntity)
                }

                // The failure dialog's button calls onBackPressed, which here closes the activity
                // because nothing is on the back stack yet.
                override fun onError(amount: String) {
                    showMessageDialog(amount, atmBoothEntity.bankName)
                }
            })
        getFragmentTransaction().commitFragment(
            withdrawFragment,
            ObteNoAmountFragment.getTag()
        )
    }

    /**
     * finishAffinity also closes activities below this one in the task, such as the booth list,
     * after the main screen is started.
     */
    private fun closeAllScreens() {
        AuthNavigator.navigateToMain(this)
        finishAffinity()
    }

    private fun showWithdrawConfirm(
        atmBoothEntity: AtmBoothEntity,
        obteNoFeeEntity: ObteNoFeeEntity
    ) {
        val withdrawFragment = ObteNoFragment.Factory.newInstance(
            atmBoothEntity,
            obteNoFeeEntity,
            object : ObteNoFragment.ObteNoCallBack {
                override fun onOtpSent(amount: String) {
                    showMessageDialog(amount, atmBoothEntity.bankName)
                }

                override fun onDismiss() {
                    onBackPressed()
                }

                override fun onResend() {
                    onBackPressed()
                }

                override fun onCancel() {
                    closeAllScreens()
                }

                override fun onRetry() {
                    onBackPressed()
                    // Reload the fee on the amount screen once it is shown again
                    try {
                        val withdrawFragment =
                            supportFragmentManager.getFragmentByTag(ObteNoAmountFragment.getTag()) as ObteNoAmountFragment
                        // Only a visible amount fragment reloads its fee. A missing tag or failed
                        // cast goes to the catch and is just logged.
                        if (withdrawFragment.isVisible) {
                            withdrawFragment.loadWithdrawFee()
                        }
                    } catch (e: Exception) {
                        PayUtils.logThrowable(e)
                    }
                }

                override fun onWithdrawResult(obteNoEntity: ObteNoSuccessEntity) {
                    showWithdrawDetails(obteNoEntity)
                }
            })
        // Removing the amount fragment and adding the confirmation in one back-stacked transaction
        // lets onDismiss, onResend and onRetry undo both with a single onBackPressed.
        getFragmentTransaction()
            .remove(supportFragmentManager.getFragmentByTag(ObteNoAmountFragment.getTag()))
            .addToBackStack(null)
            .commitFragment(withdrawFragment, ObteNoFragment.Factory.getFragmentTag())
    }

    /**
     * Adds the details on top of the steps fragment without removing it. Try again finishes
     * without calling setResult here, unlike back, which sets RESULT_OK.
     */
    private fun showSuccessScreen(obteNoEntity: ObteNoSuccessEntity) {
        status = "obteNoCompleted"
        toolbar.setNavigationIcon(R.drawable.ic_bill_questionmark)
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        val fragment = TransactionDetailsFragment.newInstance(transactionId = obteNoEntity.invoiceId,
            fromTransactionHistory = false, isDebit = true,
            onTryAgainButtonClicked = object : TransactionDetailsFragment.OnTryAgainListener {
                override fun onTryAgain() {
                    finish()
                }
            }
        )
        getFragmentTransaction().commitFragment(
            fragment,
            TransactionDetailsFragment.TAG
        )
    }

    private fun showWithdrawDetails(obteNoEntity: ObteNoSuccessEntity) {
        // Set before any fragment change, so from this point the toolbar icon and the system back
        // both end the activity with RESULT_OK rather than popping fragments.
        status = "obteNoCompleted"

        toolbar.setNavigationIcon(R.drawable.ic_bill_questionmark)
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        val withdrawDetailsFragment =
            ObteNoStepsFragment.Factory.newInstance(obteNoEntity,
                object : ObteNoStepsFragment.Listener {
                    override fun onWithdrawConfirmed(obteNoEntity: ObteNoSuccessEntity) {
                        showSuccessScreen(obteNoEntity)
                    }
                })
        // On the entity-only path no confirmation fragment was ever added, so a plain transaction
        // is used.
        val fragmentTransaction = when {
            atmBoothEntity != null -> getFragmentTransaction().remove(
                supportFragmentManager.getFragmentByTag(ObteNoFragment.Factory.getFragmentTag())
            )
            else -> getFragmentTransaction()
        }
        fragmentTransaction.commitFragment(
            withdrawDetailsFragment, ObteNoStepsFragment.Factory.getFragmentTag()
        )
    }

    /**
     * Uses add rather than replace, so earlier fragments stay in the frame unless a transaction
     * removes them.
     */
    private fun FragmentTransaction.commitFragment(
        fragment: Fragment,
        tag: String
    ) {
        add(R.id.flContent, fragment, tag)
        commit()
    }

    override fun onBackPressed() {
        // The keyboard is hidden on every back press, before either branch runs.
        hideKeyboard()
        if (status == "obteNoCompleted") {
            setResult(Activity.RESULT_OK)
            finish()
        } else super.onBackPressed()
    }

    private fun showMessageDialog(message: String, bankName: String) {
        PaymentDialogs.showRequestFailedDialog(this, message, bankName) { onBackPressed() }
    }

    companion object {
        fun createBoothIntent(
            activity: Activity, atmBoothEntity: AtmBoothEntity
        ) = Intent(activity, ObteNoActivity::class.java).apply {
            // The key must match the one readAtmBoothExtras checks first; the fragments themselves
            // never read it.
            putExtra("atmBooth", atmBoothEntity)
        }

        fun createWithdrawIntent(
            activity: Activity, obteNoSuccessEntity: ObteNoSuccessEntity
        ) = Intent(activity, ObteNoActivity::class.java).apply {
            // Starts the activity directly on the withdrawal steps, with status already set to
            // completed once they show.
            putExtra("obteNoEntity", obteNoSuccessEntity)
        }
    }
}
