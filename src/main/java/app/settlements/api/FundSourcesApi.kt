package app.settlements.api

import app.bank2.BankListResponse
import app.card.CardFundSourceResponse
import app.card.EncryptedCardInfo
import app.pay.status.FundSourcesResponse
import app.model2.CommonSuccessResponse
import app.bankinfo.BankBranchListResponse
import app.bankinfo.BankDistrictListResponse
import bankinfo.BankInfoRequestEntity
import app.fund.model.UpdateMfsBeneficiaryNameRequest
import verifysource.VerifySourceRequest
import el0.j0_2
import valvovio.ValvoVioInvoiceRequest
import valvovio.ValvoVioInvoiceResponse
import payment.deposit.CardDepositFeeData
import payment.deposit.CardDepositRequestEntity
import app.nagad.NagadFundConfirmRequest
import app.nagad.NagadFundConfirmResponse
import app.http.annotations.n_2
import app.http.annotations.o
import app.http.annotations.s_2
import app.http.annotations.t_2

/**
 * Fund-source, bank, branch and district lookup endpoints, plus add-fund fee and confirm calls.
 */
interface FundSourcesApi {

    /**
     * Both query parameters are required: model is sent as source_type and model2 as service_code.
     */
    @yl0.f_2("v2/settlements/fund-sources")
    fun getFundSources(
        @t_2("source_type") model: String,
        @t_2("service_code") model2: String
    ): hj0.f_2<FundSourcesResponse>
    @o("v1/settlements/fund-sources/card")
    fun addCard(@yl0.a_2 request: EncryptedCardInfo): hj0.f_2<CardFundSourceResponse>
    /**
     * verifyFundSource, addBankSource and deleteFundSource return j0_2 rather than a typed
     * response model.
     */
    @o("v1/settlements/fund-sources/verify")
    fun verifyFundSource(@yl0.a_2 request: VerifySourceRequest?): hj0.f_2<j0_2>
@o("v2/settlements/fund-sources/bank")
   fun addBankSource(@yl0.a_2 request: BankInfoRequestEntity): hj0.f_2<j0_2>

    @yl0.b_2( "v1/settlements/fund-sources/{source_id}")
    fun deleteFundSource(@s_2("source_id") sourceId: String): hj0.f_2<j0_2>

    /**
     * Only enabled banks are listed. The filter is fixed in the path.
     */
    @yl0.f_2("v2/settlements/banks?status=enable")
    fun getBanks(): hj0.f_2<BankListResponse>

    /**
     * Branch lookup needs both the bank code and the district id.
     */
    @yl0.f_2("v2/settlements/banks/branches")
    fun getBranches(
        @t_2("bank_code") bankCode: String,
        @t_2("district_id") districtId: String
    ): hj0.f_2<BankBranchListResponse>

    /**
     * The parameter named districtId is sent as bank_code.
     */
    @yl0.f_2("v2/settlements/banks/district")
    fun getDistricts(@t_2("bank_code") districtId: String): hj0.f_2<BankDistrictListResponse>
    /**
     * Same path as AddFundApi.getAddFundFee, but with different request and response types.
     */
    @o("v1/settlements/add-fund/fee")
    fun requestFundFee(@yl0.a_2 request: CardDepositRequestEntity): hj0.f_2<CardDepositFeeData>
    /**
     * sourceId fills {source_id}. The body carries the new beneficiary name.
     */
    @n_2("v1/settlements/fund-sources/{source_id}")
    fun updateFundSource(
        @s_2("source_id") sourceId: String,
        @yl0.a_2 model: UpdateMfsBeneficiaryNameRequest
    ): hj0.f_2<CommonSuccessResponse>

    /**
     * Body and result are both nullable, so callers must null-check.
     */
    @o("v1/settlements/add-fund/mfs/nagad/confirm")
    fun confirmNagadFund(@yl0.a_2 param: NagadFundConfirmRequest?): hj0.f_2<NagadFundConfirmResponse?>?

    @o("v1/settlements/add-fund/mfs/nagad/fee")
    fun getNagadAddFee(@yl0.a_2 param: ValvoVioInvoiceRequest): hj0.f_2<ValvoVioInvoiceResponse?>?
}
