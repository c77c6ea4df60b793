/*
 * Scans a QR code and sends any non-empty result to the settings presenter, then reacts to the
 * presenter's callbacks. showSettings opens the make-payment screen for a MerchantData. showBanner
 * opens a MoneyActionSheet: requesting or sending money opens the matching screen for the
 * customer, and closing the sheet resumes scanning. hideLoading and an empty scan both show the
 * same invalid-code error state. The presenter is built and attached in onCreate, before any scan
 * callback can reach it, and is detached in onDestroy.
 */
package com.melralio.usersdk.ui.core.homeqrscan.view

import android.os.Bundle
import android.os.Handler

import resources.StringRes

import app.dashboard.HomeQrScannerComponentBuilder
import app.extensions.PayUtils
import app.merchant3.MerchantData
import app.receiver.ReceiverInfoResponse
import pay.moneyaction.MoneyActionSheet
import ui.settings.SettingsPresenter
import ui.settings.SettingsView

import com.melralio.usersdk.ui.common.base.baseqr.BaseQrCodeReaderActivity
import com.melralio.usersdk.ui.makepayment.home.view.MakePaymentHomeActivity
import com.melralio.usersdk.ui.requestmoney.home.RequestMoneyHomeActivity
import com.melralio.usersdk.ui.sendmoney.home.view.SendMoneyActivity

class HomeQrScannerActivity : BaseQrCodeReaderActivity(), SettingsView {

    /**
     * Assigned in init, so reading it before onCreate has run init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var presenter: SettingsPresenter


    private fun init() {
        val component = HomeQrScannerComponentBuilder.builder()
            .appComponent(PayUtils.getAppComponent())
            .build()
        presenter = component.getPresenter()
        presenter.attachView(this)
    }

    override fun showSettings(merchant: MerchantData) {
        startActivity(MakePaymentHomeActivity.createIntent(this, merchant))
        // Finishing removes the scanner from the back stack, so pressing back on the payment
        // screen does not return here.
        finish()
    }

    override fun showBanner(customer: ReceiverInfoResponse) {

        val moneyActionSheet = MoneyActionSheet.create(

            object : MoneyActionSheet.Listener {
                override fun onRequestMoney() {
                    startActivity(RequestMoneyHomeActivity.createIntent(this@HomeQrScannerActivity,customer))
                    finish()
                }

                override fun onSendMoney() {
                    startActivity(SendMoneyActivity.createReceiverIntent(this@HomeQrScannerActivity, customer))
                    finish()
                }

                // Closing the sheet without picking an action keeps this screen open and resumes
                // scanning with retryScan.
                override fun onClose() {
                    restartScan(this@HomeQrScannerActivity)
                }
            }
        )

        // A null tag is passed, so the sheet cannot later be found in the fragment manager by tag.
        moneyActionSheet.show(supportFragmentManager, null)
    }

    override fun hideLoading() {
        showErrorState(
            getString(StringRes.invalid_qr_code_pay),
            getString(StringRes.scan_qr_code_to_complete_pay)
        )
    }

    override fun getDefaultSuggestion() = getString(StringRes.scan_qr_code_for_seamless_pay)
    override fun getScannedSuggestion() = getString(StringRes.fetching_data_pay)


    override fun onCodeScanned(codeText: String) {
        if (codeText.isNotEmpty()) {
            presenter.showError(codeText)
        } else {
            // Empty scan text never reaches the presenter; the invalid-code message is posted to
            // the main looper and appears after 500 ms.
            Handler(mainLooper)
                .postDelayed({ showInvalidQrMessage(this) }, 500)
        }
    }

    override fun isNumberEntryEnabled() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()

    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching stops the presenter from calling back into an activity that is being
        // destroyed.
        presenter.detachView()
    }

    /**
     * The helpers take the activity as a parameter because the companion object has no instance of
     * its own.
     */
    companion object {

        fun restartScan(activity: HomeQrScannerActivity){
            activity.retryScan()
        }

        private fun showInvalidQrMessage(activity: HomeQrScannerActivity) {
            activity.showErrorState(
                activity.getString(StringRes.invalid_qr_code_pay),
                activity.getString(StringRes.scan_qr_code_to_complete_pay)
            )
        }

    }
}
