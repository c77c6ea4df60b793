package app.settlements.api

import app.bankfund.BankFundConfirmRequest
import app.bankfund.BankFundConfirmResponse
import app.bankfund.BankFundVerifyRequest
import app.bankfund.BankFundVerifyResponse
import valvovio.ValvoVioInvoiceResponse
import payment.ConfirmCvvRequest
import payment.ConfirmCvvResponse
import payment2.AddMoneyFeeRequest
import payment2.AddMoneyFeeResponse
import payment2.FundingSourceListResponse
import payment2.NagadAddMoneyRequest
import ul0.s_2
import app.http.annotations.o

/**
 * Add-fund endpoints. getAddMoneySources fixes its filters in the path: status=success and
 * service_code=add_money.
 */
interface AddFundApi {
    @o("v1/settlements/add-fund/fee")
    open fun getAddFundFee(@yl0.a_2 param: AddMoneyFeeRequest): hj0.f_2<AddMoneyFeeResponse>
    @o("v1/settlements/add-fund/card/saved")
    open fun saveCardFund(@yl0.a_2 param: ConfirmCvvRequest): hj0.f_2<ConfirmCvvResponse>
    /**
     * Takes the same request type and returns the same response type as getAddFundFee. Only the
     * path differs.
     */
    @o("v1/settlements/add-fund/bank")
    open fun addBankFund(@yl0.a_2 param: AddMoneyFeeRequest): hj0.f_2<AddMoneyFeeResponse>
    /**
     * The result is nullable at every layer, so callers must null-check each one.
     */
    @o("v1/settlements/add-fund/bank/confirm")
    open fun confirmBankFund(@yl0.a_2 param: BankFundConfirmRequest?): hj0.f_2<s_2<BankFundConfirmResponse?>?>?
    @o("v1/settlements/add-fund/bank/verify")
    open fun verifyBankFund(
        @yl0.i_2("Ppay-Challenge-Token") token: String,
        @yl0.a_2 param: BankFundVerifyRequest?
    ): hj0.f_2<BankFundVerifyResponse?>?

    @o("v1/settlements/add-fund/mfs/nagad/fee")
    open fun getNagadFee(@yl0.a_2 param: NagadAddMoneyRequest?): hj0.f_2<ValvoVioInvoiceResponse?>?

    @yl0.f_2("v2/settlements/fund-sources/?status=success&service_code=add_money")
    open fun getAddMoneySources(): hj0.f_2<FundingSourceListResponse>
}
