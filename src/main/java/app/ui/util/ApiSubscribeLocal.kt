package app.ui.util

import app.callback3.ResultCallback
import io.reactivex.Single as l_2
import io.reactivex.disposables.Disposable as b_2

/**
 * subscribeLocal in the form the repositories call it, the Single first:
 * subscribeLocal(single, callback). The services declare their results nullable, but a Single
 * never emits null, so the result reaches the callback as the non-null type.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Any> subscribeLocal(single: l_2<out T?>, apiCallBack: ResultCallback<T>): b_2 =
    (single as l_2<T>).subscribeLocal(apiCallBack)
