/*
 * View contract that shows loading, an error, or the loaded PayAppSetting.
 */
package app.fundingsource.presenter

import app.mvp.base.MvpView
import app.pay.status.PayAppSetting

interface ScreenView : MvpView {

    fun onLoading()

    fun onError()

    fun showData(payAppSetting: PayAppSetting)
}
