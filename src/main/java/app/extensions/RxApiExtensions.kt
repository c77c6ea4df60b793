package app.extensions

import app.callback.Callback
import app.model5.UserProfile
import atomdata.ErrorMapper
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import retrofit2.HttpException
import retrofit2.Response

/**
 * A successful response emits its body; any other response fails with an HttpException, which
 * ErrorMapper turns into a ServerError when the call is subscribed.
 */
fun <T : Any> Observable<out Response<out T?>>?.flatMapApiResponse(): Observable<T> =
    this!!.flatMap { response -> bodyOf(response) }

/**
 * Like flatMapApiResponse, and also copies the token a successful response carries in a header
 * onto the body: tokenHeader is read first, challengeHeader when tokenHeader is null, blank or absent.
 */
fun <T : Any> Observable<out Response<out T?>>?.flatMapApiResponseWithTokens(
    tokenHeader: String?,
    challengeHeader: String?
): Observable<T> = this!!.flatMap { response ->
    val headerToken = listOf(tokenHeader, challengeHeader)
        .filterNot { it.isNullOrBlank() }
        .firstNotNullOfOrNull { response.headers()[it!!] }
    // A refused step (a new device's sign-in) carries its challenge token in the header too.
    if (!response.isSuccessful && headerToken != null) {
        return@flatMap Observable.error<T>(com.melralio.usersdk.data.network.error.ErrorWithHeader(response).apply { traceId = headerToken })
    }
    bodyOf(response).doOnNext { body ->
        if (headerToken != null && body is UserProfile) body.token = headerToken
        if (headerToken != null && body is app.model2.UserProfile) body.token = headerToken
    }
}

private fun <T : Any> bodyOf(response: Response<out T?>): Observable<T> {
    val body = response.body()
    return when {
        !response.isSuccessful -> Observable.error(HttpException(response))
        body == null -> Observable.error(NoSuchElementException("Empty response body"))
        else -> Observable.just(body)
    }
}

/** Subscribes on the io scheduler and delivers on the main thread. */
fun <T : Any> Observable<T>.applySchedulers(): Observable<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

/** Runs on io, delivers on the main thread; errors are mapped by ErrorMapper.mapError. */
fun <T : Any> Observable<T>.subscribeWithCallback(apiCallBack: Callback<in T>): Disposable =
    applySchedulers()
        .subscribe({ apiCallBack.onSuccess(it) }, { apiCallBack.onError(ErrorMapper.mapError(it)) })

/** As subscribeWithCallback, but an error body is also parsed into modelClass (ServerError data). */
fun <T : Any> Observable<T>.subscribeWithErrorModel(apiCallBack: Callback<in T>, modelClass: Class<*>): Disposable =
    applySchedulers()
        .subscribe(
            { apiCallBack.onSuccess(it) },
            { apiCallBack.onError(ErrorMapper.mapErrorWithModel(it, modelClass)) }
        )

@JvmName("subscribeObservableWithErrorModel")
fun <T : Any> subscribeWithErrorModel(
    observable: Observable<T>,
    apiCallBack: Callback<in T>,
    modelClass: Class<*>
): Disposable = observable.subscribeWithErrorModel(apiCallBack, modelClass)

/** subscribeWithCallback called with the observable as first argument; a service may declare it nullable. */
@JvmName("subscribeObservableWithCallback")
fun <T : Any> subscribeWithCallback(observable: Observable<T>?, apiCallBack: Callback<in T>): Disposable =
    observable!!.subscribeWithCallback(apiCallBack)
