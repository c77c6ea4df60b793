package app.liveliness.face

import android.graphics.Rect
import overlay.ViewAnchor

/**
 * Contract for an overlay attached to a ViewAnchor, with a nullable offset.
 */
interface OverlayView {
    fun setOffset(offset: Int?)
    fun getBounds(): Rect
    fun attach(parent: ViewAnchor)
}
