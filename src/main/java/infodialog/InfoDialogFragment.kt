/*
 * Dialog showing an image, a title, a message and one action button, with all four given through
 * newInstance arguments. onViewCreated reads those arguments into the views, onResume sizes the
 * window to 92% of the usable screen width, and tapping the button dismisses the dialog and then
 * calls the Listener registered with setListener. The binding exists only between onCreateView and
 * onDestroyView.
 */
package infodialog

import android.content.Context
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowInsets
import android.view.WindowManager
import android.view.WindowMetrics
import androidx.fragment.app.DialogFragment
import app.ui.binding.DialogPermissionBinding

class InfoDialogFragment : DialogFragment() {

    private var binding: DialogPermissionBinding? = null

    private var listener: Listener? = null

    private val requiredBinding: DialogPermissionBinding
        get() = binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The no-title feature must be requested before the dialog's content is set, which
        // DialogFragment does with the view returned here.
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogPermissionBinding.inflate(layoutInflater, container, false)
        return requiredBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        val window = dialog!!.window
        val wm: WindowManager =
            requireActivity().getSystemService(Context.WINDOW_SERVICE) as WindowManager

        val width = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics: WindowMetrics = wm.currentWindowMetrics
            val insets = windowMetrics.windowInsets
                .getInsetsIgnoringVisibility(
                    WindowInsets.Type.navigationBars() or WindowInsets.Type.displayCutout()
                )
            // Subtracting the navigation bar and cutout insets leaves the width between them, e.g.
            // bounds of 1080 with insets of 48 and 0 give 1032.
            windowMetrics.bounds.width() - (insets.right + insets.left)
        } else {
            val size = Point()
            wm.defaultDisplay?.getSize(size)
            size.x
        }

        // 92% of the width, truncated: 1032 * 0.92 = 949.44 becomes 949 pixels, while the height
        // follows the content.
        window?.setLayout((width * 0.92).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setGravity(Gravity.CENTER)
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws if the fragment was created without newInstance.
        requiredBinding.ivImage.setImageResource(requireArguments().getInt(ARG_IMAGE))
        requiredBinding.tvTitle.setText(requireArguments().getString(ARG_TITLE))
        requiredBinding.tvMessage.setText(requireArguments().getString(ARG_MESSAGE))
        requiredBinding.btnAction.setText(requireArguments().getString(ARG_ACTION_TEXT))
        requiredBinding.btnAction.setOnClickListener { v ->
            onActionClicked(this, v)
        }
    }

    /**
     * Kept only as a field, not in the arguments, so it is lost if the system recreates the
     * fragment.
     */
    fun setListener(listener: Listener) {
        this.listener = listener
    }

    private fun onActionClicked(dialog: InfoDialogFragment, view: View) {
        dialog.dismissAllowingStateLoss()
        // With no listener set, the tap only dismisses.
        dialog.listener?.onAction()
    }

    interface Listener {
        fun onAction()
    }

    companion object Factory {

        private const val ARG_IMAGE = "key_image"
        private const val ARG_TITLE = "key_title"
        private const val ARG_MESSAGE = "key_message"
        private const val ARG_ACTION_TEXT = "key_action_text"

        fun newInstance(
            imageRes: Int,
            title: String,
            message: String,
            actionText: String
        ): InfoDialogFragment {
            val f = InfoDialogFragment()
            val args = Bundle()
            args.putInt(ARG_IMAGE, imageRes)
            args.putString(ARG_TITLE, title)
            args.putString(ARG_MESSAGE, message)
            args.putString(ARG_ACTION_TEXT, actionText)
            f.arguments = args
            return f
        }
    }
}
