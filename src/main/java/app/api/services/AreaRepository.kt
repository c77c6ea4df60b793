/*
 * Declares the address and area calls that NetworkModule binds to AddressRepository over the
 * AddressApi service. Each call takes a ResultCallback last and returns a Disposable that cancels
 * it.
 */
package app.api.services

import app.address.model.AddSaveAddress
import app.address6.AddAddressEntity
import app.address6.AddressName
import app.address6.RecentSearchedAddress
import app.address6.SavedAddress
import app.address6.SuggestedAddressRootEntity
import app.callback3.ResultCallback
import food.model.DataEnvelope

interface AreaRepository {
    /**
     * Of the three coordinate lookups, only this one also takes a language String.
     * getAreaByCoordinates and getZonesForCoordinates take the same two Doubles and differ only in
     * result type.
     */
    fun getNearbyAreas(latitude: Double, longitude: Double, language: String, callback: ResultCallback<SuggestedAddressRootEntity>): io.reactivex.disposables.Disposable

    fun updateArea(addressId: String, key: AddSaveAddress, callback: ResultCallback<okhttp3.ResponseBody>): io.reactivex.disposables.Disposable

    fun getAreaList(callback: ResultCallback<DataEnvelope<ArrayList<SavedAddress>>>): io.reactivex.disposables.Disposable

    fun getAreaInfo(request: AddSaveAddress, callback: ResultCallback<AddAddressEntity>): io.reactivex.disposables.Disposable

    fun getAreaByCoordinates(latitude: Double, longitude: Double, callback: ResultCallback<AddressName>): io.reactivex.disposables.Disposable

    fun getZonesForCoordinates(latitude: Double, longitude: Double, callback: ResultCallback<List<RecentSearchedAddress>>): io.reactivex.disposables.Disposable

    /**
     * Response<Unit> carries the status and headers but no body model.
     */
    fun getAreaByName(name: String, callback: ResultCallback<retrofit2.Response<kotlin.Unit>>): io.reactivex.disposables.Disposable
}
