/*
 * Bottom-sheet dialog offering an emergency call, location sharing and a close control. Each
 * action dismisses the sheet before notifying the listener set through setListener. The sheet
 * opens fully on show, and the call row's title string is chosen from the country id in
 * AppSettings.
 */
package app.brabevik

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager
import app.city.AppSettings
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import app.ui.binding.EmergencyServiceDialogBinding

class CallSupportBottomSheet : AppCompatDialogFragment(), View.OnClickListener {

    interface CallActionListener {
        fun onCallSupportClicked()
        fun onShareLocationClicked()
    }

    private var _binding: EmergencyServiceDialogBinding? = null
    private val binding: EmergencyServiceDialogBinding get() = _binding!!

    /**
     * Optional; when it is unset, taps on the call and share rows only dismiss the sheet.
     */
    private var listener: CallActionListener? = null

    /**
     * A peek height of 6_000 px lets content shorter than that show whole when collapsed, and
     * isHideable false stops the sheet from being dragged away.
     */
    private fun expandBottomSheet(dialog: DialogInterface) {
        val bottomSheet = (dialog as BottomSheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet)
        val behavior = BottomSheetBehavior.from(bottomSheet!!)
        behavior.peekHeight = 6_000
        behavior.isHideable = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), R.style.BottomSheetDialog)
        dialog.setOnShowListener { expandBottomSheet(it) }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = EmergencyServiceDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * One click handler serves all three rows. The title uses txt_call_100 only when the country
     * id equals "2", and txt_call_999 otherwise.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.closeIcon.setOnClickListener(this)
        binding.call999Layout.setOnClickListener(this)
        binding.shareLocationLayout.setOnClickListener(this)
        binding.callTitleText.text = getString(
            if (AppSettings.getInstance(activity).getCountryId() == "2") R.string.txt_call_100 else R.string.txt_call_999
        )
    }

    /**
     * Commit throws IllegalStateException once the manager's state is saved; the exception is
     * logged, and the sheet is not shown.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val transaction = manager.beginTransaction()
            transaction.add(this, tag)
            transaction.commit()
        } catch (e: IllegalStateException) {
            IxdenixApplication.getInstance().errorLogger.logException(e)
        }
    }

    fun setListener(clickListener: CallActionListener) {
        listener = clickListener
    }

    /**
     * Dispatches on the clicked view's id and ignores ids not listed; the sheet is dismissed
     * before the listener runs.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.ivClose -> dismiss()
            R.id.rlCall999 -> {
                dismiss()
                listener?.onCallSupportClicked()
            }
            R.id.rlShareLocation -> {
                dismiss()
                listener?.onShareLocationClicked()
            }
        }
    }
}
