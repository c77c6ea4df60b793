/*
 * Drives a restaurant screen. Most public overrides start one repository request, add its
 * disposable to the shared composite so it is cleared with the presenter, and send the callback
 * result to the attached view. Each callback reads the view again and drops the result if the view
 * has gone. Favourite toggling is split into an add request and a remove request that share one
 * success handler and one error handler. getOrderItems is the only synchronous member; it parses
 * report-issue options from a bundled asset.
 */
package food.restaurant

import app.api.services.FoodRepository
import app.callback3.ResultCallback
import app.common.callback.BasePresenter
import app.error.model.ApiError
import com.ixdenix.user.base.IxdenixApplication
import app.request2.RQAddFavouriteRestaurant as RemoveFavouriteRequest
import app.restaurant.view.OrderListView
import app.restaurant.view.RestaurantView
import app.util2.AppUtils
import com.google.gson.Gson
import com.ixdenix.user.R
import com.ixdenix.user.entities.food.Restaurant
import okhttp3.ResponseBody
import food.model.MenuItemFilterEntity
import food.model.PromoLabelEntity
import food.model.RestaurantMenu
import food.model.RestaurantMenuItem
import issues.ShopIssue
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject
import com.google.gson.reflect.TypeToken
import retrofit2.Response

class RestaurantPresenter(
    compositeDisposable: io.reactivex.disposables.CompositeDisposable,
    private val foodApiRepository: FoodRepository
) : BasePresenter<RestaurantView>(compositeDisposable), OrderListView {
    /**
     * Wraps the restaurant id in the aliased request and sends it through addFoodCartItem. Both
     * outcomes go to the shared favourite handlers, which hide the progress that setLoading
     * showed.
     */
    private fun removeFavorite(restaurantId: String) {
        compositeDisposable.add(foodApiRepository.addFoodCartItem(RemoveFavouriteRequest(restaurantId),
            object : ResultCallback<ResponseBody> {
                override fun onSuccess(response: ResponseBody) {
                    onFavoriteUpdated()
                }

                override fun onError(error: ApiError) {
                    onFavoriteError(error)
                }
            })
        )
    }

    /**
     * Hides the progress first, then shows the error message only if the base class's handleError
     * did not take the error.
     */
    private fun onFavoriteError(error: ApiError) {
        val view = view
        if (view != null) {
            view.hideProgress()
            if (!handleError(error)) {
                view.showMessage(error.message)
            }
        }
    }

    /**
     * Tells the view the favourite state changed so it can refresh; this presenter keeps no local
     * copy of that state.
     */
    private fun onFavoriteUpdated() {
        val view = view
        if (view != null) {
            view.hideProgress()
            view.onFavoriteChanged()
        }
    }

    /**
     * Sends the restaurant id through getFoodOrderStatus; the body of the Response is never read,
     * so any successful callback counts as a completed update.
     */
    private fun addFavorite(restaurantId: String) {
        compositeDisposable.add(foodApiRepository.getFoodOrderStatus(restaurantId,
            object : ResultCallback<Response<Unit>> {
                override fun onSuccess(response: Response<Unit>) {
                    onFavoriteUpdated()
                }

                override fun onError(error: ApiError) {
                    onFavoriteError(error)
                }
            })
        )
    }

    /**
     * Fetches the restaurant and hands it to showRestaurant, after rewriting averageRating in
     * place when it is present.
     */
    override fun showWarning(id: String) {
        if (view != null) {
            compositeDisposable.add(foodApiRepository.getRestaurant(id, object : ResultCallback<Restaurant> {
                override fun onSuccess(response: Restaurant) {
                    val view = view
                    if (view != null) {
                        val averageRating = response.averageRating
                        if (averageRating != null) {
                            // Reformat the rating with the app's double format and store it back
                            val double = averageRating.toDouble()
                            // Locale.US fixes the decimal separator as a dot, which parseDouble
                            // needs; a comma-decimal default locale would make the next line throw
                            // NumberFormatException.
                            val s = String.format(Locale.US, view.baseActivity.getString(R.string.double_val), double)
                            response.averageRating = java.lang.Double.parseDouble(s)
                        }
                        view.showRestaurant(response)
                    }
                }

                override fun onError(error: ApiError) {
                    val view = view
                    if (view != null) {
                        if (!handleError(error)) {
                            view.showMessage(error.message)
                        }
                    }
                }
            }))
        }
    }

    /**
     * Returns an empty list when no view is attached, when the asset is missing or empty, or when
     * the JSON cannot be parsed, so callers never get null.
     */
    override fun getOrderItems(): ArrayList<ShopIssue> {
        val issues = ArrayList<ShopIssue>()
        val view = view
        if (view != null) {
            val json = AppUtils.readAssetJson(view.baseActivity, "report_issue_restaurant.json")
            if (!json.isNullOrEmpty()) {
                try {
                    val jsonObject = JSONObject(json)
                    // The issue list is stored as a JSON string under "issues"; a missing key
                    // throws JSONException, which the catch below logs.
                    val issueOption = jsonObject.getString("issues")
                    // A TypeToken is needed because the list's generic element type is erased at
                    // runtime and Gson would otherwise not build ShopIssue objects.
                    val listType = object : TypeToken<List<ShopIssue?>?>() {}.type
                    val result = Gson().fromJson<ArrayList<ShopIssue>?>(issueOption, listType)
                    if (result != null && result.size > 0) {
                        issues.addAll(result)
                    }
                } catch (e: JSONException) {
                    IxdenixApplication.getInstance().errorLogger.logException(e)
                }
            }
        }
        return issues
    }

    /**
     * Loads the restaurant's menus for this id and shows them through showOffers; unlike the
     * favourite calls, no progress indicator is used.
     */
    override fun showMessage(id: String) {
        if (view != null) {
            compositeDisposable.add(foodApiRepository.getFoodOrderHistory(id,
                object : ResultCallback<ArrayList<RestaurantMenu>> {
                    override fun onSuccess(response: ArrayList<RestaurantMenu>) {
                        val view = view
                        if (view != null) {
                            view.showOffers(response)
                        }
                    }

                    override fun onError(error: ApiError) {
                        val view = view
                        if (view != null) {
                            if (!handleError(error)) {
                                view.showMessage(error.message)
                            }
                        }
                    }
                })
            )
        }
    }

    /**
     * Requests the promo label for this city, restaurant and coordinates and shows it as a banner.
     */
    override fun showLocation(cityId: String, restaurantId: String, lat: Double, lng: Double) {
        if (view != null) {
            compositeDisposable.add(foodApiRepository.getFoodDeliveryEstimate(cityId, restaurantId, lat, lng,
                object : ResultCallback<PromoLabelEntity> {
                    override fun onSuccess(
                        response: PromoLabelEntity
                    ) {
                        val view = view
                        if (view != null) {
                            view.showBanner(response)
                        }
                    }

                    override fun onError(error: ApiError) {
                        // handleError runs here even when the view has already detached; the view
                        // is checked only before the message is shown.
                        if (!handleError(error)) {
                            val view = view
                            if (view != null) {
                                view.showMessage(error.message)
                            }
                        }
                    }
                })
            )
        }
    }

    /**
     * Loads menu items for the id and tags them all with one shared category before showing them.
     */
    override fun showTitle(id: String) {
        if (view != null) {
            compositeDisposable.add(foodApiRepository.getRestaurantReviews(id,
                object : ResultCallback<ArrayList<RestaurantMenuItem>> {
                    override fun onSuccess(response: ArrayList<RestaurantMenuItem>) {
                        val view = view
                        if (view != null) {
                            // One filter object is shared by every item and carries the list size
                            // as its count; for example, three items each get a "Most Popular"
                            // category with count 3.
                            val filter = MenuItemFilterEntity("Most Popular", "Most Popular", response.size)
                            for (menuItem in response) {
                                menuItem.category = filter
                            }
                            if (response.isNotEmpty()) {
                                view.showMenuItems(response)
                            } else {
                                view.showEmptyState()
                            }
                        }
                    }

                    override fun onError(error: ApiError) {
                        // Errors that handleError does not take show the empty state rather than a
                        // message.
                        if (!handleError(error)) {
                            val view = view
                            if (view != null) {
                                view.showEmptyState()
                            }
                        }
                    }
                })
            )
        }
    }

    /**
     * Shows progress and then adds the favourite when loading is true or removes it when loading
     * is false. Both paths hide the progress in the shared handlers. If no view is attached, no
     * request is sent.
     */
    override fun setLoading(id: String, loading: Boolean) {
        val view = view
        if (view != null) {
            view.showProgress()
            if (loading) {
                addFavorite(id)
            } else {
                removeFavorite(id)
            }
        }
    }
}
