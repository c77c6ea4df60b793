/*
 * Presenter for a receiver search screen that makes two network calls through service helpers and
 * reports results to the attached view. clearSearch fetches profile info, stores it and shows the
 * user picture. showReceivers converts each ReceiverInfo into a request item, wraps them with a
 * fresh UUID, the invoice id and subject, and submits them, showing a loader until a reply. Each
 * returned disposable is added to the CompositeDisposable passed at construction, and every view
 * update is skipped when no view is attached.
 */
package split.money.presenter

import app.callback.Callback
import app.extensions.PayUtils
import app.mvp.base.BasePresenter
import app.network.api.LocationService
import app.network.api.RideService
import app.profile2.ProfileInfoResponse
import app.requestmoney.model.CreateMelvaRiaRequest
import app.requestmoney.model.CreateMelvaRiaResponse
import app.requestmoney.model.MelvaRiaRequest
import com.melralio.usersdk.data.network.error.ServerError
import com.melralio.usersdk.ui.findreceiver.model.ReceiverInfo
import io.reactivex.rxjava3.disposables.CompositeDisposable
import receiver.ReceiverSearchContract
import receiver.ReceiverSearchView

class MelvaRiaPresenter(compositeDisposable: CompositeDisposable,
                          private val coreApiHelper: RideService,
                          private val melvaRiaApiHelper: LocationService
) : BasePresenter<ReceiverSearchView>(compositeDisposable), ReceiverSearchContract {


    override fun clearSearch() {
        val profileObserver = coreApiHelper.fetchRideStatus(object : Callback<ProfileInfoResponse> {
            override fun onSuccess(result: ProfileInfoResponse) {
                // Profile info is saved only while a view is attached; otherwise the result is
                // dropped unsaved.
                getAttachedView()?.let { view ->
                    PayUtils.saveProfileInfo(result)
                    view.showUserPicture(result.data.profileUrl)
                }
            }

            // Errors are ignored: nothing is shown and the picture stays as it was.
            override fun onError(e: Throwable) {
            }
        })
        compositeDisposable.add(profileObserver)
    }

    override fun showReceivers(subject: String, invoiceId: String, receiverInfoList: ArrayList<ReceiverInfo>) {
        // The loader is shown before the request is built; each callback hides it only if a view
        // is still attached.
        getAttachedView()?.showLoader()
        val receiverRequest = arrayListOf<MelvaRiaRequest>()
        receiverInfoList.forEach {
            with(it){
                // A missing receiverSlug is sent as an empty string, and the number sent is
                // whatever normalizeNumber returns.
                val request = MelvaRiaRequest(amount, normalizeNumber(), note, receiverSlug?:"")
                receiverRequest.add(request)
            }
        }

        // A new UUID is generated on each call, so repeating showReceivers sends a different
        // identifier each time.
        val request2 = CreateMelvaRiaRequest(PayUtils.generateUuid(),
                invoiceId,
                receiverRequest, subject)
        val moneyObserver = melvaRiaApiHelper.fetchNearbyPlaces(request2, object : Callback<CreateMelvaRiaResponse> {
            override fun onError(e: Throwable) {
                // With no view attached the error is dropped entirely, including the 422 case.
                getAttachedView()?.let { view ->
                    view.hideLoader()
                    // A ServerError with subCode 422 and this exact errorCode only calls
                    // cancelSplit and skips handleError; any other failure reaches handleError.
                    if (e is ServerError) {
                        e.subCode?.let { code ->
                            if (code == 422 && e.errorCode == "SRMAESPR422") {
                                view.cancelSplit()
                                // Because let is inline, this return exits onError itself rather
                                // than the lambda, so handleError below is not reached.
                                return
                            }
                        }
                    }
                    handleError(e)
                }
            }

            override fun onSuccess(result: CreateMelvaRiaResponse) {
                getAttachedView()?.let { view ->
                    view.hideLoader()
                    view.setReceiverDetails(result)
                }
            }
        })
        compositeDisposable.add(moneyObserver)
    }
}
