package app.imagepicker

import android.graphics.Bitmap
import android.net.Uri

/**
 * Host of the camera steps (capture, preview, crop): each step reports its outcome here.
 * CameraActivity implements it; the fragments find it through onAttach.
 */
interface ImagePreviewListener {
    fun onImagePicked(uri: Uri?)
    fun onBitmapCropped(bitmap: Bitmap?)
    fun onImageCaptured(uri: Uri?)
    fun onRetryCapture()
    fun onGalleryCancelled()
    fun onCancel()
}
