package app.ui.util

import app.callback3.ResultCallback
import io.reactivex.Single as l_2
import io.reactivex.disposables.Disposable as b_2

/**
 * The repositories name their error mapper by letter and pass the Single first:
 * subscribeErrorMapperX(single, callback[, tag]). Each letter hands over to the matching
 * extension of ApiSubscribe.kt.
 */
fun <T> subscribeErrorMapperC(single: l_2<T>, apiCallBack: ResultCallback<T>): b_2 = single.subscribeMain(apiCallBack)
fun <T> subscribeErrorMapperE(single: l_2<T>, apiCallBack: ResultCallback<T>): b_2 = single.subscribeZenleVik(apiCallBack)
fun <T> subscribeErrorMapperG(single: l_2<T>, apiCallBack: ResultCallback<T>): b_2 = single.subscribeFood(apiCallBack)
fun <T> subscribeErrorMapperGWithTag(single: l_2<T>, apiCallBack: ResultCallback<T>, apiTag: String): b_2 =
    single.subscribeFoodWithTag(apiCallBack, apiTag)
fun <T> subscribeErrorMapperH(single: l_2<T>, apiCallBack: ResultCallback<T>): b_2 = single.subscribeParcel(apiCallBack)
fun <T> subscribeErrorMapperHWithTag(single: l_2<T>, apiCallBack: ResultCallback<T>, apiTag: String): b_2 =
    single.subscribeParcelWithTag(apiCallBack, apiTag)
fun <T> subscribeErrorMapperI(single: l_2<T>, apiCallBack: ResultCallback<T>): b_2 = single.subscribeDetailedResult(apiCallBack)
fun <T> subscribeErrorMapperI2(single: l_2<T>, apiCallBack: ResultCallback<T>): b_2 = single.subscribeDetailedResponse(apiCallBack)
fun <T> subscribeErrorMapperJ(single: l_2<T>, apiCallBack: ResultCallback<T>): b_2 = single.subscribeRide(apiCallBack)
fun <T> subscribeErrorMapperJWithTag(single: l_2<T>, apiCallBack: ResultCallback<T>, apiTag: String): b_2 =
    single.subscribeRideWithTag(apiCallBack, apiTag)
fun <T> subscribeErrorMapperK(single: l_2<T>, apiCallBack: ResultCallback<T>): b_2 = single.subscribeShopOrder(apiCallBack)
fun <T> subscribeErrorMapperKWithTag(single: l_2<T>, apiCallBack: ResultCallback<T>, apiTag: String): b_2 =
    single.subscribeShopOrderWithTag(apiCallBack, apiTag)
