/*
 * Declares load, retry, start2, stop and a ResendOtpResponse attachView as an MvpView contract.
 */
package app.presenter3

import app.mvp.base.MvpView
import otp.model.ResendOtpResponse

interface Presenter : MvpView {
    fun loadData()
    fun retry()
    fun start2()
    fun stop()
    fun attachView(responseData: ResendOtpResponse)
}
