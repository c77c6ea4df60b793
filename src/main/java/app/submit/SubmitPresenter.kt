/*
 * Presenter contract for a SubmitView that sends a CreatePinRequest under a service id.
 */
package app.submit

import app.mvp.base.MvpPresenter
import app.pin.model.CreatePinRequest

interface SubmitPresenter : MvpPresenter<SubmitView>{
    fun submitRequest(serviceId : String, submitRequest : CreatePinRequest)
}
