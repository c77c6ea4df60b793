/*
 * Declares the loader, failure and success callbacks that a settings screen's view implements.
 */
package contract.settings

import app.mvp.base.MvpView

interface SettingsView : MvpView {

    fun showLoader3()

    fun hideLoader3()

    fun showFailure()

    fun showSuccess()

}
