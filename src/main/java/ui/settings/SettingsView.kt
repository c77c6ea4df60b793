/*
 * Callbacks a SettingsView receives: MerchantData to show, a ReceiverInfoResponse for a banner,
 * and a loading end.
 */
package ui.settings

import app.merchant3.MerchantData
import app.mvp.base.MvpView
import app.receiver.ReceiverInfoResponse

interface SettingsView:MvpView {
    fun showSettings(data: MerchantData)
    fun showBanner(receiverInfo: ReceiverInfoResponse)
    fun hideLoading()
}
