package resetpincontract

import app.mvp.base.MvpView

/**
 * The reset step's screen: the new PIN was set, or the reset session is gone (exit).
 */
interface ResetPinView : MvpView {

    fun onResetSuccess()

    fun showExitDialog()
}
