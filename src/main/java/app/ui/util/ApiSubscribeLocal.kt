package app.ui.util

import app.callback3.ResultCallback
import io.reactivex.Single
import io.reactivex.disposables.Disposable

/**
 * subscribeLocal in the form the repositories call it, the Single first:
 * subscribeLocal(single, callback). The services declare their results nullable, but a Single
 * never emits null, so the result reaches the callback as the non-null type.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Any> subscribeLocal(single: Single<out T?>, apiCallBack: ResultCallback<T>): Disposable =
    (single as Single<T>).subscribeLocal(apiCallBack)
