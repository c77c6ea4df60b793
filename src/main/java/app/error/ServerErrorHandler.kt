package app.error

import app.extensions.PayUtils
import app.mvp.base.MvpView
import com.melralio.usersdk.data.network.error.ServerError

/**
 * Takes the server errors that end the wallet session (as BasePresenter reads them) off the
 * presenters' own handling: the view shows the session expiry, and true tells the caller it is done.
 */
object ServerErrorHandler {

    fun handle(error: ServerError, view: MvpView): Boolean {
        if (!PayUtils.isTransientError(error.httpStatus, error.errorCode)) return false
        view.showSessionExpired()
        return true
    }
}
