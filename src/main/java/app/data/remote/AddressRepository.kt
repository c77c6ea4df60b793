/*
 * Serves the AreaRepository interface with address work through the injected AddressApi:
 * autocomplete, reverse geocoding and recent searches, plus listing, creating, updating and
 * deleting saved addresses. The class keeps no state besides that service, so nothing here orders
 * the calls, and each returned Disposable is the caller's to keep and dispose. Which endpoint a
 * method reaches is set by the AddressApi call inside it, so check that call before changing a
 * method.
 */
package app.data.remote

import api.AddressApi
import app.address.model.AddSaveAddress
import app.address6.AddAddressEntity
import app.address6.AddressName
import app.address6.RecentSearchedAddress
import app.address6.SavedAddress
import app.address6.SuggestedAddressRootEntity
import app.api.services.AreaRepository
import app.callback3.ResultCallback
import retrofit2.Response
import okhttp3.ResponseBody
import app.ui.util.subscribeMain
import food.model.DataEnvelope
import io.reactivex.disposables.Disposable

/**
 * Each method forwards to exactly one AddressApi call and routes both success and error to
 * apiCallBack through subscribeMain.
 */
class AddressRepository(private val addressApiService: AddressApi) : AreaRepository {

    override fun getNearbyAreas(latitude: Double, longitude: Double, keyword: String, apiCallBack: ResultCallback<SuggestedAddressRootEntity>): Disposable {
        return addressApiService.autocompleteAddress(latitude, longitude, keyword).subscribeMain(apiCallBack)
    }

    /**
     * addSaveAddress goes to createAddress, while updateArea sends the same type to updateAddress
     * along with the id of the address to change.
     */
    override fun getAreaInfo(addSaveAddress: AddSaveAddress, apiCallBack: ResultCallback<AddAddressEntity>): Disposable {
        return addressApiService.createAddress(addSaveAddress).subscribeMain(apiCallBack)
    }

    override fun getAreaByCoordinates(latitude: Double, longitude: Double, apiCallBack: ResultCallback<AddressName>): Disposable {
        return addressApiService.geocodeLocation(latitude, longitude).subscribeMain(apiCallBack)
    }

    override fun getAreaList(apiCallBack: ResultCallback<DataEnvelope<ArrayList<SavedAddress>>>): Disposable {
        return addressApiService.getAddresses().subscribeMain(apiCallBack)
    }

    /**
     * addressId goes to deleteAddress, and the reply is typed Response<Unit>, so apiCallBack can
     * read the status but gets no body content.
     */
    override fun getAreaByName(addressId: String, apiCallBack: ResultCallback<Response<Unit>>): Disposable {
        return addressApiService.deleteAddress(addressId).subscribeMain(apiCallBack)
    }

    override fun getZonesForCoordinates(latitude: Double, longitude: Double, apiCallBack: ResultCallback<List<RecentSearchedAddress>>): Disposable {
        return addressApiService.getRecentSearches(latitude, longitude).subscribeMain(apiCallBack)
    }

    override fun updateArea(addressId: String, addSaveAddress: AddSaveAddress, apiCallBack: ResultCallback<ResponseBody>): Disposable {
        return addressApiService.updateAddress(addressId, addSaveAddress).subscribeMain(apiCallBack)
    }
}
