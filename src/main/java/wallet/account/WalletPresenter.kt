/*
 * Drives the wallet screen by making network requests through four service helpers and passing the
 * results to the attached view. Most requests add their disposable to the compositeDisposable
 * handed to BasePresenter. Callbacks reach the view through attachedView?, so a result that
 * arrives with no view attached makes no view call. refreshSettings is the hub: its success
 * triggers the notification count and, depending on flags in the returned settings, the ATM
 * withdrawal and funding source loads. loadFundingSourceStatus reduces the list of funding sources
 * to one of the three status codes in the companion.
 */
package wallet.account

import walletcontract.WalletMvpView
import walletcontract.WalletView
import app.callback.Callback
import app.model2.OffersResponse
import app.model2.DeeplinkParams
import app.mvp.base.BasePresenter
import app.network.api.CommerceService
import app.network.api.PaymentService
import app.network.api.RideService
import app.network.api.SupportService
import app.notification.model.NotificationCountEntity
import withdrawals.WithdrawalsResponse
import app.pay.status.FundingSourceEntity
import payment2.FundingSourceListResponse
import app.pay.status.JalsaVio
import app.pay.status.PayBalanceEntity
import app.profile2.ProfileInfoResponse
import app.request.model.IncomingRequestData
import money.request.model.IncomingRequestDetailsData
import payment5.LimitRootResponse
import app.extensions.PayUtils

class WalletPresenter(
    compositeDisposable: io.reactivex.rxjava3.disposables.CompositeDisposable,
    private val coreApiHelper: RideService,
    private val fundingSourceApiHelper: PaymentService,
    private val withdrawApiHelper: SupportService,
    private val publicApiHelper: CommerceService
) : BasePresenter<WalletMvpView>(compositeDisposable), WalletView {

    /**
     * These are the codes passed as the second argument to showFundingSourceStatus: 100 means no
     * sources or none succeeded, 101 means a source is pending, and 102 means at least one
     * succeeded and none are pending.
     */
    companion object {
        const val FUNDING_NOT_ALLOWED = 100
        const val FUNDING_PENDING = 101
        const val FUNDING_COMPLETED = 102
    }

    override fun fetchPerTransactionLimit() {
        compositeDisposable.add(coreApiHelper.fetchRideSafety(object : Callback<LimitRootResponse> {
            override fun onSuccess(perTransactionLimitRoot: LimitRootResponse) {
            }

            override fun onError(throwable: Throwable) {
            }
        }))
    }

    /**
     * The refresh indicator is shown only when isWithUpdateBalance is true, but hideRefreshing
     * runs on every success, whatever the flag was.
     */
    override fun refreshSettings(isWithUpdateBalance: Boolean) {
        if (isWithUpdateBalance) {
            attachedView?.showRefreshing()
        }
        compositeDisposable.add(coreApiHelper.fetchRideOptions(false, object : Callback<JalsaVio> {
            override fun onSuccess(jalsaVioRoot: JalsaVio) {
                attachedView?.apply {
                    hideRefreshing()
                    // The unread count is requested only after settings load successfully, so a
                    // settings error leaves the badge unchanged.
                    fetchNotificationCount()
                    showJalsaVio(jalsaVioRoot.data)

                    // Each flag gates its own request, so both requests, one or none may start,
                    // and they finish independently in any order.
                    if (jalsaVioRoot.data.atmEnabled) {
                        loadAtmWithdrawals()
                    }

                    if (jalsaVioRoot.data.fundingSourceEnabled) {
                        loadFundingSourceStatus()
                    }
                }
            }

            override fun onError(throwable: Throwable) {
                attachedView?.apply {
                    showSettingsError()
                    handleError(throwable)
                }
            }
        }))
    }

    /**
     * The beneficiary list is filtered with "card", and only the number of sources reaches the
     * view, for example three sources give showCardCount(3).
     */
    override fun loadCardSelvoVio() {
        compositeDisposable.add(fundingSourceApiHelper.fetchBeneficiaryList(
            "card",
            callback = object : Callback<FundingSourceListResponse> {
                override fun onSuccess(fundingSourceRoot: FundingSourceListResponse) {
                    attachedView?.apply {
                        showCardCount(fundingSourceRoot.data.sources.size)
                    }
                }

                override fun onError(throwable: Throwable) {
                    handleError(throwable)
                }
            }))
    }

    override fun loadCurrentOffer() {
        compositeDisposable.add(coreApiHelper.fetchRideInsurance(object : Callback<OffersResponse> {
            override fun onSuccess(currentOfferEntity: OffersResponse) {
                attachedView?.apply {
                    showCurrentOffer(currentOfferEntity.currentOffer)
                }
            }

            override fun onError(throwable: Throwable) {
                // The offer is hidden before the error is handled, so a stale offer does not stay
                // visible after a failed load.
                attachedView?.hideCurrentOffer()
                handleError(throwable)
            }
        }))
    }

    override fun checkRequestStatus(requestId: String) {
        // The loader is shown before the request and hidden on both the success and error paths.
        attachedView?.showLoader()
        compositeDisposable.add(coreApiHelper.fetchRideSurge(
            requestId,
            object : Callback<IncomingRequestDetailsData> {
                override fun onSuccess(incomingData: IncomingRequestDetailsData) {
                    attachedView?.apply {
                        hideLoader()
                        // requestId is passed back with the details, letting the view tie the
                        // result to the request that was checked.
                        showRequestStatus(requestId, incomingData.requestDetailsData)
                    }
                }

                override fun onError(throwable: Throwable) {
                    attachedView?.apply {
                        hideLoader()
                        showRequestFailed()
                    }
                    handleError(throwable)
                }
            }))
    }

    override fun loadProfileInfo() {
        compositeDisposable.add(coreApiHelper.fetchRideStatus(object : Callback<ProfileInfoResponse> {
            override fun onSuccess(profileInfoResponse: ProfileInfoResponse) {
                attachedView?.apply {
                    // The profile is saved inside the apply block, so PayUtils.saveProfileInfo
                    // runs only when a view is attached at response time.
                    PayUtils.saveProfileInfo(profileInfoResponse)
                    showProfileInfo(profileInfoResponse.data.profileUrl)
                }
            }

            override fun onError(throwable: Throwable) {
            }
        }))
    }

    override fun loadPendingTransfers() {
        // Requests page 1 with the "pending" filter, then passes the page's items together with
        // meta.total to the view.
        compositeDisposable.add(coreApiHelper.fetchRideRoute(
            1,
            "pending", object : Callback<IncomingRequestData> {
                override fun onSuccess(incomingData: IncomingRequestData) {
                    attachedView?.apply {
                        showPendingTransfers(incomingData.requestData, incomingData.meta.total)
                    }
                }

                override fun onError(throwable: Throwable) {
                    handleError(throwable)
                }
            }))
    }

    /**
     * This is called only from the refreshSettings success path, so the badge updates only when
     * settings load.
     */
    private fun fetchNotificationCount() {
        compositeDisposable.add(
            coreApiHelper.fetchRideSummary(
                object : Callback<NotificationCountEntity> {
                    override fun onSuccess(notificationCountEntity: NotificationCountEntity) {
                        attachedView?.apply {
                            val count: Int = notificationCountEntity.notificationCountData.unreadCount
                            // A count of 3 shows the badge with 3, while 0 or a negative value
                            // hides it, as any error does.
                            if (count > 0) {
                                showNotificationCount(count)
                            } else {
                                hideNotificationCount()
                            }
                        }
                    }

                    override fun onError(throwable: Throwable) {
                        attachedView?.hideNotificationCount()
                    }
                }))
    }

    override fun loadFundingSourceStatus() {
        // Unlike loadCardSelvoVio, no filter string is passed here, so the helper's default
        // applies.
        compositeDisposable.add(fundingSourceApiHelper.fetchBeneficiaryList(callback = object : Callback<FundingSourceListResponse> {
            override fun onSuccess(fundingSourceRoot: FundingSourceListResponse) {
                // Returns before any work if no view is attached, so the status is not computed
                // for a detached screen.
                attachedView ?: return
                val selvoVio: ArrayList<FundingSourceEntity> = fundingSourceRoot.data.sources
                val payAllowed: Boolean = fundingSourceRoot.data.isAllowed
                // An empty list yields FUNDING_NOT_ALLOWED at once, whatever payAllowed is.
                // payAllowed is still forwarded for the view to use.
                if (selvoVio.isEmpty()) {
                    attachedView?.showFundingSourceStatus(payAllowed, FUNDING_NOT_ALLOWED)
                    return
                }

                var hasFundingCompleted = false
                for (fundingSource in selvoVio) {
                    val status: String? = fundingSource.status
                    // The first "pending" source wins and ends the method, so ["success",
                    // "pending"] gives 101 even though a success came first.
                    if ("pending" == status) {
                        attachedView?.showFundingSourceStatus(payAllowed, FUNDING_PENDING)
                        return
                    }

                    // A null status or any other string matches neither branch, so ["failed"]
                    // gives 100 and ["success", "failed"] gives 102.
                    if ("success" == status) {
                        hasFundingCompleted = true
                    }
                }

                val code: Int = if (hasFundingCompleted) {
                    FUNDING_COMPLETED
                } else {
                    FUNDING_NOT_ALLOWED
                }
                attachedView?.showFundingSourceStatus(payAllowed, code)
            }

            override fun onError(throwable: Throwable) {
                attachedView?.apply {
                    showFundingSourceError()
                    handleError(throwable)
                }
            }
        }))
    }

    override fun loadPayBalance() {
        compositeDisposable.add(coreApiHelper.fetchRideFeedback(object : Callback<PayBalanceEntity> {
            override fun onSuccess(payBalanceEntity: PayBalanceEntity) {
                attachedView?.apply {
                    showPayBalance(payBalanceEntity.displayBalance)
                }
            }

            override fun onError(throwable: Throwable) {
                attachedView?.apply {
                    // The error is handled before showBalanceError, which is the reverse of the
                    // order used in refreshSettings.
                    handleError(throwable)
                    showBalanceError()
                }
            }
        }))
    }

    override fun loadAtmWithdrawals() {
        compositeDisposable.add(withdrawApiHelper.fetchSupportTopics(object : Callback<WithdrawalsResponse> {
            override fun onSuccess(atmWithdrawalRootEntity: WithdrawalsResponse) {
                attachedView?.apply {
                    showAtmWithdrawals(atmWithdrawalRootEntity.data.getWithdrawals())
                }
            }

            override fun onError(throwable: Throwable) {
                attachedView?.apply {
                    // On failure the view receives an empty list in place of data, so the
                    // withdrawal list is always updated after a request.
                    showAtmWithdrawals(ArrayList())
                    handleError(throwable)
                }
            }
        }))
    }

    override fun registerDeviceToken(deviceToken: String) {
        publicApiHelper.fetchOrderHistory(deviceToken, true, object : Callback<DeeplinkParams> {
            override fun onSuccess(deviceTokenResponse: DeeplinkParams) {}

            override fun onError(throwable: Throwable) {}
        })
    }
}
