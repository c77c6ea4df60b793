/*
 * Top-level adapters that take a Single and a ResultCallback and subscribe through one
 * ApiSubscribe extension per function. Each returns that extension's Disposable unchanged, so the
 * caller can keep it or dispose it. Nothing here holds state or touches the stream or the callback
 * itself.
 */
package app.ui.util

import app.callback3.ResultCallback
import io.reactivex.Single
import io.reactivex.disposables.Disposable

/**
 * The repositories name their error mapper by letter and pass the Single first:
 * subscribeErrorMapperX(single, callback[, tag]). Each letter hands over to the matching
 * extension of ApiSubscribe.kt.
 */
fun <T> subscribeErrorMapperC(single: Single<T>, apiCallBack: ResultCallback<T>): Disposable = single.subscribeMain(apiCallBack)
fun <T> subscribeErrorMapperE(single: Single<T>, apiCallBack: ResultCallback<T>): Disposable = single.subscribeZenleVik(apiCallBack)
fun <T> subscribeErrorMapperG(single: Single<T>, apiCallBack: ResultCallback<T>): Disposable = single.subscribeFood(apiCallBack)
fun <T> subscribeErrorMapperGWithTag(single: Single<T>, apiCallBack: ResultCallback<T>, apiTag: String): Disposable =
    single.subscribeFoodWithTag(apiCallBack, apiTag)
fun <T> subscribeErrorMapperH(single: Single<T>, apiCallBack: ResultCallback<T>): Disposable = single.subscribeParcel(apiCallBack)
fun <T> subscribeErrorMapperHWithTag(single: Single<T>, apiCallBack: ResultCallback<T>, apiTag: String): Disposable =
    single.subscribeParcelWithTag(apiCallBack, apiTag)
fun <T> subscribeErrorMapperI(single: Single<T>, apiCallBack: ResultCallback<T>): Disposable = single.subscribeDetailedResult(apiCallBack)
fun <T> subscribeErrorMapperI2(single: Single<T>, apiCallBack: ResultCallback<T>): Disposable = single.subscribeDetailedResponse(apiCallBack)
fun <T> subscribeErrorMapperJ(single: Single<T>, apiCallBack: ResultCallback<T>): Disposable = single.subscribeRide(apiCallBack)
fun <T> subscribeErrorMapperJWithTag(single: Single<T>, apiCallBack: ResultCallback<T>, apiTag: String): Disposable =
    single.subscribeRideWithTag(apiCallBack, apiTag)
fun <T> subscribeErrorMapperK(single: Single<T>, apiCallBack: ResultCallback<T>): Disposable = single.subscribeShopOrder(apiCallBack)
fun <T> subscribeErrorMapperKWithTag(single: Single<T>, apiCallBack: ResultCallback<T>, apiTag: String): Disposable =
    single.subscribeShopOrderWithTag(apiCallBack, apiTag)
