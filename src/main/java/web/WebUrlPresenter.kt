/*
 * Turns typed text and submitted urls into calls on the attached MapListener view. onSubmitted
 * checks an action query parameter first, then the scan path, then a status of exit. Its Boolean
 * tells the caller whether the url was handled.
 */
package web

import android.net.Uri
import app.common.callback.CoreApiPresenter
import io.reactivex.disposables.CompositeDisposable
import app.map.callbacks.MapListener
import app.map.callbacks.TextInputListener
import app.api.services.AppRepository
import com.ixdenix.sdk.wrapper.map.model.LatLng
import com.ixdenix.user.base.IxdenixApplication

class WebUrlPresenter(
    compositeDisposable: CompositeDisposable,
    coreApiRepository: AppRepository,
) : CoreApiPresenter<MapListener>(compositeDisposable, coreApiRepository),
    TextInputListener {

    /**
     * Any text containing this value is reported as a failed request.
     */
    private val closeMarker = "void"
    private val scanPath = "benefits/scan"

    override fun onTextChanged(text: String) {
        if (text?.contains(closeMarker) == true) {
            view?.onRequestFailed()
        }
    }

    /**
     * Returns false when no view is attached or no branch matches; an unknown action value falls
     * through to the checks below.
     */
    override fun onSubmitted(url: String): Boolean {
        fun handleOpenMap(uri: Uri) {
            // Missing or unparseable coordinates become 0.0, e.g. ?action=openMap&lat=1.5 gives
            // LatLng(1.5, 0.0).
            val lat = uri.getQueryParameter("lat")?.toDoubleOrNull() ?: 0.0
            val lng = uri.getQueryParameter("lng")?.toDoubleOrNull() ?: 0.0
            view?.onLocationSelected(LatLng(lat, lng))
        }

        fun handleOpenInternal(uri: Uri) {
            // Missing parameters become empty strings rather than null.
            val pathUrl = uri.getQueryParameter("url") ?: ""
            val pathTitle = uri.getQueryParameter("title") ?: ""
            view?.showDialog(pathTitle, pathUrl)
        }

        fun handleOpenExternal(uri: Uri) {
            val msg = uri.getQueryParameter("url") ?: ""
            view?.showErrorMessage(msg)
        }

        // This local view is non-null from here on; the nested helpers above read the property
        // again.
        val view = view ?: return false

        val uri = Uri.parse(url)
        if (uri.queryParameterNames.contains("action")) {
            when (uri.getQueryParameter("action")) {
                "openMap" -> {
                    handleOpenMap(uri)
                    return true
                } "openInternal" -> {
                    handleOpenInternal(uri)
                    return true
                } "openExternal" -> {
                    handleOpenExternal(uri)
                    return true
                }
            }
        }
        when {
            // The page's scan link, e.g. "<base>/benefits/scan". Both branches return true, so the
            // url counts as handled whether or not permission is held.
            url.contains(scanPath) -> {
                return if (IxdenixApplication.getInstance().helperCache.hasCamera(view.baseActivity)) {
                    view.onMapIdle()
                    true
                } else {
                    IxdenixApplication.getInstance().helperCache.requestCamera(view.baseActivity)
                    true
                }
            } uri.getQueryParameter("status") == "exit" -> {
                // A url carrying status=exit is reported as a failed request and counts as
                // handled.
                view.onRequestFailed()
                return true
            } else -> return false
        }
    }

    companion object
}
