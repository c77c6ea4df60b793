package app.parcel.view

import app.common.callback.LoadableView

interface ParcelUriView : LoadableView {

    fun hideUriProgress()

    /**
     * The message may be null, so implementations must cope with no text.
     */
    fun showUriMessage(message: String?)

}
