/*
 * Runs the Nagad connect and add-money flows as a stack of fragments in R.id.fragment_container.
 * onCreate picks the mode: an Intent from createInvoiceIntent opens the invoice at once, and one
 * from createProviderIntent first shows NagadEnterAmountFragment, whose confirmed amount leads to
 * the invoice. A successful invoice pushes WebPaymentFragment on the redirect URL. Completion
 * there replaces the container with a StatusFragment, while cancellation pops back and offers a
 * retry dialog. The fields isAddMoney, fromFundSource and paymentCompleted carry the mode and the
 * progress across these callbacks and decide dialog texts, back handling and status-page actions.
 */
package com.melralio.usersdk.ui.fundingsource.connectfundsource.connectmfs.nagad.home.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.widget.LinearLayout
import androidx.fragment.app.commit
import com.melralio.usersdk.ui.common.base.BaseActivity
import com.melralio.usersdk.ui.core.home.model.PayServiceProvider
import com.melralio.usersdk.ui.fundingsource.connectfundsource.connectmfs.nagad.nagadamount.model.ValvoVioInvoiceData
import com.melralio.usersdk.ui.fundingsource.fundsourcelist.bankfundsourcelist.view.SelvoVioListActivity
import app.dialog2.MessageBottomSheet
import nagad.enteramount.NagadEnterAmountFragment
import prirovan.PriroVanFragment
import pay.publicapi.PayManager
import res.R
import payment.status.StatusFragment
import app.extensions.AuthNavigator
import app.extensions.PayUtils
import app.extensions.getExitToRightTransaction
import app.extensions.getFragmentByTag
import app.extensions.getParcelableExtraCompat
import app.payment.web.WebPaymentFragment

class NagadConnectHomeActivity : BaseActivity() {

    /**
     * Set only in onPaymentCompleted and never cleared, so every later back press is ignored by
     * onBackPressed.
     */
    private var paymentCompleted: Boolean = false

    /**
     * Read from the Intent only in connect mode and stays false in add-money mode. onViewSource
     * uses it to choose between returning a result and starting a new screen.
     */
    private var fromFundSource = false

    /**
     * True exactly when the Intent carries "nagad_invoice_data", as set in onCreate.
     */
    private var isAddMoney = false

    /**
     * One instance is shared by every StatusFragment made in createPaymentFragment.
     */
    private val listener: StatusFragment.Callback = object : StatusFragment.Callback {
        override fun onSubmit() {
            // This goes through the onBackPressed override, so after a completed payment the back
            // press does nothing and only setTitle has an effect.
            onBackPressed()
            setTitle()
        }

        override fun onViewSource(isSuccess: Boolean) {
            if (fromFundSource) {
                // The boolean goes back to the caller under "key_view_source" and finish then
                // closes this screen.
                setResult(RESULT_OK, Intent().putExtra("key_view_source", isSuccess))
            } else {
                startActivity(
                    SelvoVioListActivity.createIntent(
                        this@NagadConnectHomeActivity,
                        if (isSuccess) "pending" else "success"
                    )
                )
            }
            finish()
        }

        override fun onContinue() {
            AuthNavigator.navigateToMain(this@NagadConnectHomeActivity)
            // finishAffinity also finishes the activities below this one in the task that share
            // its affinity, leaving the main screen opened just before.
            finishAffinity()
        }

        override fun onError() {
            finish()
        }
    }

    /**
     * op and message pass straight through, while "connect_nagad" and false are fixed. Both
     * callers pass the invoice amount as txid.
     */
    private fun createPaymentFragment(op: Int, txid: Long, message: String?): StatusFragment {
        return StatusFragment.newInstance(op, "connect_nagad", txid, message, false, listener)
    }

    private fun exitToHome() {
        AuthNavigator.navigateToMain(this)
        finishAffinity()
    }

    /**
     * In add-money mode the invoice is the first fragment and has no back stack entry. In connect
     * mode it hides the amount fragment and is pushed as an entry, so popping shows the amount
     * screen again.
     */
    private fun showInvoice(
        nagadIconUrl: String,
        priroVanData: ValvoVioInvoiceData,
        nagadAccountNumberMasked: String?
    ) {
        val fragment = PriroVanFragment.Factory.newInstance(
            nagadIconUrl,
            priroVanData,
            nagadAccountNumberMasked,
            object : PriroVanFragment.Callback {
                override fun onDismiss() {
                    // In connect mode this pops the invoice's own entry and brings back the amount
                    // page.
                    supportFragmentManager.popBackStack()
                }

                override fun onError(message: String?) {
                    // On failure, a status page with op 2 is pushed over the invoice, which is
                    // removed.
                    getExitToRightTransaction()
                        .remove(supportFragmentManager.getFragmentByTag(PriroVanFragment.Factory.tag))
                        .add(
                            R.id.fragment_container,
                            createPaymentFragment(2, priroVanData.amount, message)
                        )
                        .addToBackStack(null)
                        .commit()
                }

                override fun onSuccess(redirectUrl: String) {
                    // The invoice must stay registered under PriroVanFragment.Factory.tag, because
                    // showWebRedirect finds it by that tag to hide it.
                    showWebRedirect(redirectUrl, priroVanData)
                }

                override fun onRetry() {
                    exitToHome()
                }
            })
        // No amount fragment exists in this mode, so there is nothing to hide.
        if (isAddMoney){
            supportFragmentManager.commit {
                add(
                    R.id.fragment_container,fragment,PriroVanFragment.Factory.tag
                )
            }
        }else{
            getExitToRightTransaction()
                .hide(supportFragmentManager.getFragmentByTag(NagadEnterAmountFragment.getFragmentTag()))
                .add(
                    R.id.fragment_container,
                    fragment,
                    PriroVanFragment.Factory.tag
                )
                .addToBackStack(null)
                .commit()
        }
    }

    /**
     * This is the first fragment in connect mode, added without a back stack entry and tagged so
     * that showInvoice can find it to hide.
     */
    private fun showProviderDetails(provider: PayServiceProvider) {
        supportFragmentManager.commit {
            add(
                R.id.fragment_container,
                NagadEnterAmountFragment.newInstance(
                    provider,
                    object : NagadEnterAmountFragment.FragmentCallback {
                        override fun onAmountConfirmed(
                            nagadIconUrl: String,
                            priroVanData: ValvoVioInvoiceData
                        ) {
                            // No masked account number is known on this path, so null is passed.
                            showInvoice(nagadIconUrl, priroVanData, null)
                        }

                        override fun onCancelled() {
                            exitToHome()
                        }
                    }),
                NagadEnterAmountFragment.getFragmentTag()
            )
        }
    }

    private fun setTitle() {
        setToolbarTitle(getString(R.string.connect_mobile_wallet_pay))
        showActionBar()
    }

    /**
     * Runs after a cancelled web payment has already popped the web page, leaving the invoice on
     * top. The primary button then finishes in add-money mode, or pops the invoice in connect
     * mode, which returns the user to amount entry. setCancelable(false) leaves the buttons as the
     * only way to close the sheet.
     */
    private fun showRetryDialog() {
         MessageBottomSheet.Builder()
            .setTitle(
                getString(
                    when(isAddMoney) {
                        true -> R.string.add_money_failed_pay
                        false -> R.string.understood_pay
                    }
                )
            ).setMessage(getString(when(isAddMoney){
                true -> R.string.add_money_failed_message_pay
                else -> R.string.nagad_connect_failed_message_pay
            }))
            .setIconSize(R.raw.failed_animation, 3)
            .setPrimaryButtonText(getString(
                when(isAddMoney){
                    true -> R.string.understood_pay
                    else -> R.string.try_again_pay
                }
            )).setCancelable(false)
            .setListener(object : MessageBottomSheet.ActionListener{
                override fun onPrimaryClick() {
                    if (isAddMoney){
                        this@NagadConnectHomeActivity.finish()
                    } else{
                        supportFragmentManager.popBackStack()
                    }
                }

                override fun onSecondaryClick() {

                }
            }
            )
            .build().show(
                supportFragmentManager, ""
            )
    }

    /**
     * Reached only while WebPaymentFragment is added. Yes finishes the activity and No only closes
     * the sheet.
     */
    private fun showExitDialog() {
        MessageBottomSheet.Builder()
            .setIconResId(R.drawable.ic_warning)
            .setTitle(getString(
                when(isAddMoney){
                    true -> R.string.exit_add_money_pay
                    false ->R.string.exit_the_process_pay
                }
            ))
            .setMessage(getString(
                when(isAddMoney){
                    true -> R.string.exit_add_money_message_pay
                    false -> R.string.exit_the_process_message_pay
                }
            ))
            .setOrientation(LinearLayout.HORIZONTAL)
            .setSecondaryButtonText(getString(R.string.no_pay))
            .setPrimaryButtonText(getString(R.string.yes_pay))
            .setListener(object : MessageBottomSheet.ActionListener {
                override fun onSecondaryClick() {

                }

                override fun onPrimaryClick() {
                    finish()
                }
            })
            .build().show(
                supportFragmentManager, ""
            )
    }

    override fun onBackPressed() {
        hideKeyboard()
        // The order of these cases matters. For example, after an invoice error in connect mode
        // the stack holds the invoice entry and the error entry. The count is 2, so both are
        // popped and the amount page returns. In add-money mode the same error leaves one entry,
        // which super.onBackPressed pops to show the invoice again.
        when {
            // Back navigation is blocked once the payment has completed.
            paymentCompleted -> return
            // A web page on screen takes precedence over the stack count, so leaving it always
            // needs confirmation.
            supportFragmentManager.findFragmentByTag(WebPaymentFragment.getFragmentTag())?.isAdded == true -> {
                showExitDialog()
            }
            supportFragmentManager.backStackEntryCount == 2 -> {
                supportFragmentManager.popBackStack()
                supportFragmentManager.popBackStack()
                setTitle()
            }
            else -> super.onBackPressed()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_nagad_connect_home)
        // The mode depends only on whether this extra is present.
        isAddMoney = intent.hasExtra("nagad_invoice_data")
        setToolbarTitleById(when (isAddMoney){
            true ->  R.string.add_money_pay
            false -> R.string.connect_mobile_wallet_pay
        })

        if (isAddMoney){
           // This mode requires the invoice extra, which createInvoiceIntent always sets.
           val  priroVanData =
                intent.getParcelableExtraCompat("nagad_invoice_data", ValvoVioInvoiceData::class.java) as ValvoVioInvoiceData
            val nagadIconData =intent.getStringExtra("nagad_icon_data")
            val nagadAccountNumberMasked =intent.getStringExtra("account_number_masked")
            showInvoice(
                priroVanData =priroVanData,
                nagadIconUrl = nagadIconData ?: "",
                nagadAccountNumberMasked = nagadAccountNumberMasked
            )
        } else{
            val provider = intent
                .getParcelableExtraCompat("nagad_provider", PayServiceProvider::class.java) as PayServiceProvider
            // Read only in connect mode.
            fromFundSource = intent.getBooleanExtra("from_fund_source", false)
            showProviderDetails(provider)
        }
    }

    /**
     * Hides the invoice and pushes the web page as one back stack entry, so popping that entry
     * shows the invoice again.
     */
    fun showWebRedirect(redirectUrl: String, valvoVioInvoiceData: ValvoVioInvoiceData) {
        val fragment =
            WebPaymentFragment.Factory.newInstance(redirectUrl, object : WebPaymentFragment.Callback {
                override fun onPaymentCompleted(params: Map<String, String>) {
                    // Set before the transaction so that any back press from now on is ignored.
                    paymentCompleted = true
                    PayUtils.getUserSession().fundSourceDataUpdated = true
                    PayManager.getInstance().notifyLogout()
                    // replace removes every fragment in the container and adds the op 1 status
                    // page without a back stack entry, so nothing earlier can be popped back to.
                    getExitToRightTransaction()
                        .replace(
                            R.id.fragment_container,
                            createPaymentFragment(1, valvoVioInvoiceData.amount, null)
                        )
                        .commit()
                }

                override fun onPaymentCancelled() {
                    supportFragmentManager.popBackStack()
                    // popBackStack is asynchronous. Posting the dialog 300 ms later on the main
                    // looper lets the pop run first.
                    Handler(this@NagadConnectHomeActivity.mainLooper).postDelayed({
                        showRetryDialog()
                    }, 300L)
                }

            })

        supportFragmentManager.commit {
            // The arguments are enter, exit, popEnter and popExit, in that order.
            setCustomAnimations(
                R.anim.enter_from_right,
                R.anim.exit_to_left,
                R.anim.enter_from_left,
                R.anim.exit_to_right
            )
            hide(
                supportFragmentManager.getFragmentByTag(
                    PriroVanFragment.Factory.tag
                )
            )
            add(R.id.fragment_container, fragment, WebPaymentFragment.getFragmentTag())
            addToBackStack(null)
        }

    }

    companion object {
        /**
         * The "nagad_invoice_data" extra written here is what puts onCreate into add-money mode.
         */
        fun createInvoiceIntent(
            iconUrl: String,
            valvoVioInvoiceData: ValvoVioInvoiceData,
            accountNumberMasked: String,
            activity: Activity
        ): Intent {
            return Intent(activity, NagadConnectHomeActivity::class.java).apply {
                putExtra("nagad_invoice_data", valvoVioInvoiceData)
                putExtra("nagad_icon_data",iconUrl)
                putExtra("account_number_masked",accountNumberMasked)
            }
        }
        /**
         * Without the invoice extra, onCreate takes the connect path and reads these two keys.
         */
        fun createProviderIntent(
            payServiceProvider: PayServiceProvider,
            fromFundSource: Boolean,
            activity: Activity
        ): Intent {
            return Intent(activity, NagadConnectHomeActivity::class.java).apply {
                putExtra("nagad_provider", payServiceProvider)
                putExtra("from_fund_source", fromFundSource)
            }
        }
    }
}
