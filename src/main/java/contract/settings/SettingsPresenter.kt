/*
 * Declares the presenter contract that binds a SettingsView and receives a ChangePinRequest.
 */
package contract.settings

import app.mvp.base.MvpPresenter
import app.pin.model.ChangePinRequest

interface SettingsPresenter : MvpPresenter<SettingsView> {

    fun setSourceDetails(payRequestEntity: ChangePinRequest)
}
