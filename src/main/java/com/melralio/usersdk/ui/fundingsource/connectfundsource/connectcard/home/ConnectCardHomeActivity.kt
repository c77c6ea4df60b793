/*
 * Runs a card-connection flow as a stack of fragments in one container: a card list, then a
 * confirmation screen, then a web payment page, ending on a status screen. onCreate reads two
 * flags and a provider list from the intent written by createIntent, then loadCardInfoList adds
 * the list fragment as the base screen. Each callback pushes the next fragment over the previous
 * one, which it hides, or shows a StatusFragment built by createCardFragment. The two flags decide
 * whether the flow ends by returning to the caller or by launching the main screen.
 * paymentCompleted stops back navigation once the web payment finishes.
 */
package com.melralio.usersdk.ui.fundingsource.connectfundsource.connectcard.home

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.card.CardConfirmationModel
import app.cardinput.CardConfirmationFragment
import app.payment.card.CardPaymentFragment
import com.melralio.usersdk.ui.common.base.BaseActivity
import com.melralio.usersdk.ui.core.home.model.PayServiceProvider
import com.melralio.usersdk.ui.core.main.view.PayMainActivity
import com.melralio.usersdk.ui.fundingsource.fundsourcelist.bankfundsourcelist.view.SelvoVioListActivity
import app.dialog2.MessageBottomSheet
import app.extensions.AuthNavigator
import app.extensions.PayUtils
import app.extensions.getExitToRightTransaction
import app.extensions.getFragmentByTag
import pay.publicapi.PayManager
import payment.status.StatusFragment
import usersdk.R
import app.payment.web.WebPaymentFragment

class ConnectCardHomeActivity : BaseActivity() {

    private var confirmationModel: CardConfirmationModel? = null
    /**
     * Read from the intent; in onViewSource it chooses between returning a result to the caller
     * and opening SelvoVioListActivity.
     */
    private var fromFundSourceList: Boolean = false
    /**
     * Read from the intent and also passed into every StatusFragment; in onContinue and exitFlow
     * it chooses between finishing back to the caller and launching the main screen with
     * finishAffinity.
     */
    private var deliverResultOnSuccess: Boolean = false
    /**
     * Set only in onPaymentCompleted and never reset, so from then on onBackPressed returns at
     * once and the back key does nothing.
     */
    private var paymentCompleted: Boolean = false
    private lateinit var fragmentContainer: FrameLayout

    /**
     * The callers pass status 1 after a completed web payment and status 2 after a confirmation
     * error or a cancelled web payment, with the deposit amount.
     */
    private fun createCardFragment(
        status: Int,
        amount: Long,
        errorMessage: String?
    ): StatusFragment {
        return StatusFragment.newInstance(
            status,
            "connectCard",
            amount,
            errorMessage,
            deliverResultOnSuccess,
            cardFundSourceListener
        )
    }

    /**
     * This property is set while the activity is constructed. createCardFragment runs only later
     * from fragment callbacks, so the listener is never null when it is passed.
     */
    private val cardFundSourceListener = object : StatusFragment.Callback {
            override fun onSubmit() {
                // Pops through the activity's own back logic. After a completed payment that logic
                // returns early, so only the toolbar change below takes effect.
                onBackPressed()
                showSelectCardTypeScreen()
            }
            override fun onViewSource(pending: Boolean) {
                if (fromFundSourceList) {
                    // The pending flag goes back in key_view_source, and the caller decides what
                    // to show.
                    setResult(RESULT_OK, Intent().putExtra("key_view_source", pending))
                } else {
                    startActivity(
                        SelvoVioListActivity.createIntent(
                            this@ConnectCardHomeActivity,
                            if (pending) "pending" else "success"
                        )
                    )
                }
                finish()
            }
            override fun onContinue() {
                // When the caller wants a result, this finishes with RESULT_OK. Otherwise it opens
                // the main activity with key_fund_source_card_success, and finishAffinity also
                // closes the activities below this one in the task.
                if (deliverResultOnSuccess) {
                    setResult(RESULT_OK)
                    finish()
                } else {
                    startActivity(
                        Intent(this@ConnectCardHomeActivity, PayMainActivity::class.java)
                            .apply {
                                putExtra("key_fund_source_card_success", true)
                            }
                    )
                    finishAffinity()
                }
            }

            override fun onError() {
                // Closes the flow without setting a result.
                finish()
            }
        }

    /**
     * Changes only the toolbar and action bar. Callers pop the fragments themselves beforehand.
     */
    private fun showSelectCardTypeScreen() {
        val selectCardLabel = getString(R.string.select_card_type_amount_pay)
        setToolbarTitle(selectCardLabel)
        showActionBar()
    }

    private fun showCardPaymentFlow(cardConfirmationModel: CardConfirmationModel) {
        val fragment = CardConfirmationFragment.newInstance(
            cardConfirmationModel,
            object : CardConfirmationFragment.CardConfirmationCallback {

                override fun onPaymentUrl(
                    paymentUrl: String,
                    model: CardConfirmationModel
                ) {
                    showPaymentWebView(paymentUrl, model)
                }

                override fun onCancel() {
                    // Popping the confirmation entry also reverses the hide in the same
                    // transaction, so the card list shows again.
                    supportFragmentManager
                        .popBackStack()
                    setToolbarTitleById(R.string.connect_card)
                }

                override fun onError(message: String?) {
                    // The card list stays hidden while the confirmation fragment is swapped for a
                    // status-2 screen. Because this is on the back stack, back undoes it.
                    getExitToRightTransaction()
                        .remove(
                            supportFragmentManager.getFragmentByTag(
                                CardConfirmationFragment.getFragmentTag()
                            )
                        )
                        .add(
                            R.id.fragmentContainer,
                            createCardFragment(
                                2,
                                cardConfirmationModel.depositAmount,
                                message
                            )
                        )
                        .addToBackStack(null)
                        .commit()
                }

                override fun onConfirm() {
                    exitFlow()
                }
            }
        )

        // Keeps the card list behind the confirmation screen on the back stack
        getExitToRightTransaction()
            .hide(
                supportFragmentManager.getFragmentByTag(
                    CardPaymentFragment.tag
                )
            )
            .add(R.id.fragmentContainer, fragment, CardConfirmationFragment.getFragmentTag())
            .addToBackStack(null)
            .commit()
        setToolbarTitleById(R.string.connect_card)
    }

    private fun loadCardInfoList() {
      // If the extra is missing, no fragment is added and the container stays empty.
      val cardInfoArray = intent.getParcelableArrayListExtra<PayServiceProvider>("card_info_list")?: return
        val fragment = CardPaymentFragment.create(
            object : CardPaymentFragment.PaymentCallback {
                override fun onPaymentRequested(
                    cardConfirmationModel: CardConfirmationModel
                ) {
                    showCardPaymentFlow(cardConfirmationModel)
                }

                override fun onConfirm() {
                    exitFlow()
                }
            },
            cardInfoArray
        )

        // This is not added to the back stack, so it is the base screen. Back with an empty stack
        // reaches super.onBackPressed and finishes the activity.
        getExitToRightTransaction()
            .add(
                R.id.fragmentContainer,
                fragment,
                CardPaymentFragment.tag
            )
            .commit()
    }
    private fun showCancelDialog() {
        // The primary button finishes the activity without a result. The secondary one only
        // dismisses the sheet.
        MessageBottomSheet.Builder()
            .setIconResId(R.drawable.ic_payment_cancel)
            .setTitle(getString(R.string.cancel_add_money_pay))
            .setMessage(getString(R.string.cancel_add_money_message_pay))
            .setOrientation(LinearLayout.HORIZONTAL)
            .setSecondaryButtonText(getString(R.string.no_pay))
            .setPrimaryButtonText(getString(R.string.yes_pay))
            .setListener(object : MessageBottomSheet.ActionListener {
                override fun onPrimaryClick() {
                    finish()
                }

                override fun onSecondaryClick() {
                }
            }).build().show(supportFragmentManager, "")
    }

    /**
     * Shared by the confirm callbacks of both the list and the confirmation screen. It either
     * finishes back to the caller or goes to the main screen through AuthNavigator and clears the
     * affinity.
     */
    private fun exitFlow() {
        if (deliverResultOnSuccess) {
            finish()
        } else {
            AuthNavigator.navigateToMain(this)
            finishAffinity()
        }
    }
    /**
     * Keeps the model, then pushes the web page over the hidden confirmation screen. If the model
     * is null, the status screens show an amount of 0.
     */
    fun showPaymentWebView(paymentUrl: String, model: CardConfirmationModel?) {
        confirmationModel = model
        val webFragment =  WebPaymentFragment.newInstance(
            paymentUrl,
            object : WebPaymentFragment.Callback {

                override fun onPaymentCompleted(params: Map<String, String>) {
                    // This flag is set before anything else, so a back press during the
                    // transaction below is already ignored.
                    paymentCompleted = true
                    PayUtils.getUserSession().fundSourceDataUpdated = true
                    // After the session is marked with updated funding data, the manager is told
                    // to log out.
                    PayManager.getInstance().notifyLogout()
                    // replace takes every fragment out of the container and is not added to the
                    // back stack. The status-1 screen is therefore the only thing left, and back
                    // cannot reach earlier screens.
                    getExitToRightTransaction()
                        .replace(
                            R.id.fragmentContainer,
                            createCardFragment(
                                1,
                                model?.depositAmount ?: 0L,
                                null
                            )
                        )
                        .commit()
                }
                override fun onPaymentCancelled() {
                    // Swaps the web fragment for a status-2 screen, leaving the confirmation
                    // screen hidden underneath.
                    getExitToRightTransaction()
                        .remove(
                            supportFragmentManager.getFragmentByTag(
                                WebPaymentFragment.getFragmentTag()
                            )
                        )
                        .add(
                            R.id.fragmentContainer,
                            createCardFragment(
                                2,
                                model?.depositAmount ?: 0L,
                                null
                            )
                        )
                        .addToBackStack(null)
                        .commit()
                }
            }
        )
        // The four animations are enter, exit, pop-enter and pop-exit in that order. Pushing the
        // page fades, and popping it slides to the right.
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.fade_in,
                R.anim.fade_out,
                R.anim.slide_in_right,
                R.anim.slide_out_right
            )
            .hide(
                supportFragmentManager.getFragmentByTag(
                   CardConfirmationFragment.getFragmentTag()
                )
            )
            .add(
                R.id.fragmentContainer,
                webFragment,
                WebPaymentFragment.getFragmentTag()
            )
            .addToBackStack(null)
            .commit()
        setToolbarTitleById(R.string.payment_page)
    }

    override fun onBackPressed() {
        hideKeyboard()
        if (paymentCompleted) return
        // While the web page is visible, back asks for confirmation instead of popping.
        val webFragment = supportFragmentManager
            .findFragmentByTag(WebPaymentFragment.getFragmentTag())

        if (
            webFragment != null && webFragment.isVisible
        ) {
            showCancelDialog()

        } else {
            // Example: list, then confirmation (1 entry), then web page (2), then cancel status
            // (3). The count is 3, so three pops are queued and the list is back. With exactly 1
            // entry, super pops only the confirmation screen.
            if (supportFragmentManager.backStackEntryCount >= 2) {
                // Clears the whole back stack to return to the card type selection
                for (i in 1..supportFragmentManager.backStackEntryCount) {
                    supportFragmentManager.popBackStack()
                }
                showSelectCardTypeScreen()
            } else {
                super.onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_connect_card_home)

        // Both flags default to false when the extra is absent, which means the flow ends on the
        // main screen and does not return a result.
        fromFundSourceList = intent.getBooleanExtra(
            "key_is_from_fund_source_list",
            false
        )
        deliverResultOnSuccess = intent.getBooleanExtra(
            "key_should_deliver_result_while_success",
            false
        )

        // The flags above must be read before loadCardInfoList, because fragments created later
        // capture deliverResultOnSuccess.
        bindViews()
        setToolbarTitleById(R.string.select_card_type_amount_pay)
        loadCardInfoList()
    }

    private fun bindViews() {
        fragmentContainer = findViewById(R.id.fragmentContainer)
    }

    companion object {
        /**
         * The keys written here must match the ones read in onCreate and loadCardInfoList. The
         * provider list is carried as parcelables.
         */
        fun createIntent(
            fromFundSourceList: Boolean,
            deliverResult: Boolean,
            cardInfoArray: ArrayList<PayServiceProvider>,
            activity: Activity
        ): Intent {
            return Intent(activity, ConnectCardHomeActivity::class.java).apply {
                putExtra(
                   "key_is_from_fund_source_list",
                    fromFundSourceList
                )
                putExtra(
                    "key_should_deliver_result_while_success",
                    deliverResult
                )
                putParcelableArrayListExtra(
                    "card_info_list",
                   cardInfoArray
                )

            }
        }
    }

}
