/*
 * Runs ML Kit face detection on camera frames and reports to a FaceDetectionListener whether
 * exactly one face lies fully inside the preview bounds. toTask passes each InputImage to the
 * detector. onResult and onError turn the outcome into either result codes or onFaceDetected. The
 * preview rectangle is fetched lazily from the listener and cached in lastFaceRect. A listener
 * must be set with setListener before anything is reported, and stop releases the detector.
 */
package app.facedetection

import analysis.ImageAnalyzer
import android.graphics.Rect
import com.google.android.gms.tasks.Task
import com.melralio.usersdk.util.vision.camerapreview.GraphicOverlay
import app.liveliness.face.FaceDetectionListener
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetectorOptions

class FaceDetectionProcessor(options: FaceDetectorOptions?) :
    ImageAnalyzer<List<Face>>() {

    /**
     * When no options are passed, the detector falls back to accurate mode with face tracking
     * enabled.
     */
    private val faceDetector =
        FaceDetection.getClient(
            options
                ?: FaceDetectorOptions.Builder()
                    .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_ACCURATE)
                    .enableTracking()
                    .build()
        )
    /**
     * Cached target frame, compared against face bounds in overlay coordinates. It is fetched
     * again while it is null or has zero width.
     */
    private var lastFaceRect: Rect? = null

    override fun toTask(image: InputImage): Task<List<Face>> {
        return faceDetector.process(image)
    }

    override fun onResult(faces: List<Face>, graphicOverlay: GraphicOverlay) {
        // No face reports code 3 and more than one face reports code 1. Neither case looks at the
        // frame.
        if (faces.isEmpty()) {
            listener?.onFaceDetectionResult(3)
            return
        } else if (faces.size > 1) {
            listener?.onFaceDetectionResult(1)
            return
        }
        // A zero-width rectangle is treated as unusable, so the bounds are requested again on each
        // frame until a nonzero width arrives.
        if (lastFaceRect == null || lastFaceRect!!.right - lastFaceRect!!.left == 0) {
            lastFaceRect = listener?.getPreviewBounds()
        }
        // With no listener, or no bounds from it, the frame is dropped and nothing is reported.
        if (lastFaceRect == null) {
            return
        }
        // If the width is still zero after the refetch, null is reported and the position check is
        // skipped.
        if (lastFaceRect!!.right - lastFaceRect!!.left == 0) {
            listener?.onFaceDetectionResult(null)
            return
        }
        val face = faces.get(0)

        // Face bounds in overlay coordinates; the face must lie fully inside the target frame.
        val centerX: Float = graphicOverlay.translateX(face.boundingBox.centerX().toFloat())
        val centerY: Float = graphicOverlay.translateY(face.boundingBox.centerY().toFloat())
        // The half extents are scaled to the overlay. For example, a box 200 wide at scale 1.5
        // gives xOffset 150, so left and right sit 150 either side of centerX.
        val xOffset: Float = graphicOverlay.scaleX(face.boundingBox.width() / 2.0f)
        val yOffset: Float = graphicOverlay.scaleY(face.boundingBox.height() / 2.0f)
        val left = centerX - xOffset
        val top = centerY - yOffset
        val right = centerX + xOffset
        val bottom = centerY + yOffset
        // The comparisons are strict, so a face touching any edge of the frame counts as outside
        // and reports code 4.
        if (left > lastFaceRect!!.left && right < lastFaceRect!!.right && top > lastFaceRect!!.top && bottom < lastFaceRect!!.bottom) {
            listener?.onFaceDetected(face)
        } else {
            listener?.onFaceDetectionResult(4)
        }
    }

    /**
     * A detection failure reports null, the same as unusable bounds.
     */
    override fun onError(e: Exception) {
        listener?.onFaceDetectionResult(null)
    }

    /**
     * Releases the ML Kit detector after the base class has stopped.
     */
    override fun stop() {
        super.stop()
        faceDetector.close()
    }

    fun setListener(onImageProcessor: FaceDetectionListener) {
        this.listener = onImageProcessor
    }

    private var listener: FaceDetectionListener? = null

    companion object
}
