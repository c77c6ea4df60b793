package app.liveliness.face

import android.graphics.Rect
import com.google.mlkit.vision.face.Face

/**
 * Contract for an overlay attached to a Face, with a nullable offset.
 */
interface FaceDetectionListener {
    fun onFaceDetectionResult(offset: Int?)
    fun getPreviewBounds(): Rect
    fun onFaceDetected(parent: Face)
}
