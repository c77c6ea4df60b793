/*
 * Shows an image from a URI passed in the fragment's arguments and reports the user's choice to
 * the host. newInstance stores the URI string, and onViewCreated parses it and has ImageLoader
 * draw it into the preview view. The three buttons forward to an ImagePreviewListener. That
 * listener is set in onAttach only when the host context implements the interface, so with any
 * other host the buttons do nothing. The view binding exists only between onCreateView and
 * onDestroyView.
 */
package app.imagepreview

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ui.binding.FragmentSelectionBinding
import app.imagepicker.ImagePreviewListener
import app.imageui.ImageLoader

class ImagePreviewFragment : Fragment() {

    private var binding: FragmentSelectionBinding? = null
    private var uri: Uri?=null


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Click handlers are bound before the image load starts, and both rely on the binding that
        // onCreateView created.
        bindClicks()
        uri = Uri.parse(arguments?.getString(arg_uri, ""))
        ImageLoader.create(requireContext())
            .loadUri(uri!!)
            .intoTarget(binding!!.ivCaptureImage)
    }


    private fun bindClicks() {
        binding!!.ivSelect.setOnClickListener(this::onConfirmClicked)
        binding!!.ivClose.setOnClickListener(this::onCancelClicked)
        binding!!.ivCaptureAgain.setOnClickListener(this::onRetakeClicked)
    }


    private var listener: ImagePreviewListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ImagePreviewListener) {
            listener = context
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentSelectionBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun onConfirmClicked(view: View) {
        // Passes back the same parsed URI the preview displayed.
        listener?.onImagePicked(uri)
    }

    private fun onRetakeClicked(view: View) {
        listener?.onRetryCapture()
    }

    private fun onCancelClicked(view: View) {
        listener?.onCancel()
    }

    companion object Factory {
        private const val arg_uri = "key_uri"
        fun newInstance(uri: String?) = ImagePreviewFragment().apply {
            arguments = Bundle().apply { putString(arg_uri, uri) }
        }
    }
}
