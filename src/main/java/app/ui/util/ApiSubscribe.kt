package app.ui.util

import apierror.CoreApiErrorHandler
import apierror.CourierApiErrorHandler
import apierror.ZenleVikApiErrorHandler
import apierror.DetailedApiErrorHandler
import apierror.FoodApiErrorHandler
import apierror.StandardApiErrorHandler as MainApiErrorHandler
import apierror.ParcelApiErrorHandler
import apierror.RideApiErrorHandler
import apierror.ShopOrderApiErrorHandler
import apierror.UserApiErrorHandler
import app.callback3.ResultCallback
import app.error.model.ApiError
import io.reactivex.Single as l_2
import io.reactivex.disposables.Disposable as b_2

/**
 * All subscribe variants route through here. The success value reaches onSuccess unchanged, and a
 * failure reaches onError only after errorFunction turns it into an ApiError.
 */
fun <T> l_2<T>.subscribeApi(
    apiCallBack: ResultCallback<T>,
    apiTag: String,
    errorFunction: (String, Throwable) -> ApiError
): b_2 {
    // work on the io scheduler, deliver results on the main thread
    return this
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe({ //on Success
            notifySuccess(apiCallBack, it)
        }, { // on error
            // apiTag goes to the error mapper with the throwable, so the mapper can tell which
            // call failed. The untagged variants pass an empty string.
            notifyError(apiCallBack, errorFunction, apiTag, it)
        })
}

/**
 * Each branch holds one environment's host as bytes. getEncodedSecret uses the same
 * "live"/"stage"/other selection, so the two stay paired.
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
 * The branches mirror getBaseHost. Changing an environment here needs the matching change there,
 * or the host and the secret will disagree.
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

fun <T> l_2<T>.subscribeLocal(
    apiCallBack: ResultCallback<T>
): b_2 {
    // An empty tag gives the error mapper no call identifier.
    return subscribeLocalWithTag(apiCallBack, "")

}

fun <T> l_2<T>.subscribeLocalWithTag(
    apiCallBack: ResultCallback<T>,
    apiTag: String
): b_2 {
    // Local results map errors with UserApiErrorHandler, not one of the service-specific handlers.
    return subscribeApi(apiCallBack, apiTag, UserApiErrorHandler::handleApiError)

}

private fun <T> notifySuccess(
    apiCallBack: ResultCallback<T>,
    it: T
) {
    apiCallBack.onSuccess(it)
}

private fun <T> notifyError(
    apiCallBack: ResultCallback<T>,
    errorFunction: (String, Throwable) -> ApiError,
    apiTag: String,
    it: Throwable
) {
    // Callers only ever receive the mapped ApiError, never the raw Throwable.
    apiCallBack.onError(errorFunction(apiTag, it))
}

fun <T> l_2<T>.subscribeCore(
    apiCallBack: ResultCallback<T>
): b_2 {
    return subscribeCoreWithTag(apiCallBack, "")

}

fun <T> l_2<T>.subscribeCoreWithTag(
    apiCallBack: ResultCallback<T>,
    apiTag: String
): b_2 {
    return subscribeApi(apiCallBack, apiTag, CoreApiErrorHandler::handleError)

}

fun <T> l_2<T>.subscribeDetailed(
    apiCallBack: ResultCallback<T>
): b_2 {
    return subscribeDetailedWithTag(apiCallBack, "")

}

fun <T> l_2<T>.subscribeDetailedWithTag(
    apiCallBack: ResultCallback<T>,
    apiTag: String
): b_2 {
    // Detailed, DetailedResult and DetailedResponse all use DetailedApiErrorHandler, so their
    // error behaviour is identical.
    return subscribeApi(apiCallBack, apiTag, DetailedApiErrorHandler::handleApiError)

}

fun <T> l_2<T>.subscribeMain(
    apiCallBack: ResultCallback<T>
): b_2 {
    return subscribeMainWithTag(apiCallBack, "")

}

fun <T> l_2<T>.subscribeMainWithTag(
    apiCallBack: ResultCallback<T>,
    apiTag: String
): b_2 {
    return subscribeApi(apiCallBack, apiTag, MainApiErrorHandler::handleError)

}

fun <T> l_2<T>.subscribeCourier(
    apiCallBack: ResultCallback<T>
): b_2 {
    return subscribeCourierWithTag(apiCallBack, "")

}

fun <T> l_2<T>.subscribeCourierWithTag(
    apiCallBack: ResultCallback<T>,
    apiTag: String
): b_2 {
    return subscribeApi(apiCallBack, apiTag, CourierApiErrorHandler::handleError)

}

fun <T> l_2<T>.subscribeZenleVik(
    apiCallBack: ResultCallback<T>
): b_2 {
    return subscribeZenleVikWithTag(apiCallBack, "")

}

fun <T> l_2<T>.subscribeZenleVikWithTag(
    apiCallBack: ResultCallback<T>,
    apiTag: String
): b_2 {
    return subscribeApi(apiCallBack, apiTag, ZenleVikApiErrorHandler::handleError)

}

fun <T> l_2<T>.subscribeFood(
    apiCallBack: ResultCallback<T>
): b_2 {
    return subscribeFoodWithTag(apiCallBack, "")

}

fun <T> l_2<T>.subscribeFoodWithTag(
    apiCallBack: ResultCallback<T>,
    apiTag: String
): b_2 {
    return subscribeApi(apiCallBack, apiTag, FoodApiErrorHandler::handleApiError)

}

fun <T> l_2<T>.subscribeParcel(
    apiCallBack: ResultCallback<T>
): b_2 {
    return subscribeParcelWithTag(apiCallBack, "")

}

fun <T> l_2<T>.subscribeParcelWithTag(
    apiCallBack: ResultCallback<T>,
    apiTag: String
): b_2 {
    return subscribeApi(apiCallBack, apiTag, ParcelApiErrorHandler::handleApiError)

}

fun <T> l_2<T>.subscribeDetailedResult(
    apiCallBack: ResultCallback<T>
): b_2 {
    return subscribeDetailedResultWithTag(apiCallBack, "")

}

fun <T> l_2<T>.subscribeDetailedResultWithTag(
    apiCallBack: ResultCallback<T>,
    apiTag: String
): b_2 {
    return subscribeApi(apiCallBack, apiTag, DetailedApiErrorHandler::handleApiError)

}

fun <T> l_2<T>.subscribeDetailedResponse(
    apiCallBack: ResultCallback<T>
): b_2 {
    return subscribeDetailedResponseWithTag(apiCallBack, "")

}

fun <T> l_2<T>.subscribeDetailedResponseWithTag(
    apiCallBack: ResultCallback<T>,
    apiTag: String
): b_2 {
    return subscribeApi(apiCallBack, apiTag, DetailedApiErrorHandler::handleApiError)

}

fun <T> l_2<T>.subscribeRide(
    apiCallBack: ResultCallback<T>
): b_2 {
    return subscribeRideWithTag(apiCallBack, "")

}

fun <T> l_2<T>.subscribeRideWithTag(
    apiCallBack: ResultCallback<T>,
    apiTag: String
): b_2 {
    return subscribeApi(apiCallBack, apiTag, RideApiErrorHandler::handleApiError)

}

fun <T> l_2<T>.subscribeShopOrder(
    apiCallBack: ResultCallback<T>
): b_2 {
    return subscribeShopOrderWithTag(apiCallBack, "")

}

fun <T> l_2<T>.subscribeShopOrderWithTag(
    apiCallBack: ResultCallback<T>,
    apiTag: String
): b_2 {
    return subscribeApi(apiCallBack, apiTag, ShopOrderApiErrorHandler::handleApiError)

}
