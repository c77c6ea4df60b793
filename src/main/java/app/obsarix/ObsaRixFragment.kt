/*
 * Shows a CameraX preview behind a rectangular guide and, on a shutter tap, crops the current
 * preview frame to that guide, saves it and reports the resulting Uri with the image type to an
 * ImageCaptureListener. The camera provider arrives asynchronously through
 * CameraProviderViewModel, and every start request goes through scheduleCameraStart, which waits
 * 300 ms and then binds only if the fragment is shown and camera permission is held. When
 * permission is missing, PermissionActivity is launched; a non-OK result cancels through the
 * listener. The shutter is enabled only while the preview is streaming and is disabled on pause.
 */
package app.obsarix

import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory
import app.R
import com.melralio.usersdk.ui.auth.ekycflow.nid.preview.view.RectangleOverlayView
import com.melralio.usersdk.ui.core.permission.view.PermissionActivity
import com.melralio.usersdk.util.customview.widget.CustomCameraShutterLayoutPay
import app.extensions.PayMediaStorage
import app.extensions.PayUtils
import app.extensions.ResultCallback
import camera.CameraProviderViewModel

/**
 * A [Fragment] that displays the camera preview and a rectangular guide
 * for capturing an image of an identity document.
 */
class ObsaRixFragment : Fragment() {

  private var previewView: PreviewView? = null
  private var cameraSelector: CameraSelector? = null
  private lateinit var instructionText: TextView
  private lateinit var shutterLayout: CustomCameraShutterLayoutPay
  private lateinit var rectangleOverlay: RectangleOverlayView

  private var preview: Preview? = null
  private var cameraProvider: ProcessCameraProvider? = null
  private var lensFacing: Int = CameraSelector.LENS_FACING_BACK

  /**
   * Stays -1 when no argument is supplied; only the value 2 selects the back-side instruction, and
   * every other value shows the front-side one.
   */
  private var imageType: Int = -1
  private var captureListener: ImageCaptureListener? = null

  /**
   * Registered as a field initializer so the launcher exists before the fragment starts. RESULT_OK
   * calls startCamera without the delay, and that call does nothing if the provider has not
   * arrived yet; the provider observer then schedules the start.
   */
  private val resultLauncher =
      registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        when (result.resultCode) {
          Activity.RESULT_OK -> startCamera()
          else -> captureListener?.onCancelled()
        }
      }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    imageType = arguments?.getInt(ARG_IMAGE_TYPE) ?: -1
    cameraSelector = CameraSelector.Builder().requireLensFacing(lensFacing).build()
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.fragment_nid_scan_pay, container, false)
  }

  override fun onViewCreated(
      view: View,
      savedInstanceState: Bundle?
  ) {
    super.onViewCreated(view, savedInstanceState)
    initViewModel()
    bindViews(view)
    if (PayUtils.hasCameraPermission(requireActivity())) scheduleCameraStart() else requestPermissions()
  }

  override fun onHiddenChanged(hidden: Boolean) {
    super.onHiddenChanged(hidden)
    // Hiding releases all bound use cases, and showing again goes through the delayed start
    // instead of rebinding at once.
    if (hidden) cameraProvider?.unbindAll() else scheduleCameraStart()
  }

  override fun onPause() {
    super.onPause()
    shutterLayout.setCaptureEnabled(false)
  }

  override fun onResume() {
    super.onResume()
    instructionText.text = if (imageType == 2) getString(R.string.nid_back_capture_instruction) else getString(R.string.nid_front_capture_instruction)
  }

  /**
   * Changes only the field: the instruction text refreshes on the next onResume, and later
   * captures report the new type.
   */
  fun updateImageType(type: Int) {
    imageType = type
  }

  private fun bindViews(view: View) {
    previewView = view.findViewById(R.id.previewView)
    instructionText = view.findViewById(R.id.imgCaptureInstructionTv)
    shutterLayout = view.findViewById(R.id.shutterLayout)
    rectangleOverlay = view.findViewById(R.id.rectangleOverlay)
    shutterLayout.setItemClickListener(object : ResultCallback<View> {
      override fun onResult(v: View) {
        // Crop the preview frame to the overlay's bounding box
        val rect = rectangleOverlay.boundingBox
        // The preview bitmap is null until the preview has a frame, and a tap then does nothing.
        val inputBitmap = previewView?.bitmap ?: return
        val croppedBitmap = Bitmap.createBitmap(
            inputBitmap,
            rect.left,
            rect.top,
            rect.width(),
            rect.height()
        )
        // A null Uri from saving ends the tap without notifying the listener.
        val uri = PayMediaStorage.saveBitmap(
            requireContext(),
            croppedBitmap
        )
            ?: return
        captureListener?.onCaptured(
            uri,
            imageType
        )
      }
    })
  }

  private fun initViewModel() {
    val factory = AndroidViewModelFactory.getInstance(requireActivity().application)
    // Scoped to this fragment, so the provider is shared only across this fragment's own
    // recreations.
    val vm = ViewModelProvider(this, factory)[CameraProviderViewModel::class.java]
    vm.processCameraProvider.observe(
        viewLifecycleOwner,
        Observer {
          cameraProvider = it
          scheduleCameraStart()
        }
    )
  }

  private fun scheduleCameraStart() {
    Handler(Looper.getMainLooper()).postDelayed({
      // Checked when the delayed callback runs rather than when it is posted, so a fragment hidden
      // within the 300 ms does not bind.
      if (!isHidden && isVisible) {
        if (PayUtils.hasCameraPermission(requireActivity())) {
          // Capture stays off until the stream-state observer sees STREAMING.
          shutterLayout.setCaptureEnabled(false)
          startCamera()
        }
      }
    }, 300)
  }

  private fun startCamera() {
    cameraProvider?.apply {
      // Clearing earlier bindings first keeps repeated starts from stacking use cases on the same
      // provider.
      unbindAll()
      preview?.also { unbind(it) }
      preview = Preview.Builder().build()
      preview?.setSurfaceProvider(previewView!!.surfaceProvider)
      // Binding to the fragment lifecycle makes CameraX stop and resume the camera with the
      // fragment.
      bindToLifecycle(this@ObsaRixFragment, cameraSelector!!, preview)
      // Capture is only enabled while the preview is streaming
      previewView?.previewStreamState?.observe(viewLifecycleOwner, Observer {
        when (it) {
          PreviewView.StreamState.STREAMING -> shutterLayout.setCaptureEnabled(true)
          else -> shutterLayout.setCaptureEnabled(false)
        }
      })
    }
  }

  private fun requestPermissions() {
    val permissions = arrayListOf(PayUtils.getCameraPermission(requireContext()))
    resultLauncher.launch(
        PermissionActivity.createIntent(
            requireActivity(),
            permissions
        )
    )
  }

  interface ImageCaptureListener {
    fun onCaptured(
        image: Uri,
        type: Int
    )

    fun onCancelled()
  }

  companion object {

    const val ARG_IMAGE_TYPE = "image_type"

    fun getFragmentTag(): String = "nid_scan_fragment"

    /**
     * The image type travels in the arguments and is read back in onCreate, while the listener is
     * only assigned to the field.
     */
    fun newInstance(
        imageType: Int,
        imageCaptureListener: ImageCaptureListener
    ): ObsaRixFragment {
      val obsaRixFragment = ObsaRixFragment()
      obsaRixFragment.captureListener = imageCaptureListener
      val args = Bundle()
      args.putInt(
          ARG_IMAGE_TYPE,
          imageType
      )
      obsaRixFragment.arguments = args
      return obsaRixFragment
    }
  }
}
