/*
 * Turns a picked location into a saved address and keeps the local address cache in step with the
 * server. showPickupLocation builds an AddSaveAddress and asks the cache whether an address of
 * that type already exists. If one does, the view gets an edit dialog. If not, the repository is
 * asked to add the address. showDetails updates an address that already has an id, and
 * hideProgress reloads the address list into AddressCache. Every request's disposable joins the
 * shared compositeDisposable. Callbacks touch the view only while it is attached, and all failures
 * pass through displayError.
 */
package app.address2

import app.address.model.AddSaveAddress
import app.address6.AddAddressEntity
import app.address6.SavedAddress
import app.address7.AddressCache
import app.api.services.AreaRepository
import app.callback3.ResultCallback
import app.common.callback.BasePresenter
import app.error.model.ApiError
import app.error.model.ApiErrorBase
import com.ixdenix.user.R
import com.ixdenix.user.ui.base.LocationData
import delivery.DeliverySummaryView
import delivery.DeliveryView
import okhttp3.ResponseBody
import food.model.DataEnvelope
import io.reactivex.disposables.CompositeDisposable

class AddressSavePresenter(compositeDisposable: CompositeDisposable, private val addressApiRepository: AreaRepository) :
        BasePresenter<DeliverySummaryView>(compositeDisposable), DeliveryView {
    /**
     * The view's own handleError gets the first chance at the error. Only if it declines does the
     * user see the ApiErrorBase message or the fixed fallback text. Progress is hidden in every
     * case.
     */
    private fun displayError(error: ApiError) {
        view?.run {
            hideProgress()
            if (!handleError(error)) {
                if (error is ApiErrorBase) {
                    showMessage(error.message)
                } else {
                    showMessage("Something went wrong. Please try again later.")
                }
            }
        }
    }

    /**
     * Only types 0 (home), 1 (work) and 3 (campus) are looked up, so any other type is never
     * treated as a duplicate. When a cached location exists, its id is copied onto the address so
     * a later update targets that record. The `!!` throws if that cached id is null.
     */
    private fun fillLocationFromSaved(address: AddSaveAddress): Boolean {
        val savedLocation = when (address.addressType) {
            0 -> AddressCache.getHomeLocation()
            1 -> AddressCache.getWorkLocation()
            3 -> AddressCache.getCampusLocation()
            else -> null
        }
        if (savedLocation != null) {
            address.setAddressId(savedLocation.locationId!!)
            return true
        }
        return false
    }

    private fun showDuplicateAddressDialog(address: AddSaveAddress) {
        view?.run {
            // Both the title and the message fill the address's custom name into their format
            // strings. The address itself goes to the view so it can be passed back, id included,
            // for an update.
            val title = String.format(baseActivity.getString(R.string.address_edit_title), address.customName)
            val message = String.format(baseActivity.getString(R.string.address_edit_message), address.customName)
            showOrderResult(title, message, address)
        }
    }

    /**
     * Nothing is sent when no view is attached. On success the view gets the entity that was sent,
     * not the response body.
     */
    private fun addAddress(addAddressEntity: AddSaveAddress) {
        if (view == null) return
        view?.showProgress()
        compositeDisposable.add(addressApiRepository.getAreaInfo(addAddressEntity, object : ResultCallback<AddAddressEntity> {
            override fun onSuccess(response: AddAddressEntity) {
                view?.run {
                    hideProgress()
                    showRouteDetails(addAddressEntity)
                }
            }

            override fun onError(error: ApiError) {
                displayError(error)

            }
        }))
    }

    /**
     * Only ids 0, 1 and 3 override the caller's title. For example, id 1 with title "Office"
     * becomes "Work", while id 2 keeps "Office".
     */
    override fun showPickupLocation(locationData: LocationData, id: Int, title: String, additionalInfo: String) {
        // if an address of this type is already saved, show the duplicate dialog, else add the address
        var title = title
        when (id) {
            0 -> title = "Home"
            1 -> title = "Work"
            3 -> title = "Campus"
        }
        // The address id starts as null and is filled only by fillLocationFromSaved. addressName
        // and latLng must be non-null, or the `!!` throws.
        val addAddressEntity = AddSaveAddress(null, id, locationData.addressName!!,
                locationData.latLng!!.latitude,
                locationData.latLng!!.longitude, additionalInfo, title, locationData.placeId)

        // fill the id of the saved address of this type and decide the flow
        if (fillLocationFromSaved(addAddressEntity)) {
            showDuplicateAddressDialog(addAddressEntity)
        } else {
            addAddress(addAddressEntity)
        }
    }

    /**
     * Expects the address id to be set already, for example by fillLocationFromSaved; a null id
     * throws at the `!!` before any request starts. On success the view shows its empty state.
     */
    override fun showDetails(addSaveAddress: AddSaveAddress) {
        if (view == null) return
        view?.showProgress()
        compositeDisposable.add(addressApiRepository.updateArea(addSaveAddress.getAddressId()!!, addSaveAddress, object : ResultCallback<ResponseBody> {
            override fun onSuccess(response: ResponseBody) {
                view?.run {
                    hideProgress()
                    showEmptyState()
                }
            }

            override fun onError(error: ApiError) {
                displayError(error)
            }
        }))
    }

    /**
     * No progress indicator is shown for this reload. The fetched list is written to AddressCache
     * only while a view is attached, because its context is needed. Failures go only to
     * handleError, with no fallback message.
     */
    override fun hideProgress() {
        compositeDisposable.add(addressApiRepository.getAreaList(object : ResultCallback<DataEnvelope<ArrayList<SavedAddress>>> {
            override fun onSuccess(response: DataEnvelope<ArrayList<SavedAddress>>) {
                view?.run {
                    AddressCache.saveAddresses(context, response.data)
                }
            }

            override fun onError(err: ApiError) {
                handleError(err)
            }
        }))
    }

}
