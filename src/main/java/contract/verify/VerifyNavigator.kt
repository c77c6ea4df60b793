/*
 * Declares a view contract whose one added action is moving to the next step.
 */
package contract.verify

import app.mvp.base.MvpView

interface VerifyNavigator : MvpView {

    fun navigateNext()

}
