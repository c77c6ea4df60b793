/*
 * Builds the food and order presenters, each from a CompositeDisposable and a FoodRepository; one
 * provider also takes ProfileApi and RideInfoApi. Every provider constructs a new presenter on
 * each call and returns it under a declared type that differs from the class it builds, so callers
 * get a presenter by asking for that type, not by the method name. The module holds no state: the
 * caller supplies the disposable and the repository, and DisposableModule can provide the
 * CompositeDisposable. Three different classes named RestaurantPresenter are in use here, told
 * apart by import aliases.
 */
package app.di5

import app.api.services.FoodRepository
import app.api.services.ProfileApi
import app.api.services.RideInfoApi
import app.food.nearby.NearbyFoodPresenter
import app.food.favorites.FavoriteRestaurantsPresenter
import app.restaurant.list.RestaurantListPresenter
import app.food.view.FoodListView
import app.food.collection.CollectionHomePresenter
import app.food.FoodPresenter
import app.food.order.OrderCheckoutPresenter
import app.order.details.OrderDetailsPresenter
import app.order.view.OrderDetailsListener
import app.pocket.PocketDealsPresenter
import app.review.StringPresenter
import app.contracts.RideActionPresenter
import app.parcel.ui.ParcelDetailPresenter
import app.collections.CollectionSearchPresenter
import app.restaurant.view.OrderListView
import app.restaurant.view.OrderItemView
import app.order2.OrderPaymentPresenter
import app.food2.FoodCollectionPresenter
import app.food2.FoodMessagePresenter
import food.search.FoodSearchPresenter
import food.search.TrendyPresenter
import food2.FoodView
import foodorder.FoodOrderPresenter
import food.restaurant.RestaurantDetailPresenter
import food.restaurant.RestaurantPresenter as FoodCartSyncPresenter
import food3.RestaurantView
import orderstatus.OrderStatusPresenter
import orders.OrderHistoryPresenter
import order.support.OrderSupportPresenter
import app.food.checkout2.FoodCheckoutPresenter
import app.food.restaurant3.RestaurantPresenter
import app.food.restaurant.RestaurantPresenter as FoodCalmeRio
import promotion.FoodPromoPresenter
import food.FoodDetailsPresenter
import io.reactivex.disposables.CompositeDisposable

class FoodModule {

    /**
     * Here the unaliased RestaurantPresenter is app.food.restaurant3.RestaurantPresenter; the
     * other two are reached as FoodCalmeRio and FoodCartSyncPresenter.
     */
    fun provideFoodCartStore(
        compositeDisposable: CompositeDisposable,
        foodApiRepository: FoodRepository
    ): RestaurantPresenter {
        // The CompositeDisposable argument is passed on as is, so presenters built from the same argument share
        // that one object.
        return NearbyFoodPresenter(compositeDisposable, foodApiRepository)
    }

    /**
     * Both parameters are non-null Kotlin types, so a Java caller passing null fails at entry
     * before any presenter is built; the same holds for every provider in this module.
     */
    fun provideFoodMenuStore(
        compositeDisposable: CompositeDisposable,
        foodApiRepository: FoodRepository
    ): RestaurantListPresenter {
        return FavoriteRestaurantsPresenter(compositeDisposable, foodApiRepository)
    }

    /**
     * The FoodCheckoutPresenter built here comes from app.food.checkout2 and is typed as
     * OrderPaymentPresenter from app.order2.
     */
    fun provideFoodSearchStore(
        compositeDisposable: CompositeDisposable,
        foodApiRepository: FoodRepository
    ): OrderPaymentPresenter {
        return FoodCheckoutPresenter(compositeDisposable, foodApiRepository)
    }

    /**
     * This is orders.OrderHistoryPresenter, not the orderhistory2 class that ServiceModule builds
     * for SecurityStore.
     */
    fun provideFoodCheckoutStore(
        compositeDisposable: CompositeDisposable,
        foodApiRepository: FoodRepository
    ): FoodListView {
        return OrderHistoryPresenter(compositeDisposable, foodApiRepository)
    }

    fun provideFoodOrderStore(
        compositeDisposable: CompositeDisposable,
        foodApiRepository: FoodRepository
    ): RestaurantView {
        return CollectionHomePresenter(compositeDisposable, foodApiRepository)
    }

    fun provideFoodReviewStore(
        compositeDisposable: CompositeDisposable,
        foodApiRepository: FoodRepository
    ): FoodView {
        return FoodOrderPresenter(compositeDisposable, foodApiRepository)
    }

    /**
     * This is the only provider in this module with more than two dependencies, so ProfileApi and
     * RideInfoApi must be available wherever this PocketDealsPresenter is requested.
     */
    fun provideFoodProfileStore(
        compositeDisposable: CompositeDisposable,
        foodApiRepository: FoodRepository,
        userApiRepository: ProfileApi,
        pocketApiRepository: RideInfoApi
    ): PocketDealsPresenter {
        // Argument order must follow the FoodPresenter constructor: CompositeDisposable, food, profile, then ride
        // info.
        return FoodPresenter(compositeDisposable, foodApiRepository, userApiRepository, pocketApiRepository)
    }

    fun provideFoodTrackingStore(
        compositeDisposable: CompositeDisposable,
        foodApiRepository: FoodRepository
    ): StringPresenter {
        return OrderSupportPresenter(compositeDisposable, foodApiRepository)
    }

    /**
     * FoodSearchPresenter here and TrendyPresenter below both come from food.search, but they are
     * returned under the app.food2 types FoodCollectionPresenter and FoodMessagePresenter.
     */
    fun provideFoodDeliveryStore(
        compositeDisposable: CompositeDisposable,
        foodApiRepository: FoodRepository
    ): FoodCollectionPresenter {
        return FoodSearchPresenter(compositeDisposable, foodApiRepository)
    }

    fun provideFoodDeliveryFeeStore(
        compositeDisposable: CompositeDisposable,
        foodApiRepository: FoodRepository
    ): FoodMessagePresenter {
        return TrendyPresenter(compositeDisposable, foodApiRepository)
    }

    fun provideFoodFavouritesStore(
        compositeDisposable: CompositeDisposable,
        foodApiRepository: FoodRepository
    ): OrderDetailsListener {
        return OrderStatusPresenter(compositeDisposable, foodApiRepository)
    }

    /**
     * FoodCalmeRio is the alias for app.food.restaurant.RestaurantPresenter, so a caller asking
     * for that type receives a FoodPromoPresenter.
     */
    fun provideFoodPromoStore(
        compositeDisposable: CompositeDisposable,
        foodApiRepository: FoodRepository
    ): FoodCalmeRio {
        return FoodPromoPresenter(compositeDisposable, foodApiRepository)
    }

    /**
     * RestaurantDetailPresenter shares the food.restaurant package with the class aliased as
     * FoodCartSyncPresenter below.
     */
    fun provideFoodHistoryStore(
        compositeDisposable: CompositeDisposable,
        foodApiRepository: FoodRepository
    ): OrderItemView {
        return RestaurantDetailPresenter(compositeDisposable, foodApiRepository)
    }

    /**
     * FoodCartSyncPresenter is the alias for food.restaurant.RestaurantPresenter; that class is
     * constructed directly here and typed as OrderListView.
     */
    fun provideFoodCartSyncStore(
        compositeDisposable: CompositeDisposable,
        foodApiRepository: FoodRepository
    ): OrderListView {
        return FoodCartSyncPresenter(compositeDisposable, foodApiRepository)
    }

    fun provideFoodRestaurantStore(
        compositeDisposable: CompositeDisposable,
        foodApiRepository: FoodRepository
    ): RideActionPresenter {
        return FoodDetailsPresenter(compositeDisposable, foodApiRepository)
    }

    /**
     * Returned as ParcelDetailPresenter even though it is built from food arguments; none of
     * ParcelModule's providers returns this type.
     */
    fun provideFoodAddressStore(
        compositeDisposable: CompositeDisposable,
        foodApiRepository: FoodRepository
    ): ParcelDetailPresenter {
        return CollectionSearchPresenter(compositeDisposable, foodApiRepository)
    }

    /**
     * Like the other single-repository providers, this one needs only CompositeDisposable and FoodRepository. Two
     * calls give two independent presenters.
     */
    fun provideFoodPaymentStore(
        compositeDisposable: CompositeDisposable,
        foodApiRepository: FoodRepository
    ): OrderDetailsPresenter {
        return OrderCheckoutPresenter(compositeDisposable, foodApiRepository)
    }
}
