/*
 * Runs a CameraX preview with an ML Kit analyzer that detects QR codes only, and drives the
 * preview reticles and a prompt chip from WorkflowViewModel states. Each analysis result goes to
 * handleScanResult, which asks BarcodeFocusHelper for the next state, stores it in the view model
 * and swaps the preview overlay. The view model's state LiveData then updates the chip through
 * updateStateUi, and its result LiveData ends the activity through finishWithResult. onCreate must
 * observe the view model before startCamera runs, because startCamera returns early without it.
 * lastScanState is shared between the lifecycle callbacks and updateStateUi so that repeated
 * states are skipped.
 */
package com.ixdenix.user.ui.core.qrcodescanner.view

import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.camera.core.ImageAnalysis
import androidx.camera.mlkit.vision.MlKitAnalyzer
import androidx.camera.view.CameraController
import androidx.camera.view.LifecycleCameraController
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.benefits.ViewBenefitsSheet
import com.google.android.gms.common.internal.Objects
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.ixdenix.user.R
import com.ixdenix.user.ui.base.BaseActivity
import app.ui.binding.QrcodeScanningBinding
import reticle.CameraReticleAnimator
import reticle.ConfirmingReticleOverlay
import reticle.DetectingReticleOverlay
import reticle.SearchingReticleOverlay
import app.util2.BarcodeFocusHelper
import app.ui.util.getDrawableCompat
import app.workflow.WorkflowViewModel
import app.workflow.WorkflowViewModel.WorkflowState
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class QRCodeScanningActivity : BaseActivity(), View.OnClickListener, ViewBenefitsSheet.OnViewBenefitsClickListener {

    private lateinit var binding: QrcodeScanningBinding
    private lateinit var previewView: PreviewView
    private lateinit var barcodeScanner: BarcodeScanner
    private lateinit var cameraController: CameraController
    private lateinit var cameraReticleAnimator: CameraReticleAnimator
    private lateinit var cameraExecutor: ExecutorService
    /**
     * Null until observeViewModel runs; startCamera and handleScanResult return early while it is
     * null.
     */
    private var scannerViewModel: WorkflowViewModel? = null
    /**
     * Holds the last state applied to the chip. It is reset to NOT_STARTED on resume and pause so
     * the next state is redrawn even if it repeats the old one.
     */
    private var lastScanState: WorkflowState? = null
    private var chipAnimator: AnimatorSet? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = QrcodeScanningBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Order matters here: initViews sets previewView and observeViewModel creates
        // scannerViewModel, and startCamera needs both.
        initViews()
        bindClickListeners()
        observeViewModel()
        startCamera()

        cameraExecutor = Executors.newSingleThreadExecutor()
    }

    private fun bindClickListeners() {
        binding.appBar.ivCloseBtn.setOnClickListener(this)
        binding.appBar.ivFlashBtn.setOnClickListener(this)
        binding.llSancusInfo.setOnClickListener(this)
    }

    private fun initViews() {
        previewView = binding.previewView
        cameraReticleAnimator = CameraReticleAnimator(previewView)
        chipAnimator = (AnimatorInflater.loadAnimator(
            this,
            R.animator.bottom_prompt_chip_enter
        ) as AnimatorSet).apply {
            setTarget(binding.chipPrompt)
        }
    }

    private fun startCamera() {
        scannerViewModel ?: return
        // The controller binds to this activity's lifecycle, so the camera opens and closes with
        // the activity.
        cameraController = LifecycleCameraController(this).apply { bindToLifecycle(this@QRCodeScanningActivity) }
        previewView.controller = cameraController

        // Set up the barcode analysis pipeline on camera frames
        initBarcodeScanner()
    }

    private fun initBarcodeScanner() {
        val opts = BarcodeScannerOptions.Builder().setBarcodeFormats(Barcode.FORMAT_QR_CODE).build()
        barcodeScanner = BarcodeScanning.getClient(opts)
        // Frames are analyzed and results delivered on the main thread. Coordinates are mapped to
        // the PreviewView, so the overlays can use barcode positions directly.
        cameraController.setImageAnalysisAnalyzer(
            ContextCompat.getMainExecutor(this),
            MlKitAnalyzer(
                listOf(barcodeScanner),
                ImageAnalysis.COORDINATE_SYSTEM_VIEW_REFERENCED,
                ContextCompat.getMainExecutor(this)
            ) { result: MlKitAnalyzer.Result? ->
                onAnalysisResult(this, result)
            }
        )
    }

    private fun observeViewModel() {
        // Observe Workflow State to update UI accordingly
        scannerViewModel = ViewModelProvider(this).get(WorkflowViewModel::class.java)
        scannerViewModel?.workflowState?.observe(this, Observer { state: WorkflowState? ->
            updateStateUi(
                this, state
            )
        })

        scannerViewModel?.result?.observe(
            this
        ) { result: Barcode? ->
            finishWithResult(this, result)
        }
    }

    private fun toggleFlash() {
        // The button's selected flag holds the torch state. Each tap flips it, and then the icon
        // and the torch follow the new value.
        binding.appBar.ivFlashBtn.isSelected = !binding.appBar.ivFlashBtn.isSelected
        val enableTorch = binding.appBar.ivFlashBtn.isSelected
        binding.appBar.ivFlashBtn.setImageResource(if (enableTorch) R.drawable.ic_flash_on_vd_white_24 else R.drawable.ic_flash_off_vd_white_24)
        cameraController.enableTorch(enableTorch)
    }

    private fun handleScanResult(result: MlKitAnalyzer.Result?) {
        val viewModel = scannerViewModel ?: return  // Early return if null

        // The chosen state is stored in the view model before the overlay changes, and that store
        // triggers updateStateUi through the observer.
        val nextState = BarcodeFocusHelper.findFocusedBarcodeState(
            result, previewView, barcodeScanner
        )
        viewModel.setWorkflowState(nextState)

        // Every overlay branch clears the preview overlay before adding one, so only one reticle
        // is drawn at a time. Any other state publishes the first barcode to the view model's
        // result, whose observer finishes the activity.
        when (nextState) {
            WorkflowState.DETECTING -> {
                cameraReticleAnimator.reset()
                previewView.overlay.clear()
                previewView.overlay.add(
                    DetectingReticleOverlay(previewView, cameraReticleAnimator)
                )
            }

            WorkflowState.SEARCHING -> {
                // Uses the first barcode the scanner returned. The pulse animator built for it is
                // started before it is handed to the overlay.
                val barcodeResult = result?.getValue(barcodeScanner)!!.first()
                val pulseAnimator = BarcodeFocusHelper.createPulseAnimator(
                    barcodeResult, previewView, viewModel
                )
                pulseAnimator.start()
                previewView.overlay.clear()
                previewView.overlay.add(SearchingReticleOverlay(previewView, pulseAnimator))
            }

            WorkflowState.CONFIRMING -> {
                cameraReticleAnimator.startConfirm()
                previewView.overlay.clear()
                previewView.overlay.add(
                    ConfirmingReticleOverlay(
                        previewView, result?.getValue(barcodeScanner)!!.first()
                    )
                )
            }

            else -> viewModel.result?.setValue(result?.getValue(barcodeScanner)!!.first())
        }
    }

    /**
     * The extra lets the caller tell this exit apart from a scan, which returns its text under
     * qr_result instead.
     */
    override fun onViewBenefitsClicked() {
        val intent = Intent().apply {
            putExtra("view_benefits_clicked", true)
        }
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.ivCloseBtn -> goBack()
            R.id.ivFlashBtn -> toggleFlash()
            R.id.llSancusInfo -> ViewBenefitsSheet.show(
                this@QRCodeScanningActivity,
                supportFragmentManager
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // The reset keeps updateStateUi from skipping DETECTING as a duplicate when the screen
        // last showed DETECTING before pausing.
        lastScanState = WorkflowState.NOT_STARTED
        scannerViewModel?.setWorkflowState(WorkflowState.DETECTING)
    }

    override fun onPause() {
        super.onPause()
        lastScanState = WorkflowState.NOT_STARTED
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the ML Kit scanner client and shuts down the executor created in onCreate.
        barcodeScanner.close()
        cameraExecutor.shutdown()
    }

    companion object {
        private fun updateStateUi(activity: QRCodeScanningActivity, state: WorkflowState?) {
            if (state == null) return
            // Repeated emissions of the current state are ignored, so the chip update and the
            // SEARCHING unbind run once per change.
            if (Objects.equal(
                    activity.lastScanState, state
                )
            ) return // Avoid unnecessary UI updates
            activity.lastScanState = state

            // Captured before the update so the enter animation can run only when the chip changes
            // from GONE to VISIBLE.
            val isHidden = activity.binding.chipPrompt.visibility == View.GONE
            activity.binding.chipPrompt.chipIcon = activity.getDrawableCompat(R.drawable.ic_scan_qr)

            when (state) {
                WorkflowState.DETECTING -> {
                    activity.binding.chipPrompt.visibility = View.VISIBLE
                    activity.binding.chipPrompt.text = activity.getString(R.string.txt_align_qr_code_within_frame)
                }

                WorkflowState.CONFIRMING -> {
                    activity.binding.chipPrompt.visibility = View.VISIBLE
                    activity.binding.chipPrompt.text = activity.getString(R.string.txt_move_closer_to_qr_code)
                }

                // SEARCHING also unbinds the camera controller, which stops further frames. The
                // cast holds because startCamera only ever assigns a LifecycleCameraController.
                WorkflowState.SEARCHING -> {
                    activity.binding.chipPrompt.visibility = View.VISIBLE
                    activity.binding.chipPrompt.text = activity.getString(R.string.txt_scanning)
                    (activity.cameraController as LifecycleCameraController).unbind()
                }

                WorkflowState.DETECTED, WorkflowState.SEARCHED -> {
                    activity.binding.chipPrompt.visibility = View.GONE
                }

                else -> {
                    activity.binding.chipPrompt.visibility = View.GONE
                }
            }

            // For example, DETECTING after a hidden chip animates the chip in. CONFIRMING right
            // after DETECTING only changes the text, because the chip was already visible.
            val shouldAnimate = isHidden && activity.binding.chipPrompt.visibility == View.VISIBLE
            if (activity.chipAnimator != null && shouldAnimate && !activity.chipAnimator!!.isRunning) activity.chipAnimator!!.start()
        }

        private fun finishWithResult(
            activity: QRCodeScanningActivity,
            result: Barcode?,
        ) {
            val resultIntent = Intent()
            // A null barcode, a null rawValue or an empty string all end with RESULT_CANCELED and
            // no data. Only non-empty text is returned, under qr_result.
            if (result?.rawValue?.isNotEmpty() == true) {
                resultIntent.putExtra("qr_result", result.rawValue)
                activity.setResult(RESULT_OK, resultIntent)
            } else {
                activity.setResult(RESULT_CANCELED)
            }
            activity.finish()
        }

        /**
         * Bridges the analyzer callback set in initBarcodeScanner to handleScanResult on the given
         * activity.
         */
        private fun onAnalysisResult(activity: QRCodeScanningActivity, result: MlKitAnalyzer.Result?) {
            activity.handleScanResult(result)
        }
    }
}
