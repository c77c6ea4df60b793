/*
 * Tracks a parcel in transit for a ParcelTransitView. Attaching the view loads the parcel in the
 * current language. Its status sets transitActive and the ongoing flag in the local store, then
 * either shows the stored info or falls back to an invoice request followed by a fetch of the
 * latest parcel. transitActive and transitInfo are shared by these callbacks and read back through
 * isTransitReady and getTransitInfo. A separate call submits a parcel rating.
 */
package app.prireto

import app.api.services.ParcelApi
import app.callback3.ResultCallback
import app.city.AppSettings
import app.common.callback.BasePresenter
import app.error.model.ApiError
import app.parcel.entity.ParcelServiceStatusEntity
import app.parcel.model.GalsaTix
import app.parcel.transit.ParcelTransitPresenter
import app.parcel.transit.ParcelTransitView
import app.util2.AndroidUtils
import app.util2.AppUtils
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.entities.parcel.OnTransitInfo
import com.ixdenix.user.entities.parcel.PrireToRootEntity
import io.reactivex.disposables.CompositeDisposable
import okhttp3.ResponseBody

class PrireToPresenter(
    compositeDisposable: CompositeDisposable,
    private val parcelApiRepository: ParcelApi
) : BasePresenter<ParcelTransitView>(compositeDisposable), ParcelTransitPresenter {

    private var transitActive = false
    private var transitInfo: OnTransitInfo? = null
    /**
     * Holds en until attachView reads the activity's language; the parcel and invoice requests
     * send this value.
     */
    private var languageCode: String = "en"
    private val session = IxdenixApplication.getInstance().localStore

    override fun attachView(view: ParcelTransitView) {
        super.attachView(view)
        // This must be set before loadPrireTo runs, because that request sends it.
        languageCode = AppUtils.getLanguageCode(view.baseActivity)
        loadPrireTo()
    }

    /**
     * Runs only with a view attached and a connection; offline it shows a snackbar and sends
     * nothing. A successful invoice response is not read and only triggers loadTransitInfo.
     */
    override fun refreshTransit() {
        view?.apply {
            if (AndroidUtils.isConnected(baseActivity)) {
                val cityId = AppSettings.getInstance(baseActivity).currentCity
                compositeDisposable.add(parcelApiRepository.getParcelInvoice(cityId, languageCode, object : ResultCallback<ParcelServiceStatusEntity> {
                    override fun onSuccess(response: ParcelServiceStatusEntity) {
                        loadTransitInfo()
                    }

                    override fun onError(error: ApiError) {
                        if (!handleError(error)) view?.showTransitMessage(error.message)
                    }
                }))
            } else AndroidUtils.showEnableWifiSnackbar(baseActivity)

        }
    }

    // Loads the parcel details in the current language and applies their transit info.
    private fun loadPrireTo() {
        compositeDisposable.add(parcelApiRepository.getPrireTo(languageCode, object : ResultCallback<PrireToRootEntity> {
            override fun onSuccess(response: PrireToRootEntity) {
                view?.apply { applyTransitInfo(response.parcel) }
            }

            override fun onError(error: ApiError) {
                // Reset before error handling, so isTransitReady reports false after a failed
                // load.
                transitActive = false
                onDetailsError(error)
            }
        }))
    }

    private fun loadTransitInfo() {
        // When the transit is active, info is stored and the view is still loading, the cached
        // info is shown and no request is sent. Otherwise the latest parcel is fetched.
        if (view != null && transitActive && transitInfo !== null && view?.isLoading()!!) {
            view?.showDetails(transitInfo!!)
            return
        }
        compositeDisposable.add(parcelApiRepository.getLatestPrireTo(object : ResultCallback<PrireToRootEntity> {
            override fun onSuccess(response: PrireToRootEntity) {
                view?.apply {
                    // A null parcel leaves the loading state and the view untouched.
                    response.parcel?.let {
                        hideLoading()
                        updateTransitInfo(it)
                    }
                }
            }

            override fun onError(error: ApiError) {
                view?.hideLoading()
                handleError(error)
            }
        }))
    }

    override fun bindTransit(rqGalsaTix: GalsaTix) {
        // parcelId must be non-null, because the !! throws before any request is made.
        compositeDisposable.add(parcelApiRepository.rateParcel(rqGalsaTix.parcelId!!, rqGalsaTix, object : ResultCallback<ResponseBody> {
            override fun onSuccess(response: ResponseBody) {
                view?.requestAppReview(rqGalsaTix.rating)
            }

            override fun onError(error: ApiError) {
                handleError(error)
            }

        }))

    }

    private fun onDetailsError(error: ApiError) {
        view?.apply {
            // A handled error stops here. Otherwise refreshing stops, the ongoing flag is cleared
            // and the invoice route is tried instead.
            if (handleError(error)) return
            setRefreshing(false)
            session.clearOngoing(6)
            refreshTransit()
        }
    }

    private fun applyTransitInfo(parcelTransitInfo: OnTransitInfo?) {
        // A parcel with any status other than COMPLETED gives true, while a COMPLETED parcel or a
        // null one gives false.
        transitActive = parcelTransitInfo != null && parcelTransitInfo.parcelStatus != "COMPLETED"
        if (transitActive)
            session.markOngoing(6)
        else session.clearOngoing(6)
        view?.setRefreshing(transitActive)
        // A null parcel keeps whatever transitInfo was stored before, so getTransitInfo can still
        // return it.
        if (parcelTransitInfo != null) {
            transitInfo = parcelTransitInfo
            if (isTrackable(transitInfo!!)) showTransitInfo(transitInfo!!)
            else refreshTransit()
        } else refreshTransit()

    }

    private fun isTrackable(parcelTransitInfo: OnTransitInfo): Boolean {
        // True only for an unpaid COMPLETED parcel where ownershipType and willPay are both sender
        // and the method is neither PAY_LATER nor CASH_ON_DELIVERY. Because COMPLETED is required,
        // transitActive is false whenever this holds.
        return parcelTransitInfo.paymentInfo.paymentMethod != "PAY_LATER"
                && parcelTransitInfo.paymentInfo.paymentMethod != "CASH_ON_DELIVERY"
                && ("COMPLETED" == parcelTransitInfo.parcelStatus
                && "sender" == parcelTransitInfo.ownershipType
                && "sender" == parcelTransitInfo.willPay
                && !parcelTransitInfo.isPaid())

    }

    private fun showTransitInfo(parcelTransitInfo: OnTransitInfo?) {
        view?.showTransitInfo(parcelTransitInfo!!)
    }

    override fun isTransitReady(): Boolean {
        return transitActive
    }

    override fun getTransitInfo(): OnTransitInfo? {
        return transitInfo
    }
}
