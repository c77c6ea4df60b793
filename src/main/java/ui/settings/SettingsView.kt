package ui.settings

import app.merchant3.MerchantData
import app.mvp.base.MvpView
import app.receiver.ReceiverInfoResponse as ReceiverInfo2

interface SettingsView:MvpView {
    fun showSettings(data: MerchantData)
    fun showBanner(receiverInfo: ReceiverInfo2)
    fun hideLoading()
}
