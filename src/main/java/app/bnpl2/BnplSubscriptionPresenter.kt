/*
 * Runs the subscription screens through four repository calls: loading available packages, loading
 * active packages, changing auto-renew and purchasing a package. Each method follows the same
 * order: it returns if no view is attached, shows the loading sheet, passes an anonymous
 * ResultCallback, and adds the returned disposable to the shared CompositeDisposable. Callbacks
 * reach the view only through view?.apply, so nothing is shown if the view has gone by the time
 * the response arrives. On error, handleError is consulted first and a true result ends the
 * callback.
 */
package app.bnpl2

import app.api.services.SubscriptionRepository
import app.callback3.ResultCallback
import app.common.callback.BasePresenter
import app.error.model.ApiError
import app.subscription3.PurchaseSubscriptionResponse
import app.subscription3.RenewSubscriptionResponse
import bnpl.BnplSubscriptionView
import bnpl.SubscriptionPresenter
import com.ixdenix.user.entities.bnpl.ActiveSubscriptionPackages
import com.ixdenix.user.entities.bnpl.AvailableSubscriptionPackages
import com.ixdenix.user.entities.bnpl.SubscriptionPackage
import io.reactivex.disposables.CompositeDisposable
import payment.model.AutoRenewBody

class BnplSubscriptionPresenter(
    compositeDisposable: CompositeDisposable,
    private val bnplApiRepository: SubscriptionRepository
) : BasePresenter<BnplSubscriptionView>(compositeDisposable), SubscriptionPresenter {
    override fun loadAvailablePackages(language: String, selectedIndex: Int?) {
        // With no attached view nothing is requested and no disposable is added, so the loading
        // sheet is never shown without a callback to dismiss it.
        if (view == null) return

        view?.showLoadingSheet()

        val disposable = bnplApiRepository.getAvailableSubscriptionPackages(
            language,
            object : ResultCallback<AvailableSubscriptionPackages> {
                override fun onSuccess(responseData: AvailableSubscriptionPackages) {
                    // Early return if view not attached
                    view?.apply {
                        // The sheet is dismissed before any branch, so it closes on every outcome
                        // while the view is attached.
                        dismissLoadingSheet()

                        // Check if response data is empty
                        if (responseData.availableSubscriptionPackageList.isEmpty()) {
                            onSubscriptionUnavailable()
                            // Because apply is inline, this return leaves onSuccess itself, so
                            // onAvailablePackagesLoaded is never called with an empty list.
                            return
                        }

                        // Successfully loaded packages
                        onAvailablePackagesLoaded(responseData.availableSubscriptionPackageList, selectedIndex)
                    }
                }

                override fun onError(error: ApiError) {
                    view?.apply {
                        dismissLoadingSheet()

                        if (handleError(error)) return

                        // A 404 means no subscription is offered rather than a failure: customCode
                        // 404 shows the unavailable state, while for example 500 falls through to
                        // showSubscriptionFailed.
                        if (error.customCode == 404) {
                            onSubscriptionUnavailable()
                            return
                        }

                        showSubscriptionFailed()
                    }
                }
            }
        )

        // Once added, the request is cancelled whenever the shared CompositeDisposable is
        // disposed.
        compositeDisposable.add(disposable)
    }

    override fun loadActivePackages(language: String) {
        if (view == null) return

        view?.showLoadingSheet()

        val disposable = bnplApiRepository.getActiveSubscriptionPackages(
            language,
            object : ResultCallback<ActiveSubscriptionPackages> {
                override fun onSuccess(responseData: ActiveSubscriptionPackages) {
                    view?.apply {
                        dismissLoadingSheet()
                        // An empty active list is shown the same way as a 404, as the unavailable
                        // state.
                        if (responseData.activeSubscriptionData.activeSubscriptions.isEmpty()) {
                            onSubscriptionUnavailable()
                            return
                        }
                        showActiveSubscriptions(responseData.activeSubscriptionData)
                    }
                }

                override fun onError(error: ApiError) {
                    view?.apply {
                        dismissLoadingSheet()
                        if (handleError(error)) return
                        if (error.customCode == 404) {
                            onSubscriptionUnavailable()
                            return
                        }
                        showSubscriptionFailed()
                    }
                }
            }
        )

        compositeDisposable.add(disposable)
    }

    override fun updateAutoPay(subscriptionId: String, autoRenew: Boolean) {
        if (view == null) return
        view?.showLoadingSheet()

        val body = AutoRenewBody(autoRenew)

        val disposable = bnplApiRepository.renewSubscription(
            subscriptionId,
            body,
            object : ResultCallback<RenewSubscriptionResponse> {
                override fun onSuccess(responseData: RenewSubscriptionResponse) {
                    view?.apply {
                        dismissLoadingSheet()
                        // A response that arrives can still report failure through data.success:
                        // true refreshes the active subscription sheet, and false shows the error
                        // sheet.
                        if (responseData.data.success) {
                            refreshActiveSubscriptionSheet()
                            return
                        }
                        showSubscriptionErrorSheet()
                    }
                }

                override fun onError(error: ApiError) {
                    view?.apply {
                        dismissLoadingSheet()
                        // Unlike the load methods, there is no 404 case here, and any error that
                        // handleError does not take ends in the error sheet.
                        if (handleError(error).not()) {
                            showSubscriptionErrorSheet()
                        }
                    }
                }
            }
        )
        compositeDisposable.add(disposable)
    }

    override fun subscribe(packageInfo: SubscriptionPackage, autoRenew: Boolean) {
        if (view == null) return
        view?.showLoadingSheet()

        val body = AutoRenewBody(autoRenew)

        // Create subscription API call
        val disposable = bnplApiRepository.purchaseSubscription(
            packageInfo.id,
            body,
            object : ResultCallback<PurchaseSubscriptionResponse> {
                override fun onSuccess(responseData: PurchaseSubscriptionResponse) {
                    view?.apply {
                        dismissLoadingSheet()
                        val url = responseData.data.url
                        // A purchase response without a url counts as a failure, whether the url
                        // is null or empty; the url is only checked, and onPackageSubscribed
                        // receives the original packageInfo.
                        if (url.isNullOrEmpty()) {
                            showSubscriptionError()
                            return
                        }
                        onPackageSubscribed(packageInfo)
                    }
                }

                override fun onError(error: ApiError) {
                    view?.apply {
                        dismissLoadingSheet()
                        if (handleError(error).not()) {
                            showSubscriptionError()
                        }
                    }
                }
            }
        )

        compositeDisposable.add(disposable)
    }
}
