/*
 * Decides, from a chat's service type, whether the chat for an order should be closed, by fetching
 * that order's current state from the ride, parcel or food repository. handleChatConfig sends
 * "ride" and "parcel" to their own checks and every other type to the food order lookup. Each
 * request is added to the shared compositeDisposable so it is disposed with the presenter.
 * Callbacks read view when the result arrives rather than capturing it, so a view detached
 * meanwhile is skipped. Errors go to handleError first, and the chat is closed only when it
 * returns false.
 */
package app.chat.order

import app.api.services.FoodRepository
import app.api.services.ParcelApi
import app.api.services.RidesApi
import app.callback3.ResultCallback
import app.chat.contract.ChatOrderView
import app.chat.contract.ChatPresenter
import app.common.callback.BasePresenter
import app.error.model.ApiError
import app.foodorder.FoodOrderEventMapper
import app.ui.state.SettingsState
import app.util2.AppUtils
import com.ixdenix.pathaoconnect.presentation.model.ChatConfig
import com.ixdenix.user.entities.parcel.PrireToRootEntity
import com.ixdenix.user.entities.ridesentities.onride.ActiveRideInfo
import food.model.OrderHistoryEntity
import food.model.OrderHistoryBaseEntity

class ChatOrderPresenter(
    compositeDisposable: io.reactivex.disposables.CompositeDisposable,
    private val ridesRepository: RidesApi,
    private val parcelRepository: ParcelApi,
    private val foodRepository: FoodRepository
) : BasePresenter<ChatOrderView>(compositeDisposable), ChatPresenter {
    override fun handleChatConfig(chatConfig: ChatConfig) {
        // Matching is on exact strings, so "Ride" or "RIDE" falls through to the food order
        // lookup.
        when (chatConfig.serviceType) {
            "ride" -> closeIfRideCompleted(chatConfig)
            "parcel" -> closeIfParcelCompleted(chatConfig)
            else -> loadOrdersForChat(chatConfig)
        }
    }

    /**
     * Fetches the active ride in the screen's language and shows it. Without an attached view no
     * request is made and nothing is shown.
     */
    override fun refreshActiveRide() {
        val commonView = view ?: return
        compositeDisposable.add(
            ridesRepository.getActiveRideInfo(AppUtils.getLanguageCode(commonView.baseActivity),
                object : ResultCallback<ActiveRideInfo> {
                    override fun onSuccess(response: ActiveRideInfo) {
                        val view = view ?: return
                        view.hideProgress()
                        view.showActiveRide(response)
                    }

                    override fun onError(error: ApiError) {
                        val view = view ?: return
                        // An error that handleError does not take hides progress and closes the
                        // chat instead of showing a ride.
                        if (!handleError(error)) {
                            view.hideProgress()
                            view.closeChat()
                        }
                    }
                })
        )
    }

    /**
     * Closes the chat only when the active ride is this chat's order and its status is exactly
     * "COMPLETED" or "ENDED". A different ride, or any other status, leaves the chat open.
     */
    private fun closeIfRideCompleted(chatConfig: ChatConfig) {

        val commonView = view ?: return
        compositeDisposable.add(
            ridesRepository.getActiveRideInfo(AppUtils.getLanguageCode(commonView.baseActivity),
                object : ResultCallback<ActiveRideInfo> {
                    override fun onSuccess(response: ActiveRideInfo) {
                        val view = view ?: return
                        if (response.rideId == chatConfig.orderId && (response.status == "COMPLETED" || response.status == "ENDED")) {
                            view.closeChat()
                        }
                    }

                    override fun onError(error: ApiError) {
                        val view = view ?: return
                        // Any error that handleError does not take closes the chat, even though
                        // the ride's state is then unknown.
                        if (!handleError(error)) {
                            view.closeChat()
                        }
                    }
                })
        )
    }

    /**
     * The parcel check mirrors the ride check, reading the parcel nested in the response.
     */
    private fun closeIfParcelCompleted(chatConfig: ChatConfig) {
        val commonView = view ?: return
        compositeDisposable.add(
            parcelRepository.getPrireTo(
                AppUtils.getLanguageCode(commonView.baseActivity),
                object : ResultCallback<PrireToRootEntity> {
                    override fun onSuccess(response: PrireToRootEntity) {
                        val view = view ?: return
                        response.parcel?.let {
                            // The parcel's order id is matched against the chat's orderId. A null
                            // parcel never closes the chat.
                            if (it.orderId == chatConfig.orderId
                                && (it.parcelStatus == "COMPLETED" || it.parcelStatus == "ENDED")
                            ) {
                                view.closeChat()
                            }
                        }
                    }

                    override fun onError(error: ApiError) {
                        val view = view ?: return
                        if (!handleError(error)) {
                            if (error is SettingsState && error.customCode == 404) view.closeChat()
                        }
                    }
                })
        )
    }
    /**
     * Unlike the ride and parcel checks, the request is sent even without a view. Results then
     * close nothing, because every close goes through view?.
     */
    private fun loadOrdersForChat(chatConfig:ChatConfig){
        compositeDisposable.add(
            foodRepository.getFoodBanners(object : ResultCallback<OrderHistoryBaseEntity> {
                override fun onSuccess(response: OrderHistoryBaseEntity) {
                    // The order is the entry whose trackingId equals the chat's orderId. If none
                    // matches, nothing happens and the chat stays open.
                    val filtered = response.results.find { it.trackingId == chatConfig.orderId }
                    filtered?.let { handleOrderStatus(filtered) }
                }

                override fun onError(error: ApiError) {
                    if (!handleError(error)) view?.closeChat()
                }
            })
        )
    }

    /**
     * Maps the order's status to a numeric state code. Only codes 8, 9 and 10 close the chat, and
     * every other code is ignored.
     */
    private fun handleOrderStatus(order: OrderHistoryEntity) {
        val stateCode = FoodOrderEventMapper.toStateCode(order.status)
        when (stateCode) {
            8, 9, 10 -> view?.closeChat()
        }
    }
}
