package app.common.callback

import android.app.Activity
import android.content.Context

/**
 * Contract shared by fragments and activities so presenters stay unaware of the concrete screen.
 */
interface MvpView {
    fun hideProgress()
    fun showSnackbar(message: String, duration: Int)
    fun getBaseActivity(): Activity
    fun getContext(): Context
    fun checkInternet(): Boolean
    fun showProgress()
    fun showMessage(message: String)
}
