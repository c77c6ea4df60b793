/*
 * Scans a recipient QR code and returns the recipient to the calling activity. Non-empty scan data
 * goes to the ContactSearchView presenter. The presenter calls back through the
 * ContactPermissionScreen methods, which show error states or deliver the receiver. The
 * "service_type" extra chooses the prompt and error texts. The presenter is attached in onCreate
 * and detached in onDestroy.
 */
package com.melralio.usersdk.ui.sendmoney.talnonia.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import app.di.wallet.WalletComponent
import app.extensions.PayUtils
import app.receiver.ReceiverInfoResponse
import app.sendmoney2.ContactPermissionScreen
import app.sendmoney2.ContactSearchView
import res.StringRes
import com.melralio.usersdk.ui.common.base.baseqr.BaseQrCodeReaderActivity

class SendMoneyQrReaderActivity : BaseQrCodeReaderActivity(), ContactPermissionScreen{

    private lateinit var mPresenter: ContactSearchView
    /**
     * This stays empty unless the "service_type" extra is set. Any value other than
     * "request_money" or "split_money" falls through to the send-money texts.
     */
    private var serviceType: String = ""

    companion object {
        fun createIntent(activity: Activity, serviceType: String) :Intent{
            return Intent(activity, SendMoneyQrReaderActivity::class.java).putExtra("service_type", serviceType)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onDestroy calls detachView on the lateinit presenter, so initPresenter must run here
        // before anything else can use it.
        initPresenter()
        serviceType = intent.getStringExtra("service_type") ?: ""
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    private fun initPresenter() {
        mPresenter = WalletComponent.builder().appComponent(PayUtils.getAppComponent()).build().contactSearchView()
        mPresenter.attachView(this)
    }

    override fun isNumberEntryEnabled(): Boolean {
        return false
    }

    override fun getDefaultSuggestion(): String {
        return when(serviceType){
            "request_money" -> getString(StringRes.scan_to_request_money_pay)
            "split_money" -> getString(StringRes.scan_to_split_money_pay)
            else -> getString(StringRes.scan_to_send_money_pay)
        }
    }

    override fun getScannedSuggestion(): String {
        return getString(StringRes.fetching_user_data_pay)
    }

    /**
     * Empty scan data never reaches the presenter. The retry error is shown 500 ms later on the
     * main thread.
     */
    override fun onCodeScanned(data: String) {
        if(data.isNotEmpty()){
            mPresenter.showMessage(data)
        }else{
            Handler(mainLooper).postDelayed({ showRetry() }, 500)
        }
    }

    override fun showLoading() {
        // As written, showLoading shows the invalid-recipient and not-registered error, not a
        // progress state.
        showErrorState(getString(StringRes.invalid_recipient_pay), getString(StringRes.receiver_not_registered_pay))
    }

    override fun showEmptyState() {
        // Request and split share one empty-state text; every other type uses the send text.
        val description = if(serviceType == "request_money" || serviceType == "split_money") getString(StringRes.empty_recipient_request_pay) else getString(StringRes.empty_recipient_send_pay)
        showErrorState(getString(StringRes.invalid_recipient_pay), description)
    }

    override fun showRetry() {
        val description = if(serviceType == "request_money") getString(StringRes.invalid_recipient_request_money_pay) else if(serviceType == "split_money") getString(StringRes.invalid_recipient_split_money_pay) else getString(StringRes.invalid_recipient_send_money_pay)
        showErrorState(getString(StringRes.invalid_recipient_pay), description)
    }

    override fun showPermissionDenied() {
        showErrorState(getString(StringRes.invalid_recipient_pay), getString(StringRes.cannot_receive_money_pay))
    }

    /**
     * The result is posted 500 ms later on the main looper rather than returned at once.
     */
    override fun showPaymentScreen(responseData: ReceiverInfoResponse) {
        Handler(mainLooper).postDelayed({ returnReceiverResult(responseData) }, 500)
    }

    private fun returnReceiverResult(receiverInfo: ReceiverInfoResponse) {
        // The receiver goes back under "receiver_data", the same key that
        // RequestMoneyHomeActivity.createIntent uses for its extra.
        setResult(Activity.RESULT_OK, Intent().putExtra("receiver_data", receiverInfo))
        finish()
    }
}
