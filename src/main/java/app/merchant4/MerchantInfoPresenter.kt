/*
 * Looks up merchant information for a phone number and hands the result to the attached
 * MerchantInfoScreen. Only one lookup stays live at a time: its Disposable is remembered, so the
 * next call can drop it from the shared CompositeDisposable before starting another. Certain
 * server errors send the view to requestMerchantInfo instead of the generic error handling.
 */
package app.merchant4

import app.callback.Callback
import app.merchant2.MerchantInfoScreen
import app.merchant2.MerchantInfoView
import app.merchant3.MerchantInfoResponse
import app.mvp.base.BasePresenter
import app.network.api.CardService
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import com.melralio.usersdk.data.network.error.ServerError

class MerchantInfoPresenter (
    compositeDisposable: CompositeDisposable,
    private val makePaymentApiHelper: CardService
) : BasePresenter<MerchantInfoScreen>(compositeDisposable),
    MerchantInfoView {

    private var lookupDisposable: Disposable? = null

    override fun showMerchantMessage(phoneNumber: String, isLoaderRequired: Boolean) {
        if(isLoaderRequired)
            attachedView?.showLoader()
        // CompositeDisposable.remove also disposes the earlier lookup, so a slow older response
        // cannot reach the view after a newer lookup starts.
        lookupDisposable?.let { compositeDisposable.remove(it) }
        val disposable = makePaymentApiHelper.fetchCardList(phoneNumber,
            object: Callback<MerchantInfoResponse>{
                override fun onSuccess(merchantInfoResponse: MerchantInfoResponse) {
                    attachedView?.apply {
                        hideLoader()
                        onMerchantInfoLoaded(merchantInfoResponse.data)
                    }
                }

                override fun onError(t: Throwable) {
                    attachedView?.apply {
                        // The loader is hidden here even when this call did not show it.
                        hideLoader()
                        if (t is ServerError) {
                            // A 404 with error code MMNF404, or any 422, makes the view ask for
                            // merchant info. The return leaves onError, so handleError is not
                            // reached.
                            if (t.httpStatus == 404 && t.errorCode == "MMNF404") {
                                requestMerchantInfo()
                                return
                            }

                            if(t.httpStatus == 422){
                                requestMerchantInfo()
                                return
                            }
                        }
                        handleError(t)
                    }
                }
            })
        lookupDisposable = disposable
        compositeDisposable.add(disposable)
    }
}
