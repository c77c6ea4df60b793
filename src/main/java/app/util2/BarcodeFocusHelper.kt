/*
 * Turns the barcodes found in a camera preview frame into a workflow state, and supplies a
 * centered focus rectangle and a pulse animator for a detected code. findFocusedBarcodeState picks
 * the first barcode whose box, mapped through scaleX and scaleY, covers the preview center. It
 * then asks getFocusRatio, which compares that box with the width of getFocusRect. Settings are
 * read from the default SharedPreferences on every call, so a changed value applies to the next
 * analyzed frame. The animator from createPulseAnimator does nothing until the caller starts it;
 * when it finishes, it pushes SEARCHED and the barcode into the WorkflowViewModel.
 */
package app.util2

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Rect
import android.graphics.RectF
import androidx.camera.view.PreviewView
import androidx.preference.PreferenceManager
import app.workflow.WorkflowViewModel
import androidx.camera.mlkit.vision.MlKitAnalyzer

object BarcodeFocusHelper {

    /**
     * Multipliers applied through scaleXValue and scaleYValue to analyzer coordinates before they
     * are compared with view coordinates; at 1 they leave coordinates unchanged.
     */
    private var scaleX = 1f
    private var scaleY = 1f

    fun findFocusedBarcodeState(
        barcodeResults: MlKitAnalyzer.Result?,
        previewView: PreviewView,
        barcodeScanner: com.google.mlkit.vision.barcode.BarcodeScanner,
    ): WorkflowViewModel.WorkflowState {
        // A null result, or no value for this scanner, leaves barcodes null and ends in DETECTING.
        val barcodes = barcodeResults?.getValue(barcodeScanner)
        // A barcode without a bounding box never matches, and only a box that contains the view
        // center counts, so an off-center code is ignored even when it is fully visible.
        val detectedBarcode = barcodes?.firstOrNull { barcode ->
            barcode.boundingBox?.let { boundingBox ->
                toScaledRectF(boundingBox).contains(previewView.width / 2F, previewView.height / 2F)
            }
                ?: false
        }

        // Branch order matters: a centered code with a ratio below 1 stays in CONFIRMING even when
        // barcode_dlbr is set, and DETECTED is reached only with a ratio of 1 and barcode_dlbr
        // false.
        return when {
            detectedBarcode == null -> {
                WorkflowViewModel.WorkflowState.DETECTING
            }

            getFocusRatio(previewView, detectedBarcode) < 1.0f -> {
                WorkflowViewModel.WorkflowState.CONFIRMING
            }

            previewView.context.isBarcodeDelayedLoad() -> {
                WorkflowViewModel.WorkflowState.SEARCHING
            }

            else -> {
                WorkflowViewModel.WorkflowState.DETECTED
            }
        }
    }

    fun getFocusRatio(previewView: PreviewView, barcode: com.google.mlkit.vision.barcode.common.Barcode): Float {
        val context = previewView.context
        // With barcode_ebsc off, which is the default, the ratio is always 1, so the size check in
        // findFocusedBarcodeState never holds a code back.
        return if (context.isAutoZoom()) {
            val size = getFocusRect(previewView).width()
            // A missing bounding box counts as width 0, which gives a ratio of 0.
            val barcodeWidth = barcode.boundingBox?.width()?.toFloat() ?: 0f
            // Example: a 1000 px wide preview with barcode_brw 80 gives an 800 px focus rect, and
            // barcode_mbw 50 makes the target 400 px; a 200 px box then yields 0.5, and a 500 px
            // box is capped at 1.
            val configuredBarcodeWidth =
                size * context.getIntPref("barcode_mbw", 50) / 100
            (barcodeWidth.scaleXValue / configuredBarcodeWidth).coerceAtMost(1.0f)
        } else {
            1.0f
        }
    }

    private fun Context.getBooleanPref(key: String, defValue: Boolean): Boolean {
        val pref = PreferenceManager.getDefaultSharedPreferences(this)
        return pref.getBoolean(key, defValue)
    }

    private fun Context.getIntPref(key: String, defValue: Int): Int {
        val pref = PreferenceManager.getDefaultSharedPreferences(this)
        return pref.getInt(key, defValue)
    }

    private fun Context.isBarcodeDelayedLoad() = getBooleanPref("barcode_dlbr", true)

    private fun Context.isAutoZoom() = getBooleanPref("barcode_ebsc", false)

    /**
     * Rectangle centered in the preview, sized at barcode_brw and barcode_brh percent of its width
     * and height. Example: a 1000x2000 view with the defaults 80 and 35 gives 800x700, that is
     * left 100, top 650, right 900, bottom 1350.
     */
    fun getFocusRect(previewView: PreviewView): RectF {
        val context = previewView.context
        val w = previewView.width.toFloat() * context.getIntPref("barcode_brw", 80) / 100F
        val h = previewView.height.toFloat() * context.getIntPref("barcode_brh", 35) / 100F

        val centerX = previewView.width / 2F
        val centerY = previewView.height / 2F

        val left = centerX - w / 2
        val top = centerY - h / 2
        val right = centerX + w / 2
        val bottom = centerY + h / 2

        return RectF(left, top, right, bottom)
    }

    /**
     * Maps an analyzer bounding box into preview coordinates through the current scale factors so
     * it can be tested against the view center.
     */
    private fun toScaledRectF(boundingBox: Rect): RectF {
        val left = boundingBox.left.toFloat().scaleXValue
        val top = boundingBox.top.toFloat().scaleYValue
        val right = boundingBox.right.toFloat().scaleXValue
        val bottom = boundingBox.bottom.toFloat().scaleYValue
        return RectF(left, top, right, bottom)
    }

    /**
     * Runs from 0 to 1.1 over 2000 ms. Each intermediate frame only invalidates previewView, so
     * its drawing follows the animation. Only the final frame, whose value equals the end value
     * 1.1, sets SEARCHED and publishes the barcode, so a cancelled animator never publishes.
     */
    fun createPulseAnimator(
        barcode: com.google.mlkit.vision.barcode.common.Barcode,
        previewView: PreviewView,
        workflowModel: WorkflowViewModel,
    ): ValueAnimator =
        ValueAnimator.ofFloat(0f, 1.1f)
            .apply {
                duration = 2000
                addUpdateListener {
                    val value = it.animatedValue as Float
                    if (value >= 1.1f) {
                        workflowModel.setWorkflowState(WorkflowViewModel.WorkflowState.SEARCHED)
                        workflowModel.result.setValue(barcode)
                    } else {
                        previewView.invalidate()
                    }
                }
            }

    private val Float.scaleXValue
        get() = this * scaleX

    private val Float.scaleYValue
        get() = this * scaleY

}
