/*
 * Base screen for scanning QR codes with CameraX: it shows a live preview, sends each analysis
 * frame to a barcode processor limited to the on-screen scan frame, and when a code is found it
 * freezes the preview as a still image and passes the code to the subclass. Start-up runs
 * onCreate, which inflates the views and observes the camera provider; when the provider arrives,
 * the camera is either bound or the permission screen is launched. startCamera binds the preview
 * and the analysis use case, and frames flow through analyzeFrame into the processor. A detection
 * comes back through handleDetectedCode, which unbinds the camera and calls onCodeScanned.
 * Subclasses drive later states through showErrorState and retryScan, and retryScan binds the
 * camera again.
 */
package com.melralio.usersdk.ui.common.base.baseqr

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.RectF
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import app.barcode.BarcodeProcessor
import camera.CameraProviderViewModel
import com.google.mlkit.common.MlKitException
import com.melralio.usersdk.ui.common.base.BaseActivity
import com.melralio.usersdk.ui.core.permission.view.PermissionActivity
import com.melralio.usersdk.util.vision.camerapreview.GraphicOverlay
import app.extensions.PayUtils
import app.extensions.dpToPx
import app.extensions.getColorCompat
import app.extensions.hide
import app.extensions.show
import permissionmodel.PermissionEntity
import res.ColorRes
import res.IdRes
import res.LayoutRes
import res.StyleRes
import ui.scanoverlay.ScanFrameGraphic

abstract class BaseQrCodeReaderActivity : BaseActivity() {

    /**
     * If the permission screen returns anything other than RESULT_OK, the activity closes. On
     * success nothing happens here, because onResume runs on return and starts the camera once the
     * permission check passes.
     */
    private val permissionLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode != RESULT_OK) finish()
        }

    private lateinit var cameraSourcePreviewPay: PreviewView
    private lateinit var graphicOverlay: GraphicOverlay
    private lateinit var closeIv: ImageView
    private lateinit var tvEnterNumber: TextView
    private lateinit var tvSuggestionTxt: TextView
    private lateinit var tvTryAgain: TextView
    private lateinit var bottomInfoLayout: ConstraintLayout
    private lateinit var ivQrPreview: ImageView
    private lateinit var tvScanned: TextView
    private lateinit var errorDescriptionTv: TextView
    private lateinit var orTextTv: TextView
    private lateinit var qrCodeOverLay: ScanFrameGraphic

    private var cameraProvider: ProcessCameraProvider? = null
    private var preview: Preview? = null
    private var imageAnalysis: ImageAnalysis? = null
    /**
     * Set whenever a new ImageAnalysis is created, so the first frame it delivers passes its size
     * to the overlay once.
     */
    private var needsOverlayUpdate = false

    private var cameraSelector: CameraSelector? = null
    private var cameraLensFacing = CameraSelector.LENS_FACING_BACK
    private var analyzer: BarcodeProcessor? = null
    /**
     * Set once the view model has delivered a provider. startCamera uses it to tell "provider not
     * arrived yet", where it does nothing, apart from "provider delivered as null", where it
     * closes the activity.
     */
    private var cameraBound: Boolean = false
    /**
     * Mirrors the PreviewView stream state; handleDetectedCode ignores detections until the
     * preview is streaming, because it needs a preview bitmap.
     */
    private var streaming: Boolean = false

    abstract fun isNumberEntryEnabled(): Boolean
    abstract fun getScannedSuggestion(): String
    abstract fun getDefaultSuggestion(): String
    abstract fun onCodeScanned(code: String)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        cameraSelector = CameraSelector.Builder().requireLensFacing(cameraLensFacing).build()
        setTheme(StyleRes.qrCodeReaderTheme)
        setContentView(LayoutRes.activityQrCodeReader)

        initViews()
        showSuggestion(getDefaultSuggestion())
        setupViewModel()
    }

    override fun onDestroy() {
        super.onDestroy()
        stopAnalyzer()
    }

    /**
     * Only the processor is stopped; use cases stay bound. On resume, bindImageAnalysis builds a
     * fresh processor.
     */
    override fun onPause() {
        super.onPause()
        analyzer?.stop()
    }

    /**
     * On first launch the provider may still be null with cameraBound false, so startCamera does
     * nothing and the view-model observer starts the camera later.
     */
    override fun onResume() {
        super.onResume()
        if (PayUtils.hasPermission(this, Manifest.permission.CAMERA)) {
            startCamera()
        }
    }

    private fun stopAnalyzer() {
        analyzer?.stop()
    }

    /**
     * Runs on the main executor (see createImageAnalysis), so touching the overlay here happens on
     * the UI thread.
     */
    private fun analyzeFrame(imageProxy: ImageProxy) {
        if (needsOverlayUpdate) {
            val rotation = imageProxy.imageInfo.rotationDegrees
            // For 90 or 270 degrees the buffer is sideways, so width and height are swapped: a
            // 640x480 frame at 90 degrees is reported as 480x640.
            if (rotation == 0 || rotation == 180) {
                graphicOverlay.setImageInfo(imageProxy.width, imageProxy.height, false)
            } else {
                graphicOverlay.setImageInfo(imageProxy.height, imageProxy.width, false)
            }
            needsOverlayUpdate = false
        }

        try {
            analyzer?.analyze(
                imageProxy,
                graphicOverlay
            )
        } catch (e: MlKitException) {
            // The failure is only logged, and scanning goes on with the next frame.
            PayUtils.logEvent("Ml kit exception", "Failed to process image. Error: " + e.localizedMessage)
        }
    }

    private fun setupViewModel() {
        ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory.getInstance(application)
        )[CameraProviderViewModel::class.java].processCameraProvider.observe(this) {
            // it may be null, in which case startCamera sees cameraBound true and finishes the
            // activity.
            cameraProvider = it
            cameraBound = true
            if (PayUtils.hasPermission(this, Manifest.permission.CAMERA)) {
                startCamera()
            } else {
                requestCameraPermission()
            }
        }
    }

    /**
     * topChange is the top inset in pixels, added to dp-based offsets converted to pixels. With a
     * 24 px inset, the close icon sits at 20dp+24px, the scan frame at 120dp+24px and the scanned
     * label at 416dp+24px.
     */
    private fun applyTopMargins(topChange: Int) {
        (closeIv.layoutParams as RelativeLayout.LayoutParams).topMargin =
            dpToPx(this, 20) + topChange
        qrCodeOverLay.setFrameTop(dpToPx(this, 120) + topChange)
        (tvScanned.layoutParams as RelativeLayout.LayoutParams).topMargin =
            (topChange + dpToPx(this, 416))
    }

    private fun startCamera() {
        val c = cameraProvider
        if (c != null) {
            // Clears whatever was bound before, so calling this from both onResume and the
            // observer leaves one preview and one analysis bound.
            c.unbindAll()
            bindPreview()
            bindImageAnalysis()
        } else if (cameraBound) {
            finish()
        }
    }

    private fun bindImageAnalysis() {
        val c = cameraProvider
        if (c != null) {

            if (imageAnalysis != null) {
                c.unbind(imageAnalysis!!)
            }
            // The old processor is stopped before it is replaced, so two processors never receive
            // frames.
            analyzer?.stop()

            try {
                analyzer = BarcodeProcessor(
                    object : BarcodeProcessor.BarcodeDetectListener {

                        override val region: RectF
                            get() {
                                val frameRect = qrCodeOverLay.getFrameRect()

                                return frameRect
                            }

                        override fun onBarcodeDetected(code: String?) {
                            code ?: return

                            handleDetectedCode(
                                code
                            )
                        }
                    }
                )
            } catch (e: Exception) {
                // If the processor cannot be built, analysis is never bound; the preview still
                // shows, but nothing is scanned.
                e.printStackTrace()
                return
            }
            createImageAnalysis()
            c.bindToLifecycle(this, cameraSelector!!, imageAnalysis)
        }
    }

    private fun requestCameraPermission() {
        val permissionItems = ArrayList<PermissionEntity>()
        permissionItems.add(PayUtils.getCameraPermission(this))
        permissionLauncher.launch(PermissionActivity.createIntent(this, permissionItems))
    }

    private fun showPreviewResult(bitmap: Bitmap) {
        ivQrPreview.setImageBitmap(bitmap)
        ivQrPreview.show()
        errorDescriptionTv.hide()

        bottomInfoLayout.setBackgroundColor(getColorCompat(this, ColorRes.scanInfoBackground))
        tvScanned.show()
        tvSuggestionTxt.text = getScannedSuggestion()
        orTextTv.visibility = View.GONE
        tvEnterNumber.visibility = View.GONE

        // bottomToBottom = 0 is ConstraintLayout's PARENT_ID, anchoring the suggestion text to the
        // parent bottom with no margins.
        val layoutParams: ConstraintLayout.LayoutParams =
            tvSuggestionTxt.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.setMargins(0, 0, 0, 0)
        layoutParams.bottomToBottom = 0
    }

    private fun bindPreview() {
        val c = cameraProvider
        if (c != null) {
            if (preview != null) {
                c.unbind(preview!!)
            }
            preview = Preview.Builder().build()
            preview!!.setSurfaceProvider(cameraSourcePreviewPay.surfaceProvider)
            c.bindToLifecycle(this, cameraSelector!!, preview)
        }
        // Runs even when the provider is null and registers an observer on every call.
        cameraSourcePreviewPay.previewStreamState.observe(this) {
            streaming = (it === PreviewView.StreamState.STREAMING)
        }
    }

    private fun showSuggestion(suggestion: String) {
        tvSuggestionTxt.text = suggestion
        // When number entry is enabled, the "or" and enter-number views are hidden and the
        // suggestion drops to the parent bottom. retryScan shows those views only when number
        // entry is disabled.
        if (isNumberEntryEnabled()){
            orTextTv.visibility = View.GONE
            tvEnterNumber.visibility = View.GONE
            (tvSuggestionTxt.layoutParams as ConstraintLayout.LayoutParams).bottomToBottom =
                ConstraintLayout.LayoutParams.PARENT_ID
            (tvSuggestionTxt.layoutParams as ConstraintLayout.LayoutParams).setMargins(0,0,0,0)
        }
    }

    @SuppressLint("UnsafeOptInUsageError")
    private fun createImageAnalysis() {
        // Built with CameraX defaults, which keep only the latest frame while one is being
        // analyzed.
        imageAnalysis = ImageAnalysis.Builder().build()
        needsOverlayUpdate = true
        imageAnalysis?.setAnalyzer(ContextCompat.getMainExecutor(this)) { imageProxy ->
            analyzeFrame(imageProxy)
        }
    }

    /**
     * Frames ignored here are never frozen. The bitmap is read before unbinding, while the preview
     * is still streaming. Analysis is unbound before the preview so no further detections arrive,
     * and the still image replaces the live feed before the subclass is notified.
     */
    private fun handleDetectedCode(code: String) {
        if (!streaming) return

        val bitmap = cameraSourcePreviewPay.bitmap ?: return

        cameraProvider?.unbind(imageAnalysis)
        cameraProvider?.unbind(preview)

        showPreviewResult(bitmap)

        onCodeScanned(code)
    }

    private fun initViews() {
        cameraSourcePreviewPay = findViewById(IdRes.cameraSourcePreview)
        graphicOverlay = findViewById(IdRes.graphicOverlay)
        closeIv = findViewById(IdRes.closeIv)
        tvEnterNumber = findViewById(IdRes.tvEnterNumber)
        tvSuggestionTxt = findViewById(IdRes.tvSuggestionTxt)
        ivQrPreview = findViewById(IdRes.ivQrPreview)
        tvScanned = findViewById(IdRes.tvScanned)
        orTextTv = findViewById(IdRes.orTextTv)
        bottomInfoLayout = findViewById(IdRes.bottomInfoLayout)
        errorDescriptionTv = findViewById(IdRes.errorDescriptionTv)
        tvTryAgain = findViewById(IdRes.tvTryAgain)
        graphicOverlay.setLayerType(View.LAYER_TYPE_SOFTWARE, null)

        // Calls BaseActivity's onBackPressed directly, skipping any override in subclasses,
        // whereas the enter-number button below dispatches to the most-derived override.
        closeIv.setOnClickListener { super.onBackPressed() }
        tvEnterNumber.setOnClickListener { onBackPressed() }

        // Scan frame drawn on the graphic overlay; its rect is reported to the barcode processor.
        qrCodeOverLay = ScanFrameGraphic(graphicOverlay)
        graphicOverlay.addGraphic(qrCodeOverLay)

        val androidXContentView = findViewById<View>(IdRes.rootLayout)
        ViewCompat.setOnApplyWindowInsetsListener(androidXContentView) { v: View, insets: WindowInsetsCompat ->
            val systemInsets = insets.getInsets(
                WindowInsetsCompat.Type.displayCutout() or WindowInsetsCompat.Type.systemBars()
            )
            applyTopMargins(systemInsets.top)
            // Consuming the insets stops them from reaching child views, so only applyTopMargins
            // reacts to them.
            WindowInsetsCompat.CONSUMED
        }

        tvTryAgain.setOnClickListener { retryScan() }
    }

    /**
     * For subclasses to call after a scan is rejected. It adds a 28dp top margin and removes the
     * bottom-to-parent constraint set by showSuggestion or showPreviewResult, turns the panel to
     * the error colour, and shows the retry button.
     */
    protected fun showErrorState(title: String, errorText: String) {
        tvTryAgain.visibility = View.VISIBLE

        tvSuggestionTxt.text = title
        errorDescriptionTv.apply {
            text = errorText
            visibility = View.VISIBLE
        }

        bottomInfoLayout.setBackgroundColor(getColorCompat(this, ColorRes.scanErrorBackground))
        val layoutParams: ConstraintLayout.LayoutParams =
            tvSuggestionTxt.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topMargin = dpToPx(this, 28)
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
    }

    /**
     * Returns the UI to its initial state and rebinds the camera. startCamera creates a new
     * ImageAnalysis and processor, which also makes the overlay take the frame size again.
     */
    protected fun retryScan() {
        tvScanned.hide()
        ivQrPreview.hide()

        bottomInfoLayout.setBackgroundColor(getColorCompat(this, ColorRes.scanInfoBackground))
        if (!isNumberEntryEnabled()) {
            tvEnterNumber.visibility = View.VISIBLE
            orTextTv.visibility = View.VISIBLE
        }
        tvTryAgain.hide()
        errorDescriptionTv.visibility = View.GONE

        showSuggestion(getDefaultSuggestion())

        startCamera()
    }

    companion object

}
