/*
 * Scans a QR code and turns a non-empty scan into merchant data that is handed back to the calling
 * activity as its result. A presenter is built and attached in onCreate and detached in onDestroy,
 * so presenter calls are only valid between those two points. An empty scan shows an invalid-QR
 * error state after 500 ms. When the presenter reports loaded merchant data, it is returned after
 * 500 ms with RESULT_OK and the activity finishes. When the presenter calls requestMerchantInfo,
 * the same invalid-QR error is shown at once.
 */
package com.melralio.usersdk.ui.makepayment.paymentqr.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import com.melralio.usersdk.ui.common.base.baseqr.BaseQrCodeReaderActivity
import app.extensions.PayUtils
import app.makepayment.MakePaymentComponent
import app.merchant3.MerchantData
import app.merchant2.MerchantInfoScreen
import app.merchant2.MerchantInfoView
import resources.R

class MakePaymentQrReaderActivity : BaseQrCodeReaderActivity(), MerchantInfoScreen {
    companion object
    /**
     * Set only by initPresenter in onCreate. As a lateinit property, reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var presenter: MerchantInfoView

    private fun initPresenter() {
        // The component takes the app component from PayUtils and exposes the presenter.
        // attachView must follow so the presenter can call this screen back.
        presenter = MakePaymentComponent.builder().appComponent(PayUtils.getAppComponent()).build().presenter
        presenter.attachView(this)
    }

    private fun showInvalidQrMessage(activity: MakePaymentQrReaderActivity) {
        val title = activity.getString(R.string.invalid_qr_code_pay)
        val description = activity.getString(R.string.invalid_qr_make_payment)
        activity.showErrorState(title, description)
    }

    private fun returnMerchantData(merchantData: MerchantData) {
        val data = Intent()
        // The result extra key under which the MerchantData is returned. Renaming it changes what
        // the caller receives.
        data.putExtra("merchant_data", merchantData)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    /**
     * Shows the same invalid-QR title and description as showInvalidQrMessage, but immediately and
     * not posted through a Handler.
     */
    override fun requestMerchantInfo() {
        val title = getString(R.string.invalid_qr_code_pay)
        val description = getString(R.string.invalid_qr_make_payment)
        super.showErrorState(title, description)
    }

    override fun onCodeScanned(data: String) {
        if (data.isNotEmpty()) {
            // The raw scanned text goes straight to the presenter, which later answers through
            // onMerchantInfoLoaded or requestMerchantInfo.
            presenter.showMerchantMessage(data, false)
        } else {
            val activity = this
            // Posted to the main looper with a 500 ms delay, using the activity reference captured
            // just above.
            Handler(mainLooper).postDelayed({
                showInvalidQrMessage(activity)
            }, 500)
        }
    }

    /**
     * These three hooks feed the base reader: number entry is off, and suggestion texts are given
     * for before and after a scan.
     */
    override fun isNumberEntryEnabled(): Boolean = false

    override fun getDefaultSuggestion(): String = getString(R.string.scan_qr_code_to_make_a_payment_pay)

    override fun getScannedSuggestion(): String = getString(R.string.fetching_merchant_data)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initPresenter()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching after super.onDestroy stops the presenter from calling back into a destroyed
        // screen.
        presenter.detachView()
    }

    private fun deliverMerchantData(activity: MakePaymentQrReaderActivity, merchantData: MerchantData) {
        activity.returnMerchantData(merchantData)
    }

    override fun onMerchantInfoLoaded(merchantData: MerchantData) {
        val activity = this
        // The result is delivered 500 ms after loading rather than straight away, through
        // deliverMerchantData on the captured activity.
        Handler(mainLooper).postDelayed({
            deliverMerchantData(activity, merchantData)
        }, 500)
    }
}
