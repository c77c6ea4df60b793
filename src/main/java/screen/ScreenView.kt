/*
 * View callbacks that switch the loading state and show a PayAppSetting.
 */
package screen

import app.mvp.base.MvpView
import app.pay.status.PayAppSetting

/**
 * ScreenView
 * */
interface ScreenView: MvpView {

    fun showLoading()
    fun hideLoading()
    fun showDetails(setting: PayAppSetting)
}
