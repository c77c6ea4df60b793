/*
 * Base ViewModel that keeps Rx subscriptions until it is cleared, publishes a loading state and
 * turns failures into observable events. Subclasses add their subscriptions to compositeDisposable
 * and set LOADING or LOADED through mutableLoadingState. On failure they pass the Throwable to
 * handleError, which sends unauthorized and unknown-host errors to their own events and everything
 * else to errorResponse as a parsed RequestError. Views observe only the read-only LiveData
 * fields.
 */
package base.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.topup.model.RequestError
import app.topup.util.SingleEventLiveData
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.ixdenix.sdk.topup.data.model.api.ApiException
import com.ixdenix.sdk.topup.data.model.api.UnauthorizedException
import java.net.UnknownHostException
import io.reactivex.disposables.CompositeDisposable

abstract class BaseViewModel : ViewModel() {

    /**
     * Subclasses add each subscription here; onCleared clears them together.
     */
    protected val compositeDisposable = CompositeDisposable()

    protected val mutableLoadingState = MutableLiveData<LoadingState>()
    val loadingState: LiveData<LoadingState> = mutableLoadingState

    private val unauthorizedEventSource = SingleEventLiveData<Unit>()
    val unauthorizedEvent: LiveData<Unit> = unauthorizedEventSource

    private val unknownHostEventSource = SingleEventLiveData<Unit>()
    val unknownHostEvent: LiveData<Unit> = unknownHostEventSource

    /**
     * Clearing disposes every pending subscription, so no result arrives after the ViewModel is
     * gone.
     */
    override fun onCleared() {
        super.onCleared()
        compositeDisposable.clear()
    }

    /**
     * The exception type picks exactly one output: an unauthorized error fires unauthorizedEvent,
     * an UnknownHostException fires unknownHostEvent, and any other error posts to errorResponse.
     */
    protected fun handleError(error: Throwable) {
        when (error) {
            is UnauthorizedException -> unauthorizedEventSource.setValue(Unit)
            is UnknownHostException -> unknownHostEventSource.setValue(Unit)
            else -> {
                // Non-API errors have no label, and Gson returns null for null input, so null is
                // posted. A label that is not valid JSON posts an error without a message.
                val errorResponse = try {
                    Gson().fromJson((error as? ApiException)?.apiError?.label, RequestError::class.java)
                } catch (e: JsonParseException) {
                    RequestError()
                }
                errorResponseSource.setValue(errorResponse)
            }
        }
    }

    /**
     * Declared below handleError, but as a property it is set when the object is constructed,
     * before any method can run.
     */
    private val errorResponseSource = SingleEventLiveData<RequestError>()
    val errorResponse: LiveData<RequestError> = errorResponseSource

}
