/*
 * Runs a subclass-supplied detection task on each camera frame and sends its success or failure to
 * subclass callbacks on the main thread through a cancellable executor. analyze() turns the frame
 * into an InputImage, toTask() starts detection, and listeners call onResult() or onError(); the
 * frame is closed when the task completes. After stop(), new frames are closed at once and pending
 * callbacks are dropped.
 */
package analysis

import androidx.camera.core.ImageProxy
import app.extensions.PayUtils
import com.google.mlkit.vision.common.InputImage
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskExecutors
import com.melralio.usersdk.util.vision.camerapreview.GraphicOverlay

abstract class ImageAnalyzer<T> {
    /**
     * Callbacks run on the main thread, and shutting this executor down drops results that arrive
     * after stop().
     */
    private val executor: CancellableExecutor = CancellableExecutor(TaskExecutors.MAIN_THREAD)
    private var closed = false
    private fun detectFromInput(input: InputImage, overlay: GraphicOverlay): Task<T> {
        return addListeners(toTask(input), overlay)
    }

    private fun addListeners(task: Task<T>, overlay: GraphicOverlay): Task<T> {
        return task
            .addOnSuccessListener(executor) { results: T ->
                onResult(
                    results,
                    overlay
                )
            }
            .addOnFailureListener(executor) {
                PayUtils.logEvent("detection error", it.toString())
                onError(it)
            }
    }

    protected abstract fun toTask(input: InputImage): Task<T>
    protected abstract fun onError(e: Exception)
    protected abstract fun onResult(result: T, graphicOverlay: GraphicOverlay)
    open fun analyze(image: ImageProxy, graphicOverlay: GraphicOverlay) {
        if (closed) {
            // Frames are still closed after stop() so CameraX can keep delivering new ones.
            image.close()
            return
        }
        val mediaImage = image.image
        // Throws NullPointerException if the proxy holds no media image.
        val input: InputImage =
            InputImage.fromMediaImage(mediaImage!!, image.imageInfo.rotationDegrees)
        detectFromInput(input, graphicOverlay)
            .addOnCompleteListener { image.close() }
    }

    open fun stop() {
        executor.shutdown()
        closed = true
    }
}
