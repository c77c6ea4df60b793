/*
 * Drives a LocationPickerView from card-deposit and limit data. onAddressSelected submits a
 * deposit request and turns its result, or a 422 error code, into view calls. moveMapTo turns a
 * min/max range into preset amount suggestions. onMapReady loads a limit response and shows its
 * addMoney part. Each network call is added to the CompositeDisposable given to BasePresenter, and
 * every UI call goes through attachedView?, so results that arrive with no view attached are
 * dropped.
 */
package app.wallet.carddeposit

import app.callback.Callback
import app.locationpicker.LocationPickerPresenter
import app.locationpicker.LocationPickerView
import app.mvp.base.BasePresenter
import app.network.api.PaymentService
import app.network.api.RideService
import com.melralio.usersdk.data.network.error.ServerError
import io.reactivex.rxjava3.disposables.CompositeDisposable
import payment.deposit.CardDepositFeeData
import payment.deposit.CardDepositRequestEntity
import payment.deposit.DepositSuggestionModel
import payment5.LimitRootResponse

class CardDepositPresenter(
    compositeDisposable: CompositeDisposable,
    private val coreApiHelper: RideService,
    private val fundingSourceApiHelper: PaymentService
) : BasePresenter<LocationPickerView>(compositeDisposable), LocationPickerPresenter {

    override fun onAddressSelected(submitRequest: CardDepositRequestEntity) {
        // The loader shown here is hidden in both callbacks below before any other view call.
        attachedView?.showLoader()
        compositeDisposable.add(
            fundingSourceApiHelper.submitPaymentRequest(submitRequest, object : Callback<CardDepositFeeData> {
                override fun onSuccess(data: CardDepositFeeData) {
                    attachedView?.apply {
                        hideLoader()
                        showAddress(data.data)
                    }
                }

                override fun onError(t: Throwable) {
                    attachedView?.apply {
                        hideLoader()
                        // Only a ServerError with HTTP status 422 gets specific handling; other
                        // statuses and other Throwable types end once the loader is hidden.
                        if (t is ServerError) {
                            when (t.httpStatus) {
                                422 -> {
                                    // Each listed error code maps to a single view call, and
                                    // several codes share the same setSearchEnabled value.
                                    when (t.errorCode) {
                                        "CSPTME422" -> {
                                            clearMap()
                                        }
                                        "CSDTLAE422" -> {
                                           setSearchEnabled(true)
                                        }
                                        "CSDTLCE422" -> {
                                           setSearchEnabled(true)
                                        }
                                        "CSMTLAE422" -> {
                                            setSearchEnabled(false)
                                        }
                                        "CSMTLCE422" -> {
                                            setSearchEnabled(false)
                                        }
                                        "CMBE422" -> {
                                            showLoading()
                                        }
                                        else -> {
                                            // The label picks the presenter's handleError, so the
                                            // call is not resolved against the apply receiver,
                                            // which is the view.
                                            this@CardDepositPresenter.handleError(t)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            })
        )
    }

    override fun moveMapTo(minAmount: Double, maxAmount: Double) {
        // These are the fixed candidate amounts, and the list is rebuilt on every call.
        val DEPOSIT_AMOUNTS_ARR = intArrayOf(10, 50, 100, 200, 500)

        fun buildDepositAmounts(lowerBound: Double, upperBound: Double): MutableList<DepositSuggestionModel> =
            mutableListOf<DepositSuggestionModel>().also { res ->
                DEPOSIT_AMOUNTS_ARR.forEach {
                    val doubleIt = it.toDouble()
                    // The upper bound is widened by one, so with min 20 and max 199 the amounts
                    // 50, 100 and 200 pass, while 10 and 500 do not.
                    if (lowerBound <= doubleIt && doubleIt <= upperBound + 1) {
                        // Each suggestion carries the amount as text, with false as its second
                        // argument.
                        res.add(DepositSuggestionModel("$it", false))
                    }
                }
            }
        val amounts = buildDepositAmounts(minAmount, maxAmount)

        // The list is passed as an ArrayList copy, and it is empty when no preset amount lies in
        // the range.
        attachedView?.showSuggestions(ArrayList(amounts))


    }

    override fun onMapReady() {
        compositeDisposable.add(coreApiHelper.fetchRideSafety(object : Callback<LimitRootResponse> {
            override fun onSuccess(data: LimitRootResponse) {
                attachedView?.apply {
                   showPlace(data.data.addMoney)
                }
            }

            // Errors are ignored, so the view keeps whatever it showed before.
            override fun onError(t: Throwable) {
            }
        }))

    }


}
