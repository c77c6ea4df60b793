/*
 * Retrofit calls for the user's saved addresses (list, create, update, delete) and lookups around
 * a coordinate: reverse geocoding, keyword autocomplete and recent searches. Each returns an
 * RxJava 2 Single that emits once with the converted body or fails.
 */
package api

import app.address.model.AddSaveAddress
import app.address6.AddAddressEntity
import app.address6.AddressName
import app.address6.RecentSearchedAddress
import app.address6.SavedAddress
import app.address6.SuggestedAddressRootEntity
import food.model.DataEnvelope
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Saved addresses of the user, and address lookups for a point or a typed keyword.
 */
interface AddressApi {
    @GET("v1/address/autocomplete")
    fun autocompleteAddress(
        @Query("lat") latitude: Double,
        @Query("lng") longitude: Double,
        @Query("keyword") keyword: String
    ): Single<SuggestedAddressRootEntity>

    @GET("v1/address/geocode")
    fun geocodeLocation(@Query("lat") latitude: Double, @Query("lng") longitude: Double): Single<AddressName>

    @GET("v1/address/recent")
    fun getRecentSearches(
        @Query("lat") latitude: Double,
        @Query("lng") longitude: Double
    ): Single<List<RecentSearchedAddress>>

    /**
     * The address list arrives inside a DataEnvelope wrapper.
     */
    @GET("v1/me/addresses")
    fun getAddresses(): Single<DataEnvelope<ArrayList<SavedAddress>>>

    @POST("v1/me/addresses")
    fun createAddress(@Body addSaveAddress: AddSaveAddress): Single<AddAddressEntity>

    /**
     * The reply is kept as a raw ResponseBody; the caller reads and closes it.
     */
    @PUT("v1/me/addresses/{addressId}")
    fun updateAddress(
        @Path("addressId") addressId: String,
        @Body addSaveAddress: AddSaveAddress
    ): Single<ResponseBody>

    /**
     * Response<Unit> lets the caller see the status of a bodyless delete; a non-2xx status arrives
     * as a value, not as an error.
     */
    @DELETE("v1/me/addresses/{addressId}")
    fun deleteAddress(@Path("addressId") addressId: String): Single<Response<Unit>>
}
