package app.common.callback

import app.error.model.ApiError
import app.util2.showErrorPopup
import io.reactivex.disposables.CompositeDisposable

/**
 * view is null before attachView and after detachView, so callers use view?.
 */
abstract class BasePresenter<V : MvpView>(protected val compositeDisposable: CompositeDisposable) : MvpPresenter<V> {

    /**
     * Return view in case it's needed.
     */
    protected var view: V? = null
        private set

    /**
     * Clearing view makes late callbacks see null and skip UI work.
     */
    override fun detachView() {
        compositeDisposable.clear()
        view = null
    }

    /**
     * Process the error and show all the necessary popups
     */
    protected fun handleError(apiError: ApiError): Boolean {
        // Returns false when no view or activity is attached; otherwise returns the result of
        // showErrorPopup.
        return view?.baseActivity?.let {
            view != null && showErrorPopup(apiError, it)
        } ?: false
    }

    override fun attachView(view: V) {
        this.view = view
    }
}
