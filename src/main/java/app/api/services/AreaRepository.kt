package app.api.services

import app.address.model.AddSaveAddress
import app.address6.AddAddressEntity
import app.address6.AddressName
import app.address6.RecentSearchedAddress
import app.address6.SavedAddress
import app.address6.SuggestedAddressRootEntity
import app.callback3.ResultCallback
import food.model.DataEnvelope

/**
 * Coordinate methods take latitude before longitude. Both are Double, so a swapped pair still
 * compiles.
 */
interface AreaRepository {
    /**
     * Unlike the other coordinate lookups, this one also sends a language string.
     */
    fun getNearbyAreas(latitude: Double, longitude: Double, language: String, callback: ResultCallback<SuggestedAddressRootEntity>): mi0.b_2

    fun updateArea(addressId: String, key: AddSaveAddress, callback: ResultCallback<el0.j0_2>): mi0.b_2

    fun getAreaList(callback: ResultCallback<DataEnvelope<ArrayList<SavedAddress>>>): mi0.b_2

    fun getAreaInfo(request: AddSaveAddress, callback: ResultCallback<AddAddressEntity>): mi0.b_2

    fun getAreaByCoordinates(latitude: Double, longitude: Double, callback: ResultCallback<AddressName>): mi0.b_2

    fun getZonesForCoordinates(latitude: Double, longitude: Double, callback: ResultCallback<List<RecentSearchedAddress>>): mi0.b_2

    fun getAreaByName(name: String, callback: ResultCallback<ul0.s_2<dk0.r_2>>): mi0.b_2
}
