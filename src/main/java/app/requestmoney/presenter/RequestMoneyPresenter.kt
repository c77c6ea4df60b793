/*
 * Presenter for a CardView2 screen. refresh passes the requestMoney part of a LimitRootResponse
 * from coreApiHelper.fetchRideSafety to the view's setListener. setDetails sends the entered
 * participant amounts through requestMoneyApiHelper.fetchFoodOffers under the "request_money" key
 * and hands amountResponseData to showCards. Each call's disposable joins the CompositeDisposable
 * given to BasePresenter. Every callback reads getView() again, so when it returns null the result
 * is dropped.
 */
package app.requestmoney.presenter

import app.callback.Callback
import app.mvp.base.BasePresenter
import app.network.api.FoodService
import app.network.api.RideService
import contract2.CardContract
import contract2.CardView2
import io.reactivex.rxjava3.disposables.CompositeDisposable
import payment5.LimitRootResponse
import melvaria.model.RequestMoneyAmountResponse
import melvaria.model.RequestMoneyParticipantAmountData

class RequestMoneyPresenter(
    compositeDisposable: CompositeDisposable,
    private val coreApiHelper: RideService,
    private val requestMoneyApiHelper: FoodService
) : BasePresenter<CardView2>(compositeDisposable), CardContract {
    override fun refresh() {
        getView()?.hideLoading()
        compositeDisposable.add(
            coreApiHelper.fetchRideSafety(object : Callback<LimitRootResponse> {
                override fun onSuccess(limitRootResponseData: LimitRootResponse) {
                    getView()?.setListener(limitRootResponseData.data.requestMoney)
                }

                // handleError runs only while a view is present, inside the same let block as
                // showLoading.
                override fun onError(throwable: Throwable) {
                    getView()?.let {
                        it.showLoading()
                        handleError(throwable)
                    }
                }
            })
        )
    }

    /**
     * The loader shown here is hidden on both success and error. On error it is hidden before
     * handleError runs, and only when a view is present.
     */
    override fun setDetails(requestMoneyEnterAmountData: RequestMoneyParticipantAmountData) {
        getView()?.showLoader()
        compositeDisposable.add(
            requestMoneyApiHelper.fetchFoodOffers(
                "request_money",
                requestMoneyEnterAmountData,
                object : Callback<RequestMoneyAmountResponse> {
                    override fun onSuccess(amountResponse: RequestMoneyAmountResponse) {
                        getView()?.hideLoader()
                        getView()?.showCards(amountResponse.amountResponseData)
                    }

                    override fun onError(throwable: Throwable) {
                        getView()?.let {
                            it.hideLoader()
                            handleError(throwable)
                        }
                    }
                })
        )
    }

}
