/*
 * Shows a benefits bottom sheet whose close icon and close button dismiss it and whose benefits
 * button forwards the tap to the listener given at construction. The companion show() builds the
 * sheet and adds it through a FragmentManager. onCreateDialog creates a styled BottomSheetDialog
 * and, once it is shown, sets a fixed peek height and turns off hiding by drag. The binding lives
 * from onCreateView to onDestroyView, and the click wiring in onViewCreated depends on it already
 * being inflated.
 */
package app.benefits

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import app.ui.binding.BenefitsInfoSheetBinding
import app.util2.AppUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixdenix.user.R

class ViewBenefitsSheet(
    private val onViewBenefitsClickListener: OnViewBenefitsClickListener
) : BottomSheetDialogFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; clearing it there drops the reference
     * to the destroyed view hierarchy.
     */
    private var binding: BenefitsInfoSheetBinding? = null

    private fun bindClickListeners() {
        // The ?. calls set listeners only while the binding exists, so this has to run after
        // onCreateView, as onViewCreated does.
        binding?.ivClose?.setOnClickListener(::onCloseIconClick)
        binding?.btnClose?.setOnClickListener(::onDismissClick)
        binding?.btnBenefits?.setOnClickListener(::onViewBenefitsClick)
    }

    private fun configureBottomSheet(dialogInterface: DialogInterface) {
        // Called only from the show listener installed in onCreateDialog, which always receives
        // the BottomSheetDialog created there, so the cast holds.
        val bottomSheetDialog = dialogInterface as BottomSheetDialog
        bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)?.let { bottomSheet ->
            val behavior = BottomSheetBehavior.from(bottomSheet)
            // Sets a 600 dp peek height, converted to pixels. With isHideable false, dragging down
            // cannot hide the sheet; it closes through dismiss() or the dialog being cancelled.
            behavior.peekHeight = AppUtils.dpToPx(600f, context)
            behavior.isHideable = false
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), R.style.BottomSheetDialog)
        dialog.setOnShowListener { dialogInterface -> configureBottomSheet(dialogInterface) }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = BenefitsInfoSheetBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindClickListeners()
    }

    private fun onCloseIconClick(view: View) {
        dismiss()
    }

    private fun onDismissClick(view: View) {
        dismiss()
    }

    private fun onViewBenefitsClick(view: View) {
        // Does not dismiss the sheet, so it stays open unless the listener closes it.
        onViewBenefitsClickListener.onViewBenefitsClicked()
    }

    companion object {
        fun show(
            onViewBenefitsClickListener: OnViewBenefitsClickListener,
            supportFragmentManager: FragmentManager
        ) {
            ViewBenefitsSheet(onViewBenefitsClickListener).apply {
                // this.tag is read before the fragment is added, so it is the tag of a fresh
                // instance, which Fragment leaves null.
                show(supportFragmentManager, this.tag)
            }
        }
    }

    interface OnViewBenefitsClickListener {
        fun onViewBenefitsClicked()
    }
}
