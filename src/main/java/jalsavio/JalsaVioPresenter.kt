package jalsavio

import app.callback.Callback
import app.fundingsource.presenter.ScreenPresenter
import app.fundingsource.presenter.ScreenView
import app.mvp.base.BasePresenter
import app.network.api.RideService
import app.pay.status.JalsaVio

class JalsaVioPresenter(
    compositeDisposable: io.reactivex.rxjava3.disposables.CompositeDisposable,
    private val coreApiHelper: RideService
) : BasePresenter<ScreenView>(compositeDisposable),
    ScreenPresenter {

    /**
     * The view's onError() is called before the request starts, and onLoading() is called once it
     * finishes either way. Both callbacks use attachedView?., so a result that arrives after the view is
     * gone is dropped.
     */
    override fun onContinue() {
        attachedView?.onError()
        compositeDisposable.add(
            coreApiHelper.fetchRideOptions(true, object : Callback<JalsaVio> {
                override fun onSuccess(jalsaVioRoot: JalsaVio) {
                    attachedView?.apply {
                        onLoading()
                        val data = jalsaVioRoot.data;
                        showData(data);
                    }
                }

                override fun onError(throwable: Throwable) {
                    attachedView?.apply {
                        onLoading()
                        handleError(throwable)
                    }
                }

            })
        )
    }
}
