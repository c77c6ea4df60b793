package app.mvp.base

import app.extensions.PayUtils
import res.StringRes
import com.melralio.usersdk.data.network.error.ServerError
import io.reactivex.rxjava3.disposables.CompositeDisposable
import pay.publicapi.PayManager
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException

/**
 * Base presenter with centralized error handling.
 *
 * Maps [Throwable] types to appropriate [MvpView] UI actions.
 */
open class BasePresenter<V : MvpView>(
    protected val compositeDisposable: CompositeDisposable
) : MvpPresenter<V> {

    /**
     * Set by attachView and cleared by detachView; null while detached.
     */
    private var view: V? = null

    /**
     * Runs [block] on the view if it is attached and active.
     */
    fun withView(block: V.() -> Unit) {
        getAttachedView()?.apply(block)
    }

    /**
     * Returns the attached view only if the UI is currently in a valid state.
     */
    /** The view while it is attached and active, as the presenters read it. */
    @get:JvmName("attachedViewOrNull")
    protected val attachedView: V? get() = getAttachedView()

    /** The attached, active view, as the presenters that call it getView read it. */
    protected fun getView(): V? = getAttachedView()

    protected fun getAttachedView(): V? {
        // Null when detached or inactive, so UI calls through it are skipped.
        return view?.takeIf { it.isActive() }
    }

    /**
     * Centralized error handling for all types of throwables.
     */
    protected fun handleError(e: Throwable) {
        // With no active view the error is dropped entirely, including the report below.
        val v = getAttachedView() ?: return

        // Order matters: ConnectException and SocketTimeoutException are IOException subclasses,
        // so they must come before the IOException branch.
        when (e) {
            is ConnectException -> {
                v.showMessage(StringRes.n1)
            }

            is SocketTimeoutException -> {
                v.showMessage(StringRes.B1)
            }

            is IOException -> {
                v.showNetworkError()
            }

            is ServerError -> {
                // Specific handling based on HTTP Status and Error Code
                when {
                    // Checked first, so a transient match wins over every status check below.
                    PayUtils.isTransientError(e.httpStatus, e.errorCode) -> {
                        v.showSessionExpired()
                    }

                    e.httpStatus == 503 && e.errorCode == "SFINE503" -> {
                        v.showMaintenance()
                    }

                    e.httpStatus == 403 && e.errorCode == "CFADOBD403" -> {
                        v.showDobMismatch()
                    }

                    else -> {
                        when (e.httpStatus) {
                            418 -> v.showBlockedError()
                            429 -> v.showRateLimited()
                            500 -> v.showServerError()
                            else -> v.showGenericError()
                        }
                    }
                }
            }

            else -> {
                // Only unmatched throwables are reported; network and server errors are not.
                v.showGenericError()
                PayManager.getInstance().reportError(e)
            }
        }
    }

    override fun attachView(mvpView: V) {
        view = mvpView
    }

    override fun detachView() {
        // Subscriptions are cleared before the view reference is dropped.
        compositeDisposable.clear() // Clear subscriptions
        view = null
    }

}
