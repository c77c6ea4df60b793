/*
 * Provides RxJava extension functions that subscribe a Single on the io scheduler and deliver its
 * outcome on the Android main thread to a ResultCallback. Every subscribe variant ends in
 * subscribeApi; the variants differ only in which error handler turns a Throwable into an
 * ApiError. Each plain variant passes an empty tag to its WithTag twin, and the tag reaches only
 * the error handler. Two further functions return one of three fixed byte arrays, chosen by
 * comparing constant strings.
 */
package app.ui.util

import apierror.CoreApiErrorHandler
import apierror.CourierApiErrorHandler
import apierror.ZenleVikApiErrorHandler
import apierror.DetailedApiErrorHandler
import apierror.FoodApiErrorHandler
import apierror.StandardApiErrorHandler
import apierror.ParcelApiErrorHandler
import apierror.RideApiErrorHandler
import apierror.ShopOrderApiErrorHandler
import apierror.UserApiErrorHandler
import app.callback3.ResultCallback
import app.error.model.ApiError
import io.reactivex.Single
import io.reactivex.disposables.Disposable

/**
 * Success values go unchanged to apiCallBack.onSuccess, while failures go through
 * errorFunction(apiTag, throwable), whose ApiError goes to onError. Disposing the returned
 * Disposable stops either callback from being delivered later.
 */
fun <T> Single<T>.subscribeApi(
    apiCallBack: ResultCallback<T>,
    apiTag: String,
    errorFunction: (String, Throwable) -> ApiError
): Disposable {
    // work on the io scheduler, deliver results on the main thread
    return this
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe({ //on Success
            notifySuccess(apiCallBack, it)
        }, { // on error
            // Because observeOn comes before subscribe, errorFunction itself runs on the main
            // thread, not on the io scheduler.
            notifyError(apiCallBack, errorFunction, apiTag, it)
        })
}

/**
 * Compares the constant "live" with "live" and then with "stage" to pick one of three byte arrays,
 * and returns the chosen bytes without decoding them.
 */
fun getBaseHost(): ByteArray {
    return if ("live" == "live") {
        byteArrayOf(97, 112, 105, 46, 108, 105, 118, 101, 46, 101, 120, 97, 109, 112, 108, 101)
    } else if ("live" == "stage") {
        byteArrayOf(97, 112, 105, 46, 115, 116, 97, 103, 101, 46, 101, 120, 97, 109, 112, 108, 101)
    } else {
        byteArrayOf(97, 112, 105, 46, 100, 101, 118, 46, 101, 120, 97, 109, 112, 108, 101)
    }
}

/**
 * Uses the same string comparisons as getBaseHost to choose between three byte arrays, which are
 * returned as raw bytes.
 */
fun getEncodedSecret(): ByteArray {
    return if ("live" == "live") {
        byteArrayOf(
            76,
            73,
            86,
            69,
            95,
            83,
            69,
            67,
            82,
            69,
            84
        )
    } else if ("live" == "stage") {
        byteArrayOf(
            83,
            84,
            65,
            71,
            69,
            95,
            83,
            69,
            67,
            82,
            69,
            84
        )
    } else {
        byteArrayOf(
            68,
            69,
            86,
            95,
            83,
            69,
            67,
            82,
            69,
            84
        )
    }

}

/**
 * The empty tag means UserApiErrorHandler receives "" as its first argument for errors from this
 * call.
 */
fun <T> Single<T>.subscribeLocal(
    apiCallBack: ResultCallback<T>
): Disposable {
    return subscribeLocalWithTag(apiCallBack, "")

}

fun <T> Single<T>.subscribeLocalWithTag(
    apiCallBack: ResultCallback<T>,
    apiTag: String
): Disposable {
    // Errors from the local variants are mapped by UserApiErrorHandler.handleApiError.
    return subscribeApi(apiCallBack, apiTag, UserApiErrorHandler::handleApiError)

}

private fun <T> notifySuccess(
    apiCallBack: ResultCallback<T>,
    it: T
) {
    // Only runs on the main thread, after subscribeApi's observeOn.
    apiCallBack.onSuccess(it)
}

private fun <T> notifyError(
    apiCallBack: ResultCallback<T>,
    errorFunction: (String, Throwable) -> ApiError,
    apiTag: String,
    it: Throwable
) {
    // The tag comes first and the throwable second, matching the (String, Throwable) order of
    // every handler reference passed in this file.
    apiCallBack.onError(errorFunction(apiTag, it))
}

fun <T> Single<T>.subscribeCore(
    apiCallBack: ResultCallback<T>
): Disposable {
    return subscribeCoreWithTag(apiCallBack, "")

}

fun <T> Single<T>.subscribeCoreWithTag(
    apiCallBack: ResultCallback<T>,
    apiTag: String
): Disposable {
    // Core calls map errors through CoreApiErrorHandler.handleError.
    return subscribeApi(apiCallBack, apiTag, CoreApiErrorHandler::handleError)

}

fun <T> Single<T>.subscribeDetailed(
    apiCallBack: ResultCallback<T>
): Disposable {
    return subscribeDetailedWithTag(apiCallBack, "")

}

fun <T> Single<T>.subscribeDetailedWithTag(
    apiCallBack: ResultCallback<T>,
    apiTag: String
): Disposable {
    // This, subscribeDetailedResultWithTag and subscribeDetailedResponseWithTag all pass
    // DetailedApiErrorHandler.handleApiError, so the three behave identically.
    return subscribeApi(apiCallBack, apiTag, DetailedApiErrorHandler::handleApiError)

}

fun <T> Single<T>.subscribeMain(
    apiCallBack: ResultCallback<T>
): Disposable {
    return subscribeMainWithTag(apiCallBack, "")

}

fun <T> Single<T>.subscribeMainWithTag(
    apiCallBack: ResultCallback<T>,
    apiTag: String
): Disposable {
    // The main variant uses StandardApiErrorHandler.handleError.
    return subscribeApi(apiCallBack, apiTag, StandardApiErrorHandler::handleError)

}

fun <T> Single<T>.subscribeCourier(
    apiCallBack: ResultCallback<T>
): Disposable {
    return subscribeCourierWithTag(apiCallBack, "")

}

fun <T> Single<T>.subscribeCourierWithTag(
    apiCallBack: ResultCallback<T>,
    apiTag: String
): Disposable {
    // Courier errors go through CourierApiErrorHandler.handleError.
    return subscribeApi(apiCallBack, apiTag, CourierApiErrorHandler::handleError)

}

fun <T> Single<T>.subscribeZenleVik(
    apiCallBack: ResultCallback<T>
): Disposable {
    return subscribeZenleVikWithTag(apiCallBack, "")

}

fun <T> Single<T>.subscribeZenleVikWithTag(
    apiCallBack: ResultCallback<T>,
    apiTag: String
): Disposable {
    // Uses ZenleVikApiErrorHandler.handleError to build the ApiError.
    return subscribeApi(apiCallBack, apiTag, ZenleVikApiErrorHandler::handleError)

}

fun <T> Single<T>.subscribeFood(
    apiCallBack: ResultCallback<T>
): Disposable {
    return subscribeFoodWithTag(apiCallBack, "")

}

fun <T> Single<T>.subscribeFoodWithTag(
    apiCallBack: ResultCallback<T>,
    apiTag: String
): Disposable {
    // Food errors are mapped by FoodApiErrorHandler.handleApiError.
    return subscribeApi(apiCallBack, apiTag, FoodApiErrorHandler::handleApiError)

}

fun <T> Single<T>.subscribeParcel(
    apiCallBack: ResultCallback<T>
): Disposable {
    return subscribeParcelWithTag(apiCallBack, "")

}

fun <T> Single<T>.subscribeParcelWithTag(
    apiCallBack: ResultCallback<T>,
    apiTag: String
): Disposable {
    // Parcel errors are mapped by ParcelApiErrorHandler.handleApiError.
    return subscribeApi(apiCallBack, apiTag, ParcelApiErrorHandler::handleApiError)

}

fun <T> Single<T>.subscribeDetailedResult(
    apiCallBack: ResultCallback<T>
): Disposable {
    return subscribeDetailedResultWithTag(apiCallBack, "")

}

fun <T> Single<T>.subscribeDetailedResultWithTag(
    apiCallBack: ResultCallback<T>,
    apiTag: String
): Disposable {
    // Same handler as subscribeDetailedWithTag.
    return subscribeApi(apiCallBack, apiTag, DetailedApiErrorHandler::handleApiError)

}

fun <T> Single<T>.subscribeDetailedResponse(
    apiCallBack: ResultCallback<T>
): Disposable {
    return subscribeDetailedResponseWithTag(apiCallBack, "")

}

fun <T> Single<T>.subscribeDetailedResponseWithTag(
    apiCallBack: ResultCallback<T>,
    apiTag: String
): Disposable {
    // Same handler as subscribeDetailedWithTag.
    return subscribeApi(apiCallBack, apiTag, DetailedApiErrorHandler::handleApiError)

}

fun <T> Single<T>.subscribeRide(
    apiCallBack: ResultCallback<T>
): Disposable {
    return subscribeRideWithTag(apiCallBack, "")

}

fun <T> Single<T>.subscribeRideWithTag(
    apiCallBack: ResultCallback<T>,
    apiTag: String
): Disposable {
    // Ride errors are mapped by RideApiErrorHandler.handleApiError.
    return subscribeApi(apiCallBack, apiTag, RideApiErrorHandler::handleApiError)

}

fun <T> Single<T>.subscribeShopOrder(
    apiCallBack: ResultCallback<T>
): Disposable {
    return subscribeShopOrderWithTag(apiCallBack, "")

}

fun <T> Single<T>.subscribeShopOrderWithTag(
    apiCallBack: ResultCallback<T>,
    apiTag: String
): Disposable {
    // Shop order errors are mapped by ShopOrderApiErrorHandler.handleApiError, with the empty tag
    // when reached through subscribeShopOrder.
    return subscribeApi(apiCallBack, apiTag, ShopOrderApiErrorHandler::handleApiError)

}
