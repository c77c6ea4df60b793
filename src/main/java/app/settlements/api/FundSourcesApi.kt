/*
 * Declares Retrofit endpoints for a member's funding sources: listing, adding cards and banks,
 * verifying, updating and deleting them, plus bank, district and branch lookups and the add-money
 * fee and confirm calls. Each method returns an RxJava3 Observable built by Retrofit per call.
 * getDistricts takes a bank code, and getBranches takes a bank code plus a district id.
 */
package app.settlements.api

import app.bank2.BankListResponse
import app.card.CardInfoResponse
import app.card.EncryptedCardInfo
import payment2.FundingSourceListResponse
import app.model2.CommonSuccessResponse
import app.bankinfo.BankBranchListResponse
import app.bankinfo.BankDistrictListResponse
import bankinfo.BankInfoRequestEntity
import app.fund.model.UpdateMfsBeneficiaryNameRequest
import verifysource.VerifySourceRequest
import okhttp3.ResponseBody
import valvovio.ValvoVioInvoiceRequest
import valvovio.ValvoVioInvoiceResponse
import payment.deposit.CardDepositFeeData
import payment.deposit.CardDepositRequestEntity
import nagadconfirm.NagadConfirmInvoiceRequest
import nagadconfirm.NagadConfirmInvoiceResponse
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface FundSourcesApi {

    /**
     * Retrofit leaves out a query parameter whose value is null, so passing null for both sends no
     * filters at all.
     */
    @retrofit2.http.GET("v2/settlements/fund-sources")
    fun getFundSources(
        @Query("source_type") model: String?,
        @Query("service_code") model2: String?
    ): io.reactivex.rxjava3.core.Observable<FundingSourceListResponse>
    @POST("v1/settlements/fund-sources/card")
    fun addCard(@retrofit2.http.Body request: EncryptedCardInfo): io.reactivex.rxjava3.core.Observable<CardInfoResponse>
    /**
     * verifyFundSource, addBankSource and deleteFundSource return ResponseBody rather than a typed
     * response model.
     */
    @POST("v1/settlements/fund-sources/verify")
    fun verifyFundSource(@retrofit2.http.Body request: VerifySourceRequest?): io.reactivex.rxjava3.core.Observable<ResponseBody>
@POST("v2/settlements/fund-sources/bank")
   fun addBankSource(@retrofit2.http.Body request: BankInfoRequestEntity): io.reactivex.rxjava3.core.Observable<ResponseBody>

    /**
     * The DELETE here and the PATCH in updateFundSource act on the same per-source path,
     * identified by the source_id segment.
     */
    @retrofit2.http.DELETE( "v1/settlements/fund-sources/{source_id}")
    fun deleteFundSource(@Path("source_id") sourceId: String): io.reactivex.rxjava3.core.Observable<ResponseBody>

    /**
     * The enabled-status filter is part of the fixed path, so it is sent on every call.
     */
    @retrofit2.http.GET("v2/settlements/banks?status=enable")
    fun getBanks(): io.reactivex.rxjava3.core.Observable<BankListResponse>

    @retrofit2.http.GET("v2/settlements/banks/branches")
    fun getBranches(
        @Query("bank_code") bankCode: String,
        @Query("district_id") districtId: String
    ): io.reactivex.rxjava3.core.Observable<BankBranchListResponse>

    @retrofit2.http.GET("v2/settlements/banks/district")
    fun getDistricts(@Query("bank_code") districtId: String): io.reactivex.rxjava3.core.Observable<BankDistrictListResponse>
    /**
     * Posts to the same fee path as AddFundApi.getAddFundFee, but with a card-deposit request and
     * a CardDepositFeeData reply.
     */
    @POST("v1/settlements/add-fund/fee")
    fun requestFundFee(@retrofit2.http.Body request: CardDepositRequestEntity): io.reactivex.rxjava3.core.Observable<CardDepositFeeData>
    @PATCH("v1/settlements/fund-sources/{source_id}")
    fun updateFundSource(
        @Path("source_id") sourceId: String,
        @retrofit2.http.Body model: UpdateMfsBeneficiaryNameRequest
    ): io.reactivex.rxjava3.core.Observable<CommonSuccessResponse>

    /**
     * Both MFS calls here return a nullable Observable type, and the fee call below shares its
     * path with the MFS fee call in AddFundApi.
     */
    @POST("v1/settlements/add-fund/mfs/nagad/confirm")
    fun confirmNagadFund(@retrofit2.http.Body param: NagadConfirmInvoiceRequest?): io.reactivex.rxjava3.core.Observable<NagadConfirmInvoiceResponse>?

    @POST("v1/settlements/add-fund/mfs/nagad/fee")
    fun getNagadAddFee(@retrofit2.http.Body param: ValvoVioInvoiceRequest): io.reactivex.rxjava3.core.Observable<ValvoVioInvoiceResponse>?
}
