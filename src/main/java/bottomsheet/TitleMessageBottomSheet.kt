/*
 * Shows a title and a message inside a Material bottom sheet. The companion create stores both
 * strings in the arguments bundle, onCreate reads them back into fields, and onViewCreated writes
 * them into the inflated binding. onCreateDialog returns a BottomSheetDialog whose show listener
 * sets a very large peek height and turns off hiding, so the sheet opens fully and cannot be
 * dragged away. show adds the fragment itself and logs an IllegalStateException instead of
 * throwing it, and closeSheet dismisses even after state has been saved.
 */
package bottomsheet

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager
import app.ui.binding.LoadingBottomSheetBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication

class TitleMessageBottomSheet : AppCompatDialogFragment() {
    /**
     * Holds a value only between onCreateView and onDestroyView, which clears it so the fragment
     * does not keep the destroyed views.
     */
    private var binding: LoadingBottomSheetBinding? = null
    private var title: String = ""
    private var message: String = ""

    private fun bindViews() {
        binding?.titleText?.setText(title)
        binding?.messageText?.setText(message)
    }

    private fun configureBottomSheet(dialogInterface: DialogInterface) {
        val bottomSheetDialog = dialogInterface as BottomSheetDialog
        // This runs from the show listener, once the dialog's layout exists; the !! throws if the
        // frame is absent.
        val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
        val behavior = BottomSheetBehavior.from(bottomSheet)
        // Peek height is in pixels; this large value makes the collapsed state show as much of the
        // sheet as fits.
        behavior.setPeekHeight(6000)
        behavior.setHideable(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing bundle or key falls back to an empty string, so bindViews never gets null.
        title = arguments?.getString("key_title") ?: ""
        message = arguments?.getString("key_message") ?: ""
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The superclass dialog is discarded; only the BottomSheetDialog below is returned.
        super.onCreateDialog(savedInstanceState)
        val dialog = BottomSheetDialog(requireContext(), R.style.BottomSheetDialogStyle)
        dialog.setOnShowListener(DialogInterface.OnShowListener { dialogInterface: DialogInterface ->
            configureBottomSheet(dialogInterface)
        })
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = LoadingBottomSheetBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews()
    }

    /**
     * A plain commit throws IllegalStateException once the manager has saved its state; that case
     * is logged and the sheet is simply not shown.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val ft = manager.beginTransaction()
            ft.add(this, tag)
            ft.commit()
        } catch (e: IllegalStateException) {
            IxdenixApplication.getInstance()
                .errorLogger.logException(e)
        }
    }

    fun closeSheet() {
        dismissAllowingStateLoss()
    }

    companion object {
        fun create(title: String, message: String): TitleMessageBottomSheet {
            val bottomSheetDialogFragment = TitleMessageBottomSheet()
            val arguments = Bundle()
            arguments.putString("key_title", title)
            arguments.putString("key_message", message)
            bottomSheetDialogFragment.arguments = arguments
            return bottomSheetDialogFragment
        }
    }
}
