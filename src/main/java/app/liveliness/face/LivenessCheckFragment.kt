/*
 * Runs a camera-based face liveness check: CameraX preview and analysis use cases feed frames to a
 * face detection processor, and each detected face goes to a step checker whose callbacks drive
 * the instruction text, progress ring and haptics. When every step is done, the last saved preview
 * snapshot and the two argument tokens go to the presenter, and the presenter's view methods
 * forward the outcome to the host's FragmentCallback. The camera provider arrives later from a
 * view model, so the camera starts only once the provider is set, the fragment is visible and
 * camera permission is held. Hiding the fragment resets the checker and releases the camera, and
 * showing it again resets the UI and schedules a delayed restart.
 */
package app.liveliness.face

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.mvp.base.BaseFragment
import app.contract.Presenter
import app.contract.IdentityVerificationView
import app.dialog2.MessageBottomSheet
import app.extensions.PayMediaStorage
import app.extensions.PayUtils
import app.ui.util.dpToPx
import app.extensions.getColorCompat
import app.extensions.getParcelableCompat
import app.extensions.setBackgroundWithHeight
import app.extensions.setRoundedBackground
import app.extensions.show
import app.facedetection.FaceDetectionProcessor
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.mlkit.common.MlKitException
import com.melralio.usersdk.ui.auth.ekycflow.nid.confirm.model.LivelinessConfigData
import com.melralio.usersdk.ui.core.permission.view.PermissionActivity
import com.melralio.usersdk.util.vision.camerapreview.GraphicOverlay
import component.PresenterComponent
import com.google.mlkit.vision.face.FaceDetectorOptions
import com.google.mlkit.vision.face.Face
import app.liveliness.face.FaceDetectionListener
import liveliness.FaceLivelinessChecker
import model.NidInfoResponse
import permissionmodel.PermissionEntity
import res.R
import camera.CameraProviderViewModel

class LivenessCheckFragment : BaseFragment(), IdentityVerificationView {

    /**
     * Registered in a field initializer so the launcher exists before the fragment is created,
     * which registerForActivityResult requires.
     */
    private val permissionLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        StartActivityForResult()
    ){
        handlePermissionResult(it)
    }
    private lateinit var graphicOverlay: GraphicOverlay
    private lateinit var instructionView: TextView
    /**
     * True while the latest detector result held a face, so setupStepUi and showFaceProblemUi run
     * only when that state changes, not on every frame.
     */
    private var faceDetected = false
    private lateinit var instructionTv: TextView
    private lateinit var livelinessCheckUtil: FaceLivelinessChecker
    /**
     * Read from the arguments in onCreate, where it is dereferenced with !!, so a fragment made
     * without KEY_LIVELINESS_CONFIG throws there.
     */
    private var livenessConfig: LivelinessConfigData? = null
    private var cameraProvider: ProcessCameraProvider? = null
    private var previewUseCase: Preview? = null
    private var imageAnalysis: ImageAnalysis? = null
    private var faceDetector: FaceDetectionProcessor? = null
    /**
     * Set when a new ImageAnalysis is built so that only the first frame it delivers sizes the
     * overlay.
     */
    private var needsOverlaySetup = false

    private lateinit var cameraSourcePreviewPay: PreviewView
    private var imageUri: Uri? = null
    private var captureMode = CameraSelector.LENS_FACING_FRONT
    private lateinit var previewCard: CardView
    private lateinit var cameraPreviewRl: RelativeLayout
    private lateinit var progressBar: CircularProgressIndicator
    private lateinit var mPresenter: Presenter
    /**
     * Set only by newInstance, and every use is null-safe.
     */
    private var callback: FragmentCallback? = null
    /**
     * Despite its name this holds the front-lens CameraSelector built in onCreate, and both
     * bindToLifecycle calls need it to be non-null.
     */
    private var imageCapture: CameraSelector? = null

    /**
     * Outcomes reported to the host: details from the presenter, errors from a refused permission
     * or showMessage, completion from dismiss, and a retry request on session expiry.
     */
    interface FragmentCallback {
        fun onJallaZoReceived(details: NidInfoResponse)
        fun onError()
        fun onComplete()
        fun onRetryRequested()
    }

    private val livenessListener = object : FaceLivelinessChecker.Callback {

        // The float is truncated, so 42.9 becomes 42, and animateProgress drops any value below
        // the ring's current value, while the haptic pulse fires on every call.
        override fun onProgress(progress: Float) {
            animateProgress(progress.toInt())
            cameraPreviewRl.performHapticFeedback(
                HapticFeedbackConstants.VIRTUAL_KEY,
                HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
            )
        }

        override fun onNextStep(step: String) {
            showStepInstruction(step)
        }

        // A snapshot is saved after each completed step, so imageUri ends up with the last one,
        // and a null preview bitmap leaves the earlier file in place.
        override fun onStepCompleted() {
            val bitmap = cameraSourcePreviewPay.bitmap
            if (bitmap != null) {
                imageUri = PayMediaStorage.saveBitmap(requireContext(), bitmap)
            }
        }

        // Only analysis is unbound, so the preview keeps showing while the presenter saves;
        // missing argument tokens are sent as empty strings.
        override fun onAllStepsComplete() {
            cameraProvider?.unbind(imageAnalysis)
            mPresenter.saveDetails(
                arguments?.getString(KEY_TOKEN_SIGNATURE) ?: "",
                arguments?.getString(KEY_TOKEN_IDENTIFIER) ?: "",
                Uri.parse(imageUri.toString()).path ?: ""
            )
        }

        override fun onTimeout() {
            showSessionTimeout()
        }
    }

    /**
     * Runs when PermissionActivity returns, and restartCamera still does nothing until the
     * provider has arrived.
     */
    private fun handlePermissionResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            restartCamera()
        } else {
            // Any result other than RESULT_OK is reported to the callback as an error, so the
            // camera starts only after a grant.
            callback?.onError()
        }
    }

    /**
     * The request holds only the camera permission, and its result reaches handlePermissionResult
     * through the launcher.
     */
    private fun requestPermission(){
        val permissionList = arrayListOf<PermissionEntity>()
        permissionList.add(PayUtils.getCameraPermission(requireContext()))
        val permissionIntent = PermissionActivity.createIntent(requireActivity(), permissionList)
        permissionLauncher.launch(permissionIntent)
    }

    /**
     * Called from the primary button of both bottom sheets; analysis is rebuilt, with a new
     * detector and use case, before the checker restarts so new frames meet a fresh step sequence.
     */
    private fun restartCheck() {
        faceDetected = false
        resetUi()
        startAnalysis()
        livelinessCheckUtil.restart()
    }

    /**
     * Unlike applyInstruction, this clears the icon and the rounded background, so plain messages
     * show no step styling.
     */
    private fun setInstructionText(text: String) {
        instructionTv.text = text
        instructionTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        instructionTv.background = null
    }

    /**
     * Unknown step keys match no branch and leave the current instruction as it is.
     */
    private fun showStepInstruction(step: String) {
        when (step) {
            "face_turn_left" ->
                applyInstruction(R.drawable.ic_face_turn_left, getString(R.string.look_to_your_left_side_pay))

            "face_turn_right" ->
                applyInstruction(R.drawable.ic_face_turn_right, getString(R.string.look_to_your_right_side_pay))

            "smile" ->
                applyInstruction(R.drawable.ic_smile, getString(R.string.stay_hold_and_smile_pay))

            "blink_once" ->
                applyInstruction(R.drawable.ic_blink, getString(R.string.blink_your_eyes_once_pay))

            "blink_twice" ->
                applyInstruction(R.drawable.ic_blink, getString(R.string.blink_your_eyes_twice_pay))
        }
    }

    private fun applyInstruction(icon: Int, text: String) {
        instructionTv.text = text
        instructionTv.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0)
        setRoundedBackground(
            instructionTv,
            R.color.livelinessInstructionBackground,
            requireContext().dpToPx(6)
        )
    }

    /**
     * Neutral state: progress set straight to 0, which bypasses animateProgress, and neutral
     * colours on the 269dp background.
     */
    private fun resetUi() {
        progressBar.progress = 0

        cameraPreviewRl.setBackgroundWithHeight(
            R.color.liveText,
            requireContext().dpToPx(269)
        )

        progressBar.setTrackColor(getColorCompat(requireContext(), R.color.progressTrack))
        progressBar.setIndicatorColor(getColorCompat(requireContext(), R.color.liveText))

        setInstructionText(getString(R.string.liveliness_desc))
    }

    /**
     * State 1 asks the user to move closer; any other value, null included, shows the
     * more-than-one-face message. The layout is the same as resetUi but with error colours.
     */
    private fun showFaceProblemUi(state: Int?) {
        val message = getString(
            when (state) {
                1 -> R.string.move_close_to_camera
                else -> R.string.more_than_one_face_found
            }
        )

        progressBar.progress = 0

        cameraPreviewRl.setBackgroundWithHeight(
            R.color.liveErrorText,
            requireContext().dpToPx(269)
        )
        progressBar.setTrackColor(getColorCompat(requireContext(), R.color.progressTrackError))
        progressBar.setIndicatorColor(getColorCompat(requireContext(), R.color.liveErrorText))

        setInstructionText(message)
    }

    /**
     * Analysis is unbound so no frames arrive while the sheet is open; the secondary button does
     * nothing, so only the primary button restarts the check.
     */
    private fun showFaceDetectionError() {
        cameraProvider?.unbind(imageAnalysis)
        MessageBottomSheet.Builder()
            .setTitle(getString(R.string.face_detection_error_pay))
            .setMessage(getString(R.string.request_no_face_detected))
            .setIconSize(R.raw.alert_animation, 3)
            .setPrimaryButtonText(getString(R.string.start_over_pay))
            .setListener(object : MessageBottomSheet.ActionListener {
                override fun onPrimaryClick() = restartCheck()
                override fun onSecondaryClick() = Unit
            })
            .build().show(childFragmentManager, null)
    }

    private fun showSessionTimeout() {
        cameraProvider?.unbind(imageAnalysis)
        MessageBottomSheet.Builder()
            .setTitle(getString(R.string.session_timeout_pay))
            .setMessage(getString(R.string.liveliness_timeout_msg))
            .setIconSize(R.raw.alert_animation, 3)
            .setPrimaryButtonText(getString(R.string.start_over_pay))
            .setListener(object : MessageBottomSheet.ActionListener {
                override fun onPrimaryClick() = restartCheck()
                override fun onSecondaryClick() = Unit
            })
            .build().show(childFragmentManager, null)
    }

    /**
     * Unlike the sheets and onAllStepsComplete, this unbinds every use case, preview included.
     */
    private fun releaseCamera() {
        faceDetector?.stop()
        cameraProvider?.unbindAll()
    }

    /**
     * With the ring at 40, a value of 25 returns at once, while 60 animates 40 to 60 over 300 ms,
     * so the ring never moves backwards during a run.
     */
    private fun animateProgress(progress: Int) {
        if (progress < progressBar.progress) return

        val animator = ValueAnimator.ofInt(progressBar.progress, progress)
        animator.duration = 300
        animator.addUpdateListener { anim ->
            progressBar.progress = anim.animatedValue as Int
        }
        animator.start()
    }

    /**
     * Returns silently before the provider exists; the provider observer in initViewModel calls
     * resumeIfVisible again once it arrives.
     */
    private fun restartCamera() {
        val provider = cameraProvider ?: return

        provider.unbindAll()

        startPreview()
        startAnalysis()
    }

    /**
     * Any earlier analysis use case is unbound and its detector stopped before replacements are
     * made, so only one detector gets frames.
     */
    @SuppressLint("UnsafeOptInUsageError")
    private fun startAnalysis() {
        val provider = cameraProvider ?: return

        imageAnalysis?.let(provider::unbind)
        faceDetector?.stop()

        try {
            faceDetector = FaceDetectionProcessor(
                FaceDetectorOptions.Builder()
                    .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_ACCURATE)
                    .setLandmarkMode(1)
                    .setClassificationMode(2)
                    .setContourMode(1)
                    .build()
            )
        } catch (exception: Exception) {
            // If the detector cannot be built, no analysis is bound and the check waits for a
            // restart.
            exception.printStackTrace()
            return
        }

        faceDetector?.setListener(object : FaceDetectionListener {

            // Every face goes to the checker, but the step UI is drawn only on the change from no
            // face to face.
            override fun onFaceDetected(faceAnchor: Face) {
                livelinessCheckUtil.processFace(faceAnchor)

                if (!faceDetected) {
                    setupStepUi()
                }

                faceDetected = true
            }

            // Once the checker has progress, any such result cancels its timeout and aborts the
            // attempt through the error sheet; before that, the problem UI is drawn only on the
            // change from face to no face.
            override fun onFaceDetectionResult(state: Int?) {

                if (livelinessCheckUtil.hasProgress()) {
                    livelinessCheckUtil.cancelTimeout()
                    showFaceDetectionError()
                    return
                }

                if (faceDetected) {
                    showFaceProblemUi(state)
                }

                faceDetected = false
            }

            // Built from the view's x and y, which are its position in its parent, plus its width
            // and height.
            override fun getPreviewBounds(): Rect {
                val left = cameraSourcePreviewPay.x.toInt()
                val top = cameraSourcePreviewPay.y.toInt()

                return Rect(
                    left,
                    top,
                    left + cameraSourcePreviewPay.width,
                    top + cameraSourcePreviewPay.height
                )
            }
        })

        // The analyzer runs on the main executor, so processImage and the listener callbacks can
        // update views directly.
        imageAnalysis = ImageAnalysis.Builder().build().also {
            needsOverlaySetup = true
            it.setAnalyzer(
                ContextCompat.getMainExecutor(requireContext())
            ) { imageProxy ->
                processImage(imageProxy)
            }
        }

        // Bound to the fragment's own lifecycle, not the view lifecycle, with the same selector as
        // the preview.
        provider.bindToLifecycle(this, imageCapture!!, imageAnalysis)
    }

    /**
     * The overlay is given the frame size as seen after rotation: a 640x480 frame at 90 degrees is
     * reported as 480x640, and at 0 or 180 degrees as 640x480.
     */
    private fun processImage(imageProxy: ImageProxy) {
        if (needsOverlaySetup) {
            val rotation = imageProxy.imageInfo.rotationDegrees

            // Frames rotated by 90 or 270 degrees have width and height swapped
            if (rotation == 0 || rotation == 180) {
                graphicOverlay.setImageInfo(
                    imageProxy.width,
                    imageProxy.height,
                    true
                )
            } else {
                graphicOverlay.setImageInfo(
                    imageProxy.height,
                    imageProxy.width,
                    true
                )
            }

            needsOverlaySetup = false
        }

        try {
            faceDetector?.analyze(
                imageProxy,
                graphicOverlay
            )
        } catch (exception: MlKitException) {
            // ML Kit failures on a frame are logged and that frame is skipped; later frames are
            // still analyzed.
            PayUtils.logEvent(
                "Ml kit exception",
                "Failed to process image. Error: ${exception.localizedMessage}"
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        faceDetector?.stop()
    }

    /**
     * Hidden means the attempt is dropped: the checker is reset and the camera released, so
     * showing the fragment again starts from the neutral UI.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        if (hidden) {
            livelinessCheckUtil.reset()
            faceDetected = false
            releaseCamera()
        } else {
            resetUi()
            scheduleVisibilityCheck()
        }
    }

    /**
     * The 300 ms delay lets the visibility state settle before resumeIfVisible checks it.
     */
    private fun scheduleVisibilityCheck() =
        Handler(Looper.getMainLooper()).postDelayed(
            { resumeIfVisible() },
            300
        )

    /**
     * The camera restarts only if the fragment is shown, visible and has camera permission;
     * restartCamera adds the condition that the provider is set.
     */
    private fun resumeIfVisible() {
        if (!isHidden && isVisible) {
            if (PayUtils.hasCameraPermission(requireActivity())) {
                restartCamera()
            }
        }
    }

    /**
     * The presenter is attached before anything else so its view methods have a target; the
     * checker is built from the configured steps, and the selector is fixed to captureMode.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initPresenter()
        livenessConfig = arguments?.getParcelableCompat(
            key = KEY_LIVELINESS_CONFIG,
            clazz = LivelinessConfigData::class.java
        )

        livelinessCheckUtil = FaceLivelinessChecker(
            livenessConfig!!.livelinessSteps,
            livenessListener
        )

        imageCapture = CameraSelector.Builder()
            .requireLensFacing(captureMode)
            .build()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(
        R.layout.fragment_liveliness_check,
        container,
        false
    )

    /**
     * initViewModel observes with viewLifecycleOwner, which delivers only once the view is
     * started, so bindViews has set every view before a provider can arrive.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        initViewModel()
        bindViews(view)

        // With permission the camera starts after the delayed check; without it, it starts only on
        // a RESULT_OK from the permission screen.
        if (PayUtils.hasCameraPermission(requireActivity())) {
            scheduleVisibilityCheck()
        } else {
            requestPermission()
        }
    }
    private fun bindViews(view: View) {
        cameraSourcePreviewPay = view.findViewById(R.id.cameraSourcePreview)
        graphicOverlay = view.findViewById(R.id.graphicOverlay)
        instructionView = view.findViewById(R.id.captureFaceInstructionTv)
        previewCard = view.findViewById(R.id.previewWrapperCv)
        cameraPreviewRl = view.findViewById(R.id.cameraPreviewRl)
        progressBar = view.findViewById(R.id.progressBar)
        instructionTv = view.findViewById(R.id.instructionTv)
        resetUi()
    }
    /**
     * The view model is scoped to this fragment, and each provider it emits is stored and then
     * used for a resume attempt.
     */
    private fun initViewModel() {
        ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().application)
        )
            .get(CameraProviderViewModel::class.java)
            .processCameraProvider
            .observe(viewLifecycleOwner) { provider ->
                cameraProvider = provider
                resumeIfVisible()
            }
    }
    /**
     * Shows the face-found colours and the instruction for whichever step the checker is on.
     */
    private fun setupStepUi() {
        cameraPreviewRl.setBackgroundWithHeight(
            R.color.faceDetection,
            requireContext().dpToPx(269)
        )

        progressBar.setTrackColor(getColorCompat(requireContext(), R.color.progressTrackFace))
        progressBar.setIndicatorColor(getColorCompat(requireContext(), R.color.faceDetection))

        showStepInstruction(livelinessCheckUtil.getCurrentStepName())
    }

    /**
     * A missing provider skips binding, but the stream-state observer is still replaced.
     */
    private fun startPreview() {
        val provider = cameraProvider

        if (provider != null) {
            previewUseCase?.let(provider::unbind)

            previewUseCase = Preview.Builder().build().also {
                it.setSurfaceProvider(cameraSourcePreviewPay.surfaceProvider)
            }

            provider.bindToLifecycle(this, imageCapture!!, previewUseCase)
        }
        // Each restartCamera calls this, so old observers are removed first; otherwise each
        // restart would add one, and a single STREAMING state would restart the checker several
        // times.
        cameraSourcePreviewPay.previewStreamState.removeObservers(viewLifecycleOwner)
        cameraSourcePreviewPay.previewStreamState.observe(viewLifecycleOwner) { state ->
            onStreamStateChanged(state)
        }

    }
    /**
     * Every time the preview reaches STREAMING, including after each rebind, the checker restarts
     * and the instruction becomes visible.
     */
    private fun onStreamStateChanged(state: PreviewView.StreamState) {
        if (state == PreviewView.StreamState.STREAMING) {
            livelinessCheckUtil.restart()
            instructionTv.show()
        }
    }
    private fun initPresenter() {
        mPresenter = PresenterComponent.builder().appComponent(PayUtils.getAppComponent()).build().getPresenter()
        mPresenter.attachView(this)
    }
    /**
     * The message text is dropped, and any message is reported to the host as an error.
     */
    override fun showMessage(message: String) = callback?.onError() ?: Unit
    companion object Factory {
        private const val KEY_TOKEN_SIGNATURE = "token_signature"
        private const val KEY_TOKEN_IDENTIFIER = "token_identifier"
        private const val KEY_LIVELINESS_CONFIG = "key_liveliness_config"

        /**
         * The callback is set on the instance, while the tokens and config go into the arguments
         * bundle read by onCreate and onAllStepsComplete.
         */
        fun newInstance(
            signatureToken: String,
            identifierToken: String,
            livelinessConfigData: LivelinessConfigData,
            fragmentCallback: FragmentCallback
        ): LivenessCheckFragment {
            val fragment = LivenessCheckFragment()
            fragment.callback = fragmentCallback
            val bundle = Bundle()
            bundle.putString(KEY_TOKEN_SIGNATURE, signatureToken)
            bundle.putString(KEY_TOKEN_IDENTIFIER, identifierToken)
            bundle.putParcelable(KEY_LIVELINESS_CONFIG, livelinessConfigData)
            fragment.arguments = bundle
            return fragment
        }

        fun getFragmentTag() = "face_live_image_fragment"
    }

    override fun dismiss() = callback?.onComplete() ?: Unit

    override fun showDetails(details: NidInfoResponse) {
        callback?.onJallaZoReceived(details)
    }

    override fun showSessionExpired() {
        callback?.onRetryRequested()
    }
}
