/*
 * Saves a picked location as a saved address, either by creating it or, when a matching one
 * exists, by asking the view to confirm an edit. Home, work and campus are matched through
 * AddressCache; other types are matched by title against the list from showSavedLocations, so that
 * call must come first. A new address goes through getAreaInfo and then the view's selectLocation.
 * An edit sent through showSelectedLocation calls updateArea and then onLocationsRequested. Both
 * requests show progress, are added to the shared CompositeDisposable and send failures to
 * showError.
 */
package app.address

import app.address.model.AddSaveAddress
import app.address6.AddAddressEntity
import app.address7.AddressCache
import app.api.services.AreaRepository
import app.callback3.ResultCallback
import app.common.callback.BasePresenter
import app.error.model.ApiError
import app.error.model.ApiErrorBase
import app.location.view.LocationPresenter
import app.location.view.LocationView
import com.ixdenix.user.R
import com.ixdenix.user.ui.base.LocationData
import ride.model.RideItem

class SaveAddressPresenter(
    compositeDisposable: io.reactivex.disposables.CompositeDisposable,
    addressApiRepository: AreaRepository
) : BasePresenter<LocationPresenter>(compositeDisposable), LocationView {
    private val addressRepository: AreaRepository = addressApiRepository
    /**
     * Copy of the last list given to showSavedLocations. Until that call it stays empty, so every
     * custom title is treated as a new address.
     */
    private var addresses = ArrayList<RideItem>()

    override fun showSavedLocations(addressList: ArrayList<RideItem>) {
        addresses.clear()
        addresses.addAll(addressList)
    }

    override fun showSelectedLocation(addSaveAddress: AddSaveAddress) {
        val v = view ?: return
        v.showProgress()
        // getAddressId() must be non-null here or the !! throws.
        compositeDisposable.add(
            addressRepository.updateArea(addSaveAddress.getAddressId()!!, addSaveAddress, object :
                ResultCallback<okhttp3.ResponseBody> {
                override fun onSuccess(response: okhttp3.ResponseBody) {
                    closeAfterSave()
                }

                override fun onError(error: ApiError) {
                    showError(error)
                }
            })
        )
    }

    /**
     * Ends a successful update by hiding progress and asking the view to reload its locations. It
     * does nothing if the view is gone.
     */
    private fun closeAfterSave() {
        val v = view ?: return
        v.hideProgress()
        v.onLocationsRequested()
    }

    /**
     * Progress is hidden first so it clears even when the base handleError consumes the error.
     * Otherwise an ApiErrorBase shows its own message and any other error shows a fixed generic
     * text.
     */
    private fun showError(error: ApiError) {
        val v = view ?: return
        v.hideProgress()
        if (handleError(error)) return
        when (error) {
            is ApiErrorBase -> v.showMessage(error.message)
            else -> v.showMessage("Something went wrong. Please try again later.")
        }
    }

    override fun showLocationDetails(locationData: LocationData, addressType: Int, title: String) {
        if (view == null) return
        // The title is passed only for type 2, and every other type passes null in that slot. The
        // !! on addressName and latLng require both to be set.
        val addAddressEntity =
            AddSaveAddress(
                null,
                addressType,
                locationData.addressName!!,
                locationData.latLng!!.latitude,
                locationData.latLng!!.longitude,
                null,
                if (addressType == 2) title else null,
                locationData.placeId
            )
        // 0: home, 1: work, 3: campus; any other type is matched against the saved addresses by title
        when (addressType) {
            0 -> {
                showPredefinedLocation(addAddressEntity, AddressCache.getHomeLocation(), R.string.home)
            }
            1 -> {
                showPredefinedLocation(addAddressEntity, AddressCache.getWorkLocation(), R.string.work)
            }
            3 -> {
                showPredefinedLocation(addAddressEntity, AddressCache.getCampusLocation(), R.string.campus)
            }
            else -> {
                handleExistingAddress(title, addAddressEntity)
            }
        }
    }

    private fun handleExistingAddress(title: String, addressEntity: AddSaveAddress) {
        // The first saved item whose text equals the title, ignoring case, wins. For example, the
        // title "gym" matches a saved "Gym". With no match the address is created as new.
        val current = addresses.firstOrNull { it.text.equals(title, ignoreCase = true) }

        if (current == null) {
            saveNewAddress(addressEntity)
        } else {
            // The matched item's timestamp, as a string, is set as the entity's address id before
            // the view is asked to confirm the edit.
            addressEntity.setAddressId(current.timestamp.toString())
            view?.let { v ->
                v.saveLocation(
                    String.format(
                        v.baseActivity.getString(R.string.address_edit_title),
                        title
                    ),
                    String.format(
                        v.baseActivity.getString(R.string.address_edit_message),
                        title
                    ),
                    addressEntity
                )
            }
        }

    }

    private fun showPredefinedLocation(
        addAddressEntity: AddSaveAddress,
        locationData: LocationData?,
        title: Int
    ) {
        // A null cache entry means nothing is saved for this slot, so the address is created.
        // Otherwise the cached locationId, when present, is copied in, and the slot's string
        // resource is put into both the title and the message formats.
        if (locationData == null) {
            saveNewAddress(addAddressEntity)
        } else {
            locationData.locationId?.let {
                addAddressEntity.setAddressId(it)
            }
            view?.let { v ->
                v.saveLocation(
                    String.format(
                        v.baseActivity.getString(R.string.address_edit_title),
                        v.baseActivity.getString(title)
                    ),
                    String.format(
                        v.baseActivity.getString(R.string.address_edit_message),
                        v.baseActivity.getString(title)
                    ),
                    addAddressEntity
                )
            }
        }
    }

    /**
     * The response body is not used. On success, the entity that was sent is handed to the view's
     * selectLocation.
     */
    private fun saveNewAddress(address: AddSaveAddress) {
        val v = view ?: return
        v.showProgress()
        compositeDisposable.add(
            addressRepository.getAreaInfo(address, object : ResultCallback<AddAddressEntity> {
                override fun onSuccess(response: AddAddressEntity) {
                    showUpdatedAddress(address)
                }

                override fun onError(error: ApiError) {
                    showError(error)
                }
            })
        )
    }

    private fun showUpdatedAddress(addAddressEntity: AddSaveAddress) {
        view?.let {
            it.hideProgress()
            it.selectLocation(addAddressEntity)
        }
    }
}
