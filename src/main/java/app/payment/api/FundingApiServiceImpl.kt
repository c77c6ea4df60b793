package app.payment.api

import okhttp3.ResponseBody
import app.bank2.BankListResponse
import app.callback.Callback
import app.card.CardInfoResponse
import app.card.EncryptedCardInfo
import app.extensions.applySchedulers
import app.extensions.subscribeWithCallback
import app.extensions.subscribeWithErrorModel
import app.fund.model.UpdateMfsBeneficiaryNameRequest
import app.model2.CommonSuccessResponse
import app.network.api.PaymentService
import payment2.FundingSourceListResponse
import app.settlements.api.FundSourcesApi
import atomdata.BankAccountVerifyData
import atomdata.ErrorMapper
import bankinfo.BankInfoRequestEntity
import app.bankinfo.BankBranchListResponse
import app.bankinfo.BankDistrictListResponse
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.BiFunction
import nagadconfirm.NagadConfirmInvoiceRequest
import nagadconfirm.NagadConfirmInvoiceResponse
import valvovio.ValvoVioInvoiceRequest
import valvovio.ValvoVioInvoiceResponse
import payment.deposit.CardDepositFeeData
import payment.deposit.CardDepositRequestEntity
import verifysource.VerifySourceRequest

/**
 * Implements PaymentService over FundSourcesApi. Every method returns the Disposable of its
 * subscription so the caller can cancel the request.
 */
internal class FundingApiServiceImpl(
    private val fundingService: FundSourcesApi // Service or data source for interacting with the API
) : PaymentService {

    override fun fetchPaymentMethods(
        bankInfoRequestEntity: BankInfoRequestEntity, // Request entity for adding a bank source
        apiCallBack: Callback<ResponseBody>         // Callback for handling the response
    ): Disposable {
        // Calls the API's addBankSource method and subscribes to the result using a custom callback
        return fundingService.addBankSource(bankInfoRequestEntity)
            .subscribeWithCallback(apiCallBack)
    }

    /**
     * Failures here use BankAccountVerifyData as the error model instead of the plain
     * subscribeWithCallback path, so callers get that type's error data.
     */
    override fun fetchWalletTopUp(
        verifySourceRequestEntity: VerifySourceRequest, // Request entity for fund source verification
        apiCallBack: Callback<ResponseBody>          // Callback for handling the response
    ): Disposable {
        // Calls the API's verifyFundSource method, subscribes with an error model mapping
        return fundingService.verifyFundSource(verifySourceRequestEntity)
            .subscribeWithErrorModel(apiCallBack, BankAccountVerifyData::class.java)
    }

    override fun fetchCardDetails(
        bankId: String,            // ID of the bank for which district data is needed
        apiCallBack: Callback<BankDistrictListResponse> // Callback for handling the response
    ): Disposable {
        // Calls the API's getDistricts method and subscribes with a callback
        return fundingService.getDistricts(bankId)
            .subscribeWithCallback(apiCallBack)
    }

    override fun fetchPaymentGateways(
        apiCallBack: Callback<BankListResponse>   // Callback for handling the response
    ): Disposable {
        // Calls the API's getBanks method and subscribes with a callback
        return fundingService.getBanks()
            .subscribeWithCallback(apiCallBack)
    }

    override fun submitPaymentRequest(
        cardDepositRequestEntity: CardDepositRequestEntity, // Request entity for card deposit
        apiCallBack: Callback<CardDepositFeeData>          // Callback for handling the response
    ): Disposable {
        // Calls the API's requestFundFee method and subscribes with a callback
        return fundingService.requestFundFee(cardDepositRequestEntity)
            .subscribeWithCallback(apiCallBack)
    }

    override fun fetchPaymentStatus(
        sourceId: String,                     // ID of the source
        updateBeneficiaryRequest: UpdateMfsBeneficiaryNameRequest, // Request entity for updating beneficiary name
        apiCallBack: Callback<CommonSuccessResponse> // Callback for handling the response
    ): Disposable {
        // Calls the API's updateFundSource method and subscribes with a callback
        return fundingService.updateFundSource(sourceId, updateBeneficiaryRequest)
            .subscribeWithCallback(apiCallBack)
    }

    override fun fetchSelvoVio(
        bankId: String,                // ID of the bank
        districtId: String,            // ID of the district
        apiCallBack: Callback<BankBranchListResponse> // Callback for handling the response
    ): Disposable {
        // Calls the API's getBranches method and subscribes with a callback
        return fundingService.getBranches(bankId, districtId)
            .subscribeWithCallback(apiCallBack)
    }

    /**
     * Sends two getFundSources requests with the same fundSourceType and different service codes.
     * combineLatest emits only after both have emitted at least once, so the callback never sees a
     * half-filled map. An error from either request ends the stream with a single onError. Each
     * later emission from either request builds a new map and calls onSuccess again.
     */
    override fun fetchMfsFundSources(
        fundSourceType: String,          // Type of the fund source
        fundSourceServiceCode: String,  // Service code for fund sources
        beneficiaryServiceCode: String, // Service code for beneficiary
        apiCallBack: Callback<HashMap<String, Any>> // Callback for handling the response
    ): Disposable {
        // Combines two API calls (fundingService.getFundSources) and maps their responses into a HashMap
        return Observable.combineLatest(
            fundingService.getFundSources(fundSourceType, fundSourceServiceCode),
            fundingService.getFundSources(fundSourceType, beneficiaryServiceCode),
            BiFunction<FundingSourceListResponse, FundingSourceListResponse, HashMap<String, Any>>
            { fundSourceResponse: FundingSourceListResponse, beneficiaryResponse: FundingSourceListResponse ->
                // Combine the responses into a HashMap
                val map = HashMap<String, Any>()
                // Callers read the results by these exact keys. Either value may be null, since
                // both lambda parameters are typed nullable.
                map["fundSourceResponse"] = fundSourceResponse
                map["beneficiaryResponse"] = beneficiaryResponse
                map
            }).applySchedulers() // Applies schedulers
            .subscribe(
                // On success, pass the result to the callback
                { response: HashMap<String, Any> -> apiCallBack.onSuccess(response) },
                // On error, map the error and pass it to the callback
                { throwable: Throwable -> apiCallBack.onError(ErrorMapper.mapError(throwable)) })
    }

    override fun fetchRefund(
        valvoVioInvoiceRequest: ValvoVioInvoiceRequest, // Request entity for the Nagad add-fund fee
        apiCallBack: Callback<ValvoVioInvoiceResponse> // Callback for handling the response
    ): Disposable {
        // Calls the API's getNagadAddFee method and subscribes with a callback
        return fundingService.getNagadAddFee(valvoVioInvoiceRequest)!!
            .subscribeWithCallback(apiCallBack)
    }

    /**
     * Both arguments are nullable and forwarded unchanged.
     */
    override fun fetchBeneficiaryList(
        fundSourceType: String?,   // Type of the fund source
        serviceCode: String?,      // Service code for the fund sources
        apiCallBack: Callback<FundingSourceListResponse> // Callback for handling the response
    ): Disposable {
        // Calls the API's getFundSources method and subscribes with a callback
        return fundingService.getFundSources(fundSourceType, serviceCode)
            .subscribeWithCallback(apiCallBack)
    }

    /**
     * Uses the same BankAccountVerifyData error model as fetchWalletTopUp, so delete failures
     * carry that type's error data too.
     */
    override fun fetchPaymentReceipt(
        sourceId: String,  // ID of the payment source
        apiCallBack: Callback<ResponseBody> // Callback for handling the response
    ): Disposable {
        // Calls the API's deleteFundSource method, subscribes with an error model
        return fundingService.deleteFundSource(sourceId)
            .subscribeWithErrorModel(apiCallBack, BankAccountVerifyData::class.java)
    }

    override fun submitPaymentDispute(
        nagadConfirmInvoiceRequest: NagadConfirmInvoiceRequest, // Request entity for confirming the Nagad fund invoice
        apiCallBack: Callback<NagadConfirmInvoiceResponse>    // Callback for handling the response
    ): Disposable {
        // Calls the API's confirmNagadFund method and subscribes with a callback
        return fundingService.confirmNagadFund(nagadConfirmInvoiceRequest)!!
            .subscribeWithCallback(apiCallBack)
    }

    override fun fetchPaymentLimits(
        encryptedCardInfo: EncryptedCardInfo, // Encrypted card info for adding a card
        apiCallBack: Callback<CardInfoResponse> // Callback for handling the response
    ): Disposable {
        // Calls the API's addCard method and subscribes with a callback
        return fundingService.addCard(encryptedCardInfo)
            .subscribeWithCallback(apiCallBack)
    }
}
