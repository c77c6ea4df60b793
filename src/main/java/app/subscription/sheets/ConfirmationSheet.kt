/*
 * Shows a bottom sheet that asks the user to confirm, and reports the choice to a
 * ConfirmationCallback before closing. Factory.create sets the callback and turns off cancelling
 * before the sheet is shown. The view binding exists only between onCreateView and onDestroyView.
 */
package app.subscription.sheets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixdenix.user.R

import app.ui.binding.ChooseNextPackageConfirmationBinding

class ConfirmationSheet : BottomSheetDialogFragment() {

    private var _binding: ChooseNextPackageConfirmationBinding? = null

    /**
     * Throws if read outside the window between onCreateView and onDestroyView, when _binding is
     * null.
     */
    private val binding: ChooseNextPackageConfirmationBinding get() = _binding!!

    private var callback: ConfirmationCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.RoundedBottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        _binding = ChooseNextPackageConfirmationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment holds no views after they are destroyed.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each button notifies the callback first and then dismisses. Because isCancelable is
        // false, these two buttons are the only ways to close the sheet.
        binding.btnCancel.setOnClickListener {
            callback?.onCancel()
            dismiss()
        }
        binding.btnConfirm.setOnClickListener {
            callback?.onConfirm()
            dismiss()
        }
    }

    interface ConfirmationCallback {
        fun onConfirm()

        fun onCancel()
    }

    companion object Factory {
        fun create(confirmationCallback: ConfirmationCallback): ConfirmationSheet {
            return ConfirmationSheet().apply {
                callback = confirmationCallback
                isCancelable = false
            }
        }
    }
}
