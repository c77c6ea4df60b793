/*
 * Shows the image at a Uri string passed in the fragment arguments inside a crop view and reports
 * the outcome to a host activity implementing ImagePreviewListener. createFragment stores the
 * string under KEY_URI, and onViewCreated reads it back, loads it and wires the buttons. Crop
 * sends the cropped bitmap to the host, and Discard sends onCancel.
 */
package app.imagepreview

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.imagepicker.ImagePreviewListener
import app.ui.binding.CropImageBinding

/**
 * A fragment to crop image.
 */

class ImageCropFragment : androidx.fragment.app.Fragment() {

    private var uri: String? = null
    private var listener: ImagePreviewListener? = null
    private var binding: CropImageBinding? = null
    private val nonNullBinding get() = binding!!

    private fun setupClickListeners() {
        with(nonNullBinding) {
            tvCrop.setOnClickListener {
                // The bitmap is taken from the crop view at tap time, reflecting the user's
                // current selection.
                listener?.onBitmapCropped(nonNullBinding.cropImageView.getCroppedBitmap())
            }
            tvDiscard.setOnClickListener { listener?.onCancel() }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ImagePreviewListener) listener = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = CropImageBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Falls back to an empty string when the key is missing from the arguments.
        uri = arguments?.getString(KEY_URI, "")
        nonNullBinding.cropImageView.setImageURI(Uri.parse(uri))
        setupClickListeners()
    }

    companion object {

        private const val KEY_URI = "key_uri"

        /**
         * The Uri travels in arguments so that it is restored when the fragment is recreated.
         */
        fun createFragment(uri: String): ImageCropFragment {
            val fragment = ImageCropFragment()
            val arg = Bundle().apply { putString(KEY_URI, uri) }
            fragment.arguments = arg
            return fragment
        }
    }
}
