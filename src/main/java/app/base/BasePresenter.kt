/*
 * Signs a user in to the wallet through loginWithUser, the one entry point, and reports the
 * outcome only through the two overridable hooks. Shared state lives in the WalletManager and
 * SessionManager singletons: the first decides whether a network sign-in is needed, and the second
 * receives the tokens. The tokens are saved before onRetry, and every failure is turned into an
 * ApiError subtype for showError.
 */
package app.base

import app.api.ApiClient
import app.api.RetryCallback
import app.api.error.ApiError
import app.api.error.ApiErrorDetail
import app.api.error.ConnectionError
import app.api.error.TimeoutError
import app.api.error.UnknownError
import app.model.api.AuthResponse
import app.model.api.LoginRidesRequest
import app.session.SessionManager
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView
import com.ixdenix.sdk.wallet.customer.model.api.exception.UnauthorizedException
import com.ixdenix.sdk.wallet.customer.model.db.PayUser
import pay.analytics.WalletManager
import retrofit2.Call
import retrofit2.Response
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit

/**
 * The wallet screens' presenter base: signs the client's user in to the wallet when the session
 * holds no credentials, then hands over to onRetry (the screen's load); a failed sign-in goes to
 * showError.
 */
open class BasePresenter<V : MvpView> : MvpBasePresenter<V>() {

    open fun loginWithUser(user: PayUser) {
        // With credentials present no request is sent, and onRetry runs at once on the caller's
        // thread.
        if (WalletManager.getInstance().hasCredentials()) {
            onRetry()
            return
        }
        val request = LoginRidesRequest()
        request.setId(user.id)
        request.setPhone(user.phoneNumber)
        // RetryCallback sends a clone again on up to two transport failures, so onError sees only
        // the third. HTTP error replies reach onResponse and are not retried.
        ApiClient.getApiService().loginWithRides(request).enqueue(object : RetryCallback<AuthResponse>() {
            override fun onResponse(call: Call<AuthResponse>, response: Response<AuthResponse>) {
                // A reply that arrives after the view detached is dropped entirely, so even a
                // successful login saves no tokens.
                if (!isViewAttached) return
                val body = response.body()
                if (response.isSuccessful && body != null) {
                    val session = SessionManager.getInstance()
                    session.setLoginUserId(request.id)
                    session.setAccessToken(body.data.accessToken)
                    session.setTokenType(body.data.tokenType)
                    session.setRefreshToken(body.data.refreshToken)
                    // Expiry is absolute epoch seconds: at 1,000,000 ms now with expiresIn 3,600,
                    // it stores 1,000 + 3,600 = 4,600.
                    session.setTokenExpiry(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) + body.data.expiresIn)
                    // Persisting first means the tokens are stored before onRetry starts the
                    // screen's load.
                    session.save()
                    onRetry()
                } else {
                    showError(ApiClient.parseApiError(response.errorBody()))
                }
            }

            override fun onError(t: Throwable) {
                if (!isViewAttached) return
                // UnauthorizedException becomes a bare ApiErrorDetail, and any other unmatched
                // throwable becomes UnknownError.
                showError(when (t) {
                    is ConnectException -> ConnectionError()
                    is SocketTimeoutException -> TimeoutError()
                    is UnauthorizedException -> ApiErrorDetail()
                    else -> UnknownError()
                })
            }
        })
    }

    /** A failed sign-in; the screen's presenter shows it. */
    protected open fun showError(error: ApiError) {
    }

    /** Signed in: the screen's presenter loads what it shows. */
    protected open fun onRetry() {
    }
}
