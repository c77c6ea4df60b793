/*
 * Presenter for food orders that sends order, restaurant and reorder requests through
 * FoodRepository and adds each disposable to the shared CompositeDisposable. Callbacks re-read
 * view, so a view detached mid-request is skipped. hideLoading polls active orders: a nonzero
 * delay from the server schedules retryAfterDelay, which calls hideLoading again until the delay
 * is zero. getSubItems builds report-issue options from a bundled JSON asset chosen by order kind
 * and language.
 */
package foodorder

import app.api.services.FoodRepository
import app.callback3.ResultCallback
import app.city.AppSettings
import app.common.callback.BasePresenter
import app.error.model.ApiError
import app.request2.RQCancelOrder
import app.ui.util.ignoreException
import app.util2.AppUtils
import app.util2.postDelayedAction
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixdenix.user.R
import com.ixdenix.user.entities.food.Restaurant
import food.model.DataEnvelope
import food.model.FoodPendingTransaction
import food.model.ReorderItemList
import food2.FoodListener
import food2.FoodView
import issues.ShopIssue
import org.json.JSONException
import org.json.JSONObject

class FoodOrderPresenter(compositeDisposable: io.reactivex.disposables.CompositeDisposable, foodApiRepository: FoodRepository) : BasePresenter<FoodListener>(compositeDisposable), FoodView {

    private var repository: FoodRepository

    init {
        repository = foodApiRepository
    }

    /**
     * Sends an RQCancelOrder for orderId via addFavouriteRestaurant. On success it shows the
     * cancel message and calls onRetry so the view reloads. Errors that handleError does not
     * handle fall back to a generic message.
     */
    override fun showError(orderId: String) {
        if (view == null) return

        view?.showProgress()

        val cancelRequest = RQCancelOrder()
        compositeDisposable.add(repository.addFavouriteRestaurant(orderId, cancelRequest,
            object : ResultCallback<okhttp3.ResponseBody> {
                override fun onSuccess(response: okhttp3.ResponseBody) {
                    view?.let {
                        val message = it.baseActivity.getString(R.string.food_cancel_order_message)
                        it.showMessage(message)
                        it.hideProgress()
                        it.onRetry()
                    }
                }

                override fun onError(error: ApiError) {
                    view?.let {
                        it.hideProgress()
                        if (!handleError(error)) {
                            val message = it.baseActivity.getString(R.string.something_went_wrong)
                            it.showMessage(message)
                        }
                    }
                }
            }))
    }

    // Shows progress, then reloads the active orders once the delay has passed.
    private fun retryAfterDelay(delayMillis: Long) {
        // Without an attached view no progress is shown and the follow-up reload is not scheduled.
        view?.let { view ->
            view.showProgress()
            postDelayedAction({
                // this.view is read again at run time because the view may have been detached
                // during the delay.
                this.view?.hideProgress()
                hideLoading()
            }, delayMillis)
        }
    }

    override fun hideLoading() {
        if (view == null) return

        // Each response either reschedules this same call or delivers data, so a run of nonzero
        // delays keeps polling. For example, 3000 then 0 means one reload after three seconds,
        // then onFilterSelected.
        compositeDisposable.add(repository.getActiveFoodOrders(object : ResultCallback<DataEnvelope<FoodPendingTransaction>> {
            override fun onError(error: ApiError) {
                if (!handleError(error)) {
                    view?.onLoadMore()
                }
            }

            override fun onSuccess(response: DataEnvelope<FoodPendingTransaction>) {
                view?.let { view ->
                    response.data?.let { data ->
                        val delay = data.activeOrderFetchDelayMillis
                        if (delay != 0L) {
                            retryAfterDelay(delay)
                        } else {
                            view.onFilterSelected(data)
                        }
                    }
                }
            }
        }))
    }

    /**
     * The progress shown here is hidden only on the error path; on success the restaurant is
     * passed straight to onRestaurantSelected.
     */
    override fun showMessage(id: String) {
        view?.showProgress()

        compositeDisposable.add(repository.getRestaurant(id,
            object : ResultCallback<Restaurant> {
                override fun onError(error: ApiError) {
                    view?.let {
                        it.hideProgress()
                        handleError(error)
                    }
                }

                override fun onSuccess(response: Restaurant) {
                    view?.onRestaurantSelected(response)
                }
            }))
    }

    override fun showTags(itemIds: List<String>) {
        // Ids are sent as one comma-joined string, so ["12","7"] becomes "12,7" and an empty list
        // sends an empty string. No progress is shown here, but both outcomes hide it.
        val joinedIds = itemIds.joinToString(",")
        compositeDisposable.add(repository.getRestaurantDetails(joinedIds,
            object : ResultCallback<ReorderItemList> {
                override fun onError(error: ApiError) {
                    view?.let {
                        it.hideProgress()
                        handleError(error)
                    }
                }

                override fun onSuccess(response: ReorderItemList) {
                    view?.let {
                        it.onSortSelected(response)
                        it.hideProgress()
                    }
                }
            }))
    }

    override fun getSubItems(isFoodOrder: Int): ArrayList<ShopIssue> {
        val issues = ArrayList<ShopIssue>()

        // Without a view there is no context to read assets from, so an empty list is returned.
        val context = view?.baseActivity ?: return issues

        val languageId = AppSettings.getInstance(context).languageId
        // Code 4 selects the Nepal files and languageId 0 the bn variant. For example, code 4 with
        // languageId 1 reads report_issue_food_config_en_nepal.json.
        val jsonString: String = if (isFoodOrder == 4) {
            if (languageId == 0) {
                AppUtils.readAssetJson(context, "report_issue_food_config_bn_nepal.json")
            } else {
                AppUtils.readAssetJson(context, "report_issue_food_config_en_nepal.json")
            }
        } else {
            if (languageId == 0) {
                AppUtils.readAssetJson(context, "report_issue_food_config_bn.json")
            } else {
                AppUtils.readAssetJson(context, "report_issue_food_config_en.json")
            }
        }

        if (jsonString.isNotEmpty()) {
            try {
                val jsonObject = JSONObject(jsonString)
                // The issues value is read as text and then decoded by Gson into ShopIssue
                // objects. A JSONException, such as a missing issues key, leaves the list empty.
                val issuesResponse = jsonObject.getString("issues")
                val token = object : TypeToken<List<ShopIssue?>?>() {}
                val parsed = Gson().fromJson<ArrayList<ShopIssue>>(issuesResponse, token.type)
                if (parsed != null && parsed.isNotEmpty()) {
                    issues.addAll(parsed)
                }
            } catch (e: JSONException) {
                e.ignoreException()
            }
        }

        return issues
    }
}
