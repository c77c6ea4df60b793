/*
 * Declares the Retrofit endpoints for the user profile, device push-token registration, logout,
 * promo codes, referrals, document upload and email verification. Three of its methods share the
 * v1/profile path, split by HTTP method and body: GET reads it, POST sends a ProfileRegistration,
 * and two PATCH calls send different bodies. Every Single type argument is nullable.
 */
package api

import app.model5.ProfileInfo
import app.model5.ProfilePictureUploadPath
import app.model5.Referrals
import app.model5.VerificationEmailSendEntity
import app.profile.ProfileRegistration
import app.promo.AddPromoRequest
import app.session2.RQLogout
import app.session2.PushTokenRegister
import app.session2.SeenServiceAgreement
import app.session2.VerifyEmailRequest
import io.reactivex.Single
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import profilefield.ProfileUpdateRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Part

interface ProfileService {
    /**
     * The leading slash resolves this against the host root, unlike the relative paths in the rest
     * of this interface.
     */
    @GET("/v1/profile/referrals")
    fun getContacts(): Single<Referrals?>

    @POST("v2/identity/device/register")
    fun pushTokenRegister(@Body pushTokenRegister: PushTokenRegister?): Single<ResponseBody?>

    @POST("v2/auth/logout")
    fun removeDevice(@Body logoutRequest: RQLogout?): Single<ResponseBody?>

    /**
     * Takes the same RQLogout body as removeDevice. Only the path differs.
     */
    @POST("v2/auth/logout/all")
    fun logoutAll(@Body logoutRequest: RQLogout?): Single<ResponseBody?>

    @POST("v1/profile/promo")
    fun addPromoCode(@Body addPromoRequest: AddPromoRequest?): Single<ResponseBody?>

    @GET("v1/profile")
    fun getProfileInfo(): Single<ProfileInfo?>

    @POST("v1/profile")
    fun updateUserProfile(@Body profileRegistration: ProfileRegistration?): Single<ProfileInfo?>

    @PATCH("v1/profile")
    fun patchProfileField(@Body seenServiceAgreement: SeenServiceAgreement?): Single<ResponseBody?>

    /**
     * Uses the same PATCH path as patchProfileField, but this one parses the reply as ProfileInfo,
     * while patchProfileField keeps the raw body.
     */
    @PATCH("v1/profile")
    fun updateServerSidePopupShownStatus(@Body profilePatchRequest: ProfileUpdateRequest?): Single<ProfileInfo?>

    @Multipart
    @POST("v1/profile/document")
    fun documentUpload(@Part part: MultipartBody.Part?): Single<ProfilePictureUploadPath?>

    @POST("v1/me/verifyemail")
    fun verifyEmailPost(@Body verifyEmailRequest: VerifyEmailRequest?): Single<VerificationEmailSendEntity?>
}
