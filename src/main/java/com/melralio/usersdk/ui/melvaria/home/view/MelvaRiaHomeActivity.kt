/*
 * Runs a split-payment flow inside one fragment container and reports the outcome to the activity
 * that started it. onCreate reads the split amount, invoice id and list position from the
 * launching intent, then shows the recipient picker. Picking recipients swaps in the amount-split
 * screen, and submitting the split swaps in the PIN confirmation screen; each swap removes the
 * previous fragment and is recorded on the back stack. Confirming returns RESULT_OK, and
 * cancelling at either later step opens the expired dialog, which returns RESULT_CANCELED with an
 * expiry flag. Both results echo back the invoice id and list position.
 */
package com.melralio.usersdk.ui.melvaria.home.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import res.AnimRes
import res.IdRes
import res.LayoutRes
import res.StringRes
import app.extensions.PaymentDialogs
import app.extensions.requireFragmentByTag
import app.melvaria.amountsplit.AmountSplitFragment
import payment5.TransactionLimit
import melvaria.MelvaRiaConfirmPinFragment
import melvaria.ui.RecipientsSelectFragment
import com.melralio.usersdk.ui.common.base.BaseActivity
import com.melralio.usersdk.ui.findreceiver.model.ReceiverInfo

class MelvaRiaHomeActivity : BaseActivity() {

    companion object {
        /**
         * Lazily created once and shared by every caller that builds a launch intent for this
         * screen.
         */
        val factory: IntentFactory by lazy { IntentFactory() }


        /**
         * Called by the amount-split callback to move on to the PIN step; it only forwards to the
         * private method on the given instance.
         */
        fun forwardToHome(
                activity: MelvaRiaHomeActivity,
                subject: String,
                amount: Long,
                requestGroupId: String,
                contactList: ArrayList<ReceiverInfo>,
        ) {
            activity.showHomeFragment(subject, amount, requestGroupId, contactList)
        }

        fun forwardToSendMoney(
                activity: MelvaRiaHomeActivity,
                amount: Long,
                solreRixSubject: String,
                participantCount: Int,
                sendMoney: TransactionLimit,
                contactList: ArrayList<ReceiverInfo>

        ) {
            activity.showSendMoneyFragment(amount, solreRixSubject, participantCount, sendMoney, contactList)
        }

        /**
         * Returns the value init read from the launch intent, or an empty string when that extra
         * was absent.
         */
        fun getInvoiceId(activity: MelvaRiaHomeActivity): String = activity.invoiceId

        /**
         * Returns -1 when the launch intent carried no position, because that is the default init
         * passes to getIntExtra.
         */
        fun getTransactionListPosition(activity: MelvaRiaHomeActivity): Int = activity.transactionListPosition
    }

    /**
     * These starting values never reach the UI, because onCreate calls init and overwrites them
     * before any fragment is shown.
     */
    private var splitAmount: Long = 0L
    private var invoiceId: String = ""
    private var transactionListPosition: Int = 0

    private fun init() {
        // A missing extra yields -1, and that value is passed unchanged to the recipient picker.
        splitAmount = intent.getLongExtra("split_amount", -1L)
        invoiceId = intent.getStringExtra("invoice_id").orEmpty()
        transactionListPosition = intent.getIntExtra("transaction_list_position", -1)
    }

    private fun showHomeFragment(
            subject: String,
            amount: Long,
            activeRequestGroupId: String,
            contactList: ArrayList<ReceiverInfo>
    ) {
        // The last two animations play when the back stack pops this transaction, sliding the
        // previous screen back in from the left.
        supportFragmentManager.beginTransaction()
                .setCustomAnimations(AnimRes.enter_from_right, AnimRes.exit_to_left, AnimRes.enter_from_left, AnimRes.exit_to_right)
                .remove(supportFragmentManager.requireFragmentByTag(AmountSplitFragment.TAG))
                .add(IdRes.fragmentContainer, MelvaRiaConfirmPinFragment.newInstance(subject, amount, activeRequestGroupId, contactList, object: MelvaRiaConfirmPinFragment.FragmentCallBack {
                    override fun onCancel() {
                       finishAsExpired()
                    }

                    // The result carries the request id from the PIN screen along with the invoice
                    // id and list position, so the caller can tell which row the new group request
                    // belongs to.
                    override fun onConfirm(solreRixRequestId: String) {
                        val intent = Intent()
                        intent.putExtra("invoice_id", getInvoiceId(this@MelvaRiaHomeActivity))
                        intent.putExtra("group_request_id", solreRixRequestId)
                        intent.putExtra("transaction_list_position", getTransactionListPosition(this@MelvaRiaHomeActivity))
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }

                }), MelvaRiaConfirmPinFragment.fragmentTag)
                .addToBackStack(null)
                .commit()
    }

    /**
     * This first fragment is not put on the back stack, so it is the base that the later screens
     * pop back to.
     */
    private fun showSplitFragment(amount: Long) {
        supportFragmentManager.beginTransaction()
                .add(IdRes.fragmentContainer, RecipientsSelectFragment.newInstance(amount, object : RecipientsSelectFragment.RecipientSelectCallback {
                    override fun onRecipientsSelected(
                            amount: Long,
                            solreRixSubject: String,
                            participantCount: Int,
                            sendMoney: TransactionLimit,
                            contactList: ArrayList<ReceiverInfo>
                    ) {
                        // The activity passes itself so the companion forwarder can reach the
                        // private transaction method.
                        forwardToSendMoney(this@MelvaRiaHomeActivity, amount, solreRixSubject, participantCount, sendMoney, contactList)
                    }

                }), RecipientsSelectFragment.getFragmentTag()).commit()
    }

    private fun showSendMoneyFragment(
            amount: Long,
            solreRixSubject: String,
            participantCount: Int,
            sendMoney: TransactionLimit,
            contactList: ArrayList<ReceiverInfo>
    ) {
        supportFragmentManager.beginTransaction()
                .setCustomAnimations(AnimRes.enter_from_right, AnimRes.exit_to_left, AnimRes.enter_from_left, AnimRes.exit_to_right)
                .remove(supportFragmentManager.requireFragmentByTag(RecipientsSelectFragment.getFragmentTag()))

                .add(IdRes.fragmentContainer, AmountSplitFragment.newInstance(invoiceId, amount, solreRixSubject, participantCount, contactList, sendMoney, object : AmountSplitFragment.Callback {
                    override fun onCancel() {
                        finishAsExpired()
                    }

                    // Gives a receiver removed on the split screen back to the recipient picker,
                    // so it can be selected again after going back.
                    override fun onReceiverRemoved(receiverInfo: ReceiverInfo) {
                        val fragment = supportFragmentManager.requireFragmentByTag(RecipientsSelectFragment.getFragmentTag()) as RecipientsSelectFragment
                        fragment.addReceiver(receiverInfo)
                    }

                    // Keeps the picker's subject in step with edits made on the split screen.
                    override fun onSubjectChanged(newSubject: String) {
                        val fragment = supportFragmentManager.requireFragmentByTag(RecipientsSelectFragment.getFragmentTag()) as RecipientsSelectFragment
                        fragment.setSubject(newSubject)
                    }

                    override fun onSplitSubmitted(
                            subject: String,
                            amount: Long,
                            activeRequestGroupId: String,
                            contactList: ArrayList<ReceiverInfo>
                    ) {
                        forwardToHome(this@MelvaRiaHomeActivity, subject, amount, activeRequestGroupId, contactList)
                    }

                }), AmountSplitFragment.TAG)
                .addToBackStack(null)
                .commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.activity_create_payment_request)
        // init must run before showSplitFragment, because it sets the splitAmount that the picker
        // receives.
        init()
        setToolbarTitleById(StringRes.split_money)
        showSplitFragment(splitAmount)
    }

    /**
     * The result is set and the activity finished only when the dialog's button is clicked, not
     * when the dialog first appears.
     */
    fun finishAsExpired() {
        PaymentDialogs.showRequestExpiredDialog(this, object : PaymentDialogs.SingleClickListener {
            override fun onClick() {
                val intent = Intent()
                intent.putExtra("is_split_pay_request_expired", true)
                intent.putExtra("transaction_list_position", getTransactionListPosition(this@MelvaRiaHomeActivity))
                intent.putExtra("invoice_id", getInvoiceId(this@MelvaRiaHomeActivity))
                setResult(Activity.RESULT_CANCELED, intent)
                finish()
            }

        })
    }


    class IntentFactory {
        /**
         * The three extra keys must match the ones init reads, or the activity will fall back to
         * -1 and an empty invoice id.
         */
        fun createIntent(activity: Activity, splitAmount: Long, invoiceId: String, transactionListPosition: Int): Intent = Intent(activity, MelvaRiaHomeActivity:: class.java).apply {
            putExtra("split_amount", splitAmount)
            putExtra("invoice_id", invoiceId)
            putExtra("transaction_list_position", transactionListPosition)
            }
    }


}
