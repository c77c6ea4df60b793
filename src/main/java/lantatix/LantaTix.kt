/*
 * Presenter for SybeNixView that runs four network calls: loading the atom status, fetching the
 * two links passed to setUrls, updating the atom fund source, and loading card providers for
 * adding money. Each call shows a shimmer or loader where it uses one and hides it in both
 * callbacks. It then forwards results to the attached view, while handleError from BasePresenter
 * covers the generic failures. Each disposable is added to the shared compositeDisposable.
 */
package lantatix

import app.network.api.CommerceService
import app.network.api.OfferService
import app.network.api.RideService
import app.atom.UpdateAtomRequest
import app.mvp.base.BasePresenter
import app.callback.Callback
import com.melralio.usersdk.data.network.error.ServerError
import atomcontract.SybeNixPresenter
import atomcontract.SybeNixView
import app.extensions.PayUtils
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.model2.CommonSuccessResponse
import app.model2.WebLinks
import payment2.FundSource
import app.pay.status.JalsaVio
import app.atom.model.AtomStatusResponse

/**
 * Each request's disposable is passed to compositeDisposable. Callbacks check attachedView
 * because the view can be null by the time a response arrives.
 */
class LantaTix(
    compositeDisposable: CompositeDisposable,
    private val atomApiHelper: OfferService,
    private val coreApiHelper: RideService,
    private val publicApiHelper: CommerceService
) : BasePresenter<SybeNixView>(compositeDisposable), SybeNixPresenter {

    override fun loadStatus() {
        attachedView?.showShimmer()
        val checkAtomStatusDisposable = atomApiHelper.fetchBanners(object : Callback<AtomStatusResponse> {
            override fun onError(throwable: Throwable) {
                if (attachedView != null) {
                    attachedView?.hideShimmer()
                    handleError(throwable)
                }
            }

            // Only hideShimmer sits inside the if; showAtomStatus relies on the safe call to skip
            // a detached view.
            override fun onSuccess(t: AtomStatusResponse) {
                if (attachedView != null)
                    attachedView?.hideShimmer()
                attachedView?.showAtomStatus(t)
            }
        })
        compositeDisposable.add(checkAtomStatusDisposable)
    }

    /**
     * The device token goes to PayUtils.fetchWebLinks. On failure, nothing is shown and setUrls is
     * not called.
     */
    override fun fetchAtomStatus(deviceToken: String) {
        val sendDeviceTokenDisposable = PayUtils.fetchWebLinks(
            deviceToken,
            publicApiHelper,
            object : Callback<WebLinks> {
                override fun onError(throwable: Throwable) {

                }

                override fun onSuccess(t: WebLinks) {
                    attachedView?.setUrls(t.atomTocLink, t.atomLearnMore)
                }
            })
        compositeDisposable.add(sendDeviceTokenDisposable)

    }

    override fun updateAtomFundSource(isEnabled: Boolean, source: FundSource?, defaultSourceUpdating: Boolean) {
        // A null source sends a null source id in the request.
        val updateAtomRequest = UpdateAtomRequest(isEnabled, source?.sourceId)
        attachedView?.showLoader()
        val setAtomDisposable = atomApiHelper.fetchRewards(updateAtomRequest, object : Callback<CommonSuccessResponse> {
            override fun onError(throwable: Throwable) {
                if (attachedView != null) {
                    attachedView?.hideLoader()
                    // Only a ServerError with HTTP status 401 and error code SUA401 reaches
                    // showServiceNotTrusted, without toggling the switch or calling handleError.
                    // Every other failure calls toggleAtomSwitch and then handleError.
                    if (throwable is ServerError && throwable.httpStatus == 401 && throwable.errorCode.equals("SUA401")) {
                        attachedView?.showServiceNotTrusted()
                    } else {
                        attachedView?.toggleAtomSwitch()
                        handleError(throwable)
                    }
                }
            }

            override fun onSuccess(t: CommonSuccessResponse) {
                if (attachedView != null) {
                    attachedView?.hideLoader()
                    // For example, defaultSourceUpdating set to true with a null source falls
                    // through to onAtomEnableResult(isEnabled, null).
                    if (defaultSourceUpdating && source != null) {
                        attachedView?.showDefaultFundSource(source)
                    } else {
                        attachedView?.onAtomEnableResult(isEnabled, source)
                    }
                }
            }

        })
        compositeDisposable.add(setAtomDisposable)

    }

    override fun addFundSource() {
        attachedView?.showLoader()
        val loadAddMoneyProvidersDisposable =
            coreApiHelper.fetchRideOptions(
                true,
                object : Callback<JalsaVio> {
                    override fun onError(throwable: Throwable) {
                        if (attachedView != null) {
                            attachedView?.hideLoader()
                            // A failed request gets both showServiceUnavailable and the generic
                            // handleError.
                            attachedView?.showServiceUnavailable()
                            handleError(throwable)
                        }
                    }

                    override fun onSuccess(jalsaVioRoot: JalsaVio) {
                        if (attachedView != null) {
                            attachedView?.hideLoader()
                            // Providers are looked up with the keys add_money and card. A null or
                            // empty result shows showServiceUnavailable, the same screen as a
                            // failed request but without handleError.
                            val providers = jalsaVioRoot.data.findProviders(
                                "add_money",
                                "card"
                            )
                            if (providers == null || providers.isEmpty()) {
                                attachedView?.showServiceUnavailable()
                            } else {
                                attachedView?.showCardProviders(providers)
                            }
                        }
                    }
                })
        compositeDisposable.add(loadAddMoneyProvidersDisposable)
    }
}
