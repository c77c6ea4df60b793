/*
 * Runs the request-money flow as a stack of fragments in one container. The receiver passed in the
 * intent seeds the participants step. Picking participants adds the amount step over it. Choosing
 * a group adds the confirm step. Confirming opens the payment request details and closes this
 * activity. Each later step hides the one before it rather than replacing it, so earlier fragments
 * keep their state, and the back stack reverses one step at a time.
 */
package com.melralio.usersdk.ui.requestmoney.home

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.extensions.findFragmentByTag
import app.extensions.getExitToRightTransaction
import app.extensions.getSerializableExtraCompat
import app.receiver.ReceiverInfoResponse
import app.requestmoney.ui.RequestMoneyParticipantsFragment
import res.IdRes
import res.LayoutRes
import res.StringRes
import com.melralio.usersdk.ui.common.base.BaseActivity
import com.melralio.usersdk.ui.findreceiver.model.ReceiverInfo
import com.melralio.usersdk.ui.melvaria.splitmoneydetails.view.PaymentRequestDetailsActivity
import requestmoney.confirm2.ConfirmRequestMoneyFragment
import requestmoney2.RequestMoneyEnterAmountFragment

class RequestMoneyHomeActivity : BaseActivity() {

    companion object {
        /**
         * onCreate reads the receiver back under the same "receiver_data" key with
         * getSerializableExtraCompat, so the key and the type must change together.
         */
        fun createIntent(activity: Activity, receiverInfo: ReceiverInfoResponse):Intent{
            val intent = Intent(activity, RequestMoneyHomeActivity::class.java)
            intent.putExtra("receiver_data", receiverInfo)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.activity_request_money_home)
        setToolbarTitleById(StringRes.request_money_pay)
        // A missing extra gives null, which is passed to the participants fragment unchanged.
        showSelectedReceiver(intent.getSerializableExtraCompat("receiver_data", ReceiverInfoResponse::class.java))
    }

    /**
     * This first fragment is added without addToBackStack, so back on this screen finishes the
     * activity instead of leaving an empty container.
     */
    private fun showSelectedReceiver(selectedReceiver: ReceiverInfoResponse?) {
        val transaction = supportFragmentManager.beginTransaction()
        val participantsFragment = RequestMoneyParticipantsFragment.newInstance(selectedReceiver, object : RequestMoneyParticipantsFragment.OnReceiverSelectedListener{
            override fun onReceiversSelected(amount: Int, selectedContactList: ArrayList<ReceiverInfo>) {
                showSelectRecipients(amount, selectedContactList)
            }
        })
        // The tag lets later steps find this fragment to hide it or to update it.
        transaction.add(IdRes.fragment_container, participantsFragment, RequestMoneyParticipantsFragment.fragmentTag)
                .commit()
    }

    /**
     * The participants fragment is hidden, not removed, so it stays alive for onReceiverRemoved.
     * addToBackStack lets back undo both the hide and the add.
     */
    private fun showSelectRecipients(amount: Int, receiverInfoList: ArrayList<ReceiverInfo>) {
        val newFragment = RequestMoneyEnterAmountFragment.newInstance(amount, receiverInfoList, object : RequestMoneyEnterAmountFragment.SelectionListener{
            override fun onReceiverRemoved(receiverInfo: ReceiverInfo) {
                // Finds the hidden participants fragment by its tag and passes it the removed
                // receiver, so both lists stay in step.
                val fragment = supportFragmentManager.findFragmentByTag(RequestMoneyParticipantsFragment.fragmentTag) as RequestMoneyParticipantsFragment
                fragment.setReceiverInfo(receiverInfo)
            }

            override fun onGroupSelected(groupId: String, selectedRecipientList: ArrayList<ReceiverInfo>) {
                showPaymentRequest(groupId, selectedRecipientList)
            }
        })
        getExitToRightTransaction(this).hide(findFragmentByTag(supportFragmentManager, RequestMoneyParticipantsFragment.fragmentTag))
                .add(IdRes.fragment_container, newFragment, RequestMoneyEnterAmountFragment.fragmentTag)
                .addToBackStack(null)
                .commit()
    }

    private fun showPaymentRequest(groupId: String, selectedRecipientList: ArrayList<ReceiverInfo>) {
        val confirmationFragment = ConfirmRequestMoneyFragment.newInstance(groupId, selectedRecipientList, object : ConfirmRequestMoneyFragment.FragmentCallback{
            override fun onConfirmed() {
                val title = getString(StringRes.request_money_pay)
                // The details screen gets the group id, the literal "request_money" and the
                // toolbar title. finish() then drops this activity, so back from the details
                // screen does not return into the flow.
                this@RequestMoneyHomeActivity.startActivity(PaymentRequestDetailsActivity.factory.createIntent(this@RequestMoneyHomeActivity, groupId, "request_money", title))
                finish()
            }
        })
        getExitToRightTransaction(this).hide(findFragmentByTag(supportFragmentManager, RequestMoneyEnterAmountFragment.fragmentTag))
                .add(IdRes.fragment_container, confirmationFragment, ConfirmRequestMoneyFragment.fragmentTag)
                .addToBackStack(null)
                .commit()
    }

    /**
     * The keyboard is hidden after every back press, whether it pops a step or finishes the
     * activity.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        hideKeyboard()
    }

}
