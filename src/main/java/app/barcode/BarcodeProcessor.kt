/*
 * Runs ML Kit QR-code scanning on camera frames and reports the first code whose box, mapped onto
 * the overlay, lies inside a region supplied by the listener. ImageAnalyzer calls toTask for each
 * frame and passes the results to onResult, or a failure to onError. stop also closes the scanner.
 */
package app.barcode

import android.graphics.RectF
import analysis.ImageAnalyzer
import app.extensions.PayUtils
import com.google.android.gms.tasks.Task
import com.melralio.usersdk.util.vision.camerapreview.GraphicOverlay

class BarcodeProcessor(private val barcodeDetectListener: BarcodeDetectListener) :
    ImageAnalyzer<List<com.google.mlkit.vision.barcode.common.Barcode>>() {

    // scanner limited to QR codes
    private val barcodeScanner: com.google.mlkit.vision.barcode.BarcodeScanner = com.google.mlkit.vision.barcode.BarcodeScanning.getClient(
        com.google.mlkit.vision.barcode.BarcodeScannerOptions.Builder()
            .setBarcodeFormats(com.google.mlkit.vision.barcode.common.Barcode.FORMAT_QR_CODE)
            .build()
    )

    private var region: RectF? = null

    override fun onError(e: Exception) {
        PayUtils.logEvent(TAG, "Barcode detection failed $e")
    }

    override fun stop() {
        super.stop()
        barcodeScanner.close()
    }

    override fun onResult(barcodes: List<com.google.mlkit.vision.barcode.common.Barcode>, graphicOverlay: GraphicOverlay) {
        // Once a region with a non-zero left edge is obtained, it is cached and not read from the
        // listener again.
        if (region == null || region?.left == 0f) {
            region = barcodeDetectListener.region
        }
        if (region == null) return
        // A region of zero width is ignored.
        if (region!!.left - region!!.right == 0f) return
        for (barcode in barcodes) {
            val boundingBox = barcode.boundingBox
            if (boundingBox == null) continue
            val x: Float = (boundingBox.centerX()).toFloat()
            val y: Float = (boundingBox.centerY()).toFloat()

            val transformedRect = RectF(boundingBox)
            // Maps the box to overlay coordinates by translating its centre and scaling half its
            // size out from it; for example, a box 100 px wide at overlay scale 2 spans 100 px on
            // each side of the translated centre.
            transformedRect.left = graphicOverlay.translateX(x) - graphicOverlay.scaleX(
                (boundingBox.width()).toFloat() / 2
            )
            transformedRect.top = graphicOverlay.translateY(y) - graphicOverlay.scaleX(
                (boundingBox.height()).toFloat() / 2
            )
            transformedRect.right = graphicOverlay.translateX(x) + graphicOverlay.scaleX(
                (boundingBox.width()).toFloat() / 2
            )
            transformedRect.bottom = graphicOverlay.translateY(y) + graphicOverlay.scaleX(
                (boundingBox.height()).toFloat() / 2
            )

            // Containment is strict on every side, so a box touching a region edge is rejected; at
            // most one code is reported per frame.
            if ((transformedRect.left > 1f * region!!.left) &&
                (transformedRect.right < region!!.right) &&
                (transformedRect.top > region!!.top) &&
                (transformedRect.bottom < region!!.bottom)
            ) {
                barcodeDetectListener.onBarcodeDetected(barcode.rawValue)
                return
            }
        }
    }

    override fun toTask(image: com.google.mlkit.vision.common.InputImage): Task<List<com.google.mlkit.vision.barcode.common.Barcode>> {
        return barcodeScanner.process(image)
    }

    companion object {
        private const val TAG = "BarcodeProcessor"
    }

    interface BarcodeDetectListener {
        fun onBarcodeDetected(barcode: String?)

        val region: RectF?
    }
}
