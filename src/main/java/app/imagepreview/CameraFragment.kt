/*
 * Captures a JPEG with CameraX into an app-specific pictures folder and hands the resulting Uri,
 * or null on failure, to a host activity implementing ImagePreviewListener. onViewCreated picks
 * the output folder, wires the flip, flash and shutter buttons, and binds a 4:3 preview and
 * capture use case to the fragment's lifecycle. Each lens or flash toggle rebuilds and rebinds
 * both use cases, because lens and flash mode are fixed when they are built. An orientation
 * listener, active between onStart and onStop, keeps the current capture's target rotation in step
 * with how the device is held.
 */
package app.imagepreview

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.OrientationEventListener
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import androidx.camera.core.AspectRatio
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.imagepicker.ImagePreviewListener
import app.ui.binding.CaptureFragmentBinding
import app.util2.PhotoCompressor
import com.google.common.util.concurrent.ListenableFuture
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Camera fragment to capture photos from device camera.
 *
 * Uses CameraX to setup the camera.
 */

class CameraFragment : androidx.fragment.app.Fragment() {

    /**
     * Uri of the last saved photo; written on the capture executor thread.
     */
    private var photoUri: Uri? = null
    private var camera: Camera? = null
    private var preview: Preview? = null
    private var imageCapture: ImageCapture? = null
    private var callback: ImagePreviewListener? = null
    private var binding: CaptureFragmentBinding? = null
    private var cameraProvider: ProcessCameraProvider? = null
    /**
     * Read only when the ImageCapture is built, so a change needs a rebind to take effect.
     */
    private var flashMode = ImageCapture.FLASH_MODE_OFF
    private var lensFacing = CameraSelector.LENS_FACING_BACK

    private lateinit var outputDirectory: File
    /**
     * Single thread for capture callbacks; created at the end of onViewCreated and shut down in
     * onDestroyView.
     */
    private lateinit var cameraExecutor: ExecutorService
    /**
     * Built on first use in onStart, against the host activity.
     */
    private val orientationListener: CameraOrientationListener by lazy {
        CameraOrientationListener(requireActivity())
    }

    /**
     * Throws if used outside the window from onCreateView to onDestroyView, when binding is null.
     */
    private val nonNullBinding get() = binding!!

    private inner class CameraOrientationListener(context: FragmentActivity) :
        OrientationEventListener(context) {
        override fun onOrientationChanged(orientation: Int) {
            // Device lying flat or sensor unsure: keep the last rotation.
            if (orientation == ORIENTATION_UNKNOWN) {
                return
            }

            /**
             * Orientation event is reported in integer degrees between 0 and 359, inclusive
             * When the phone position is in portrait orientation, the orientation is 0 degree.
             * The orientation value continues to increase the phone is rotated in the clockwise direction.
             */
            val rotation = when (orientation) {
                in 45 until 135 -> Surface.ROTATION_270
                in 135 until 225 -> Surface.ROTATION_180
                in 225 until 315 -> Surface.ROTATION_90
                else -> Surface.ROTATION_0
            }
            // Example: turning the device 90 degrees clockwise reports 90, which falls in 45 until
            // 135 and maps to ROTATION_270; 350 maps to ROTATION_0. A rebind builds a new
            // ImageCapture, which only gets a rotation on the next event.
            imageCapture?.targetRotation = rotation
        }
    }

    /**
     * Capture the camera frame to a photo image file.
     */
    private fun capturePhoto() {
        // No use case bound yet (provider future pending or binding failed), so the tap is
        // ignored.
        imageCapture ?: return
        val photoFile = createOutputFile()

        // The file Uri and the host activity's intent go to PhotoCompressor before the camera
        // writes the file.
        PhotoCompressor.grantUriPermissions(requireContext(), requireActivity().intent, Uri.fromFile(photoFile))

        val metadata = ImageCapture.Metadata().apply {
            // Mirror image when using the front camera
            isReversedHorizontal = lensFacing == CameraSelector.LENS_FACING_FRONT
        }

        // Create output options object which contains file + metadata
        val outputOptions = ImageCapture.OutputFileOptions.Builder(photoFile)
            .setMetadata(metadata)
            .build()

        // Setup camera image capture listener which is triggered after photo has
        // been taken
        imageCapture?.takePicture(
            outputOptions, cameraExecutor,
            object : ImageCapture.OnImageSavedCallback {

                override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                    // Runs on cameraExecutor, not the main thread; savedUri can be null for file
                    // output, so the file's own Uri is used instead.
                    photoUri = output.savedUri ?: Uri.fromFile(photoFile)
                    this@CameraFragment.notifyImageCaptured(photoUri)
                }

                override fun onError(exc: ImageCaptureException) {
                    // Failures reach the host as a null Uri.
                    this@CameraFragment.notifyImageCaptured(null)
                }
            }
        )
    }

    /**
     * Any unexpected value falls back to the back lens; the rebind then opens the newly chosen
     * camera.
     */
    private fun toggleLensFacing() {
        lensFacing = when (lensFacing) {
            CameraSelector.LENS_FACING_FRONT -> CameraSelector.LENS_FACING_BACK
            CameraSelector.LENS_FACING_BACK -> CameraSelector.LENS_FACING_FRONT
            else -> CameraSelector.LENS_FACING_BACK
        }

        bindCamera()
    }

    private fun toggleFlash() {
        flashMode = when (flashMode) {
            ImageCapture.FLASH_MODE_ON -> ImageCapture.FLASH_MODE_OFF
            ImageCapture.FLASH_MODE_OFF -> ImageCapture.FLASH_MODE_ON
            else -> ImageCapture.FLASH_MODE_OFF
        }
        // The icon shows the new mode before the rebind applies it to a fresh ImageCapture.
        nonNullBinding.flashIcon.setBackgroundResource(
            if (flashMode == ImageCapture.FLASH_MODE_ON) R.drawable.ic_camera_flash_on
            else R.drawable.ic_camera_flash_off
        )
        bindCamera()
    }

    /**
     * US locale keeps the timestamp digits ASCII; names stay distinct down to the millisecond.
     */
    private fun createOutputFile(): File {
        val format = SimpleDateFormat(FILENAME_FORMAT, Locale.US)
        val filename = format.format(System.currentTimeMillis()) + ".jpg"
        return File(outputDirectory, filename)
    }

    /**
     * Prefers an app-named folder under the app's external pictures directory, and falls back to
     * internal filesDir when external storage is unavailable or the folder could not be created.
     */
    private val directory: File
        get() {
            val mediaDir = requireContext()
                .getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                ?.let {
                    File(it, getString(R.string.app_name)).apply { mkdirs() }
                }

            return if (null == mediaDir || !mediaDir.exists()) requireContext().filesDir
            else mediaDir
        }

    private fun setupClickListeners() {
        with(nonNullBinding) {
            flipCameraIcon.setOnClickListener { toggleLensFacing() }
            flashIcon.setOnClickListener { toggleFlash() }
            captureImage.setOnClickListener { capturePhoto() }
        }
    }

    /**
     * The selector snapshots lensFacing now; the provider future's listener runs on the main
     * thread once the provider is ready.
     */
    private fun bindCamera() {
        val cameraSelector = CameraSelector.Builder().requireLensFacing(lensFacing).build()

        val cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())

        cameraProviderFuture.addListener(
            { bindCameraUseCases(cameraProviderFuture, cameraSelector) },
            ContextCompat.getMainExecutor(requireContext())
        )
    }

    /**
     * Called only after the future completes, so get() returns without blocking. Builds a fresh
     * Preview and ImageCapture on each call, replacing the previous imageCapture.
     */
    private fun bindCameraUseCases(
        cameraProviderFuture: ListenableFuture<ProcessCameraProvider>,
        cameraSelector: CameraSelector
    ) {
        cameraProvider = cameraProviderFuture.get()
        preview = Preview.Builder().setTargetAspectRatio(AspectRatio.RATIO_4_3).build()

        // ImageCapture
        imageCapture = ImageCapture.Builder()
            .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
            .setTargetAspectRatio(AspectRatio.RATIO_4_3)
            .setFlashMode(flashMode)
            .build()

        // unbindAll drops the previous pair so the new pair binds alone. Any exception, such as no
        // camera for the chosen lens or a view already destroyed when nonNullBinding is read, is
        // logged and leaves the camera unbound.
        try {
            // Unbind use cases before rebinding
            cameraProvider?.unbindAll()

            // Bind use cases to camera
            preview?.setSurfaceProvider(nonNullBinding.cameraPreview.surfaceProvider)
            // Tied to the fragment lifecycle, so the camera opens on start and closes on stop or
            // destroy.
            camera = cameraProvider?.bindToLifecycle(
                this, cameraSelector, preview, imageCapture
            )
        } catch (e: Exception) {
            IxdenixApplication.getInstance().errorLogger.logException(e)
        }
    }

    private fun notifyImageCaptured(imageUri: Uri?) {
        callback?.onImageCaptured(imageUri)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Hosts that do not implement ImagePreviewListener get no capture results.
        if (context is ImagePreviewListener) callback = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = CaptureFragmentBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        // Stops the capture callback thread along with the view.
        cameraExecutor.shutdown()
    }

    override fun onStart() {
        super.onStart()
        // Rotation tracking runs only while the fragment is started.
        orientationListener.enable()
    }

    override fun onStop() {
        super.onStop()
        orientationListener.disable()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The folder and buttons are set up before the asynchronous bind, and the executor exists
        // before any shutter tap can be handled, since taps arrive on the main thread after this
        // method returns.
        outputDirectory = directory
        setupClickListeners()
        bindCamera()
        cameraExecutor = Executors.newSingleThreadExecutor()
    }

    companion object FACTORY {

        /**
         * Millisecond timestamp pattern used for capture file names.
         */
        private const val FILENAME_FORMAT = "yyyy-MM-dd-HH-mm-ss-SSS"

        fun createFragment(): CameraFragment {
            return CameraFragment()
        }
    }
}
