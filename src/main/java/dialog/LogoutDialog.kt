/*
 * Bottom-sheet dialog that asks whether to log out of this device or of all devices. A checkbox
 * switches the confirmation text and decides which LogoutListener method the Yes button calls,
 * while No dismisses. onCreateDialog() opens the sheet at full height and keeps it from being
 * swiped away.
 */
package dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.TextView
import app.ui.binding.BottomSheetLogoutOptionsBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixdenix.user.R

class LogoutDialog : BottomSheetDialogFragment() {
    private var binding: BottomSheetLogoutOptionsBinding? = null

    private var listener: LogoutListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), R.style.BottomSheetDialog)
        // Adjusts the behavior once the dialog is shown; if the design_bottom_sheet view is not
        // found, nothing changes.
        dialog.setOnShowListener {
            val bottomSheet = dialog.findViewById<FrameLayout?>(R.id.design_bottom_sheet)
            bottomSheet?.let { frameLayout ->
                val behavior = BottomSheetBehavior.from(frameLayout)
                // A peek height this large opens the sheet at its full content height instead of a
                // partial peek, and making it non-hideable stops a downward drag from hiding it.
                behavior.setPeekHeight(6000)
                behavior.setHideable(false)
            }
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BottomSheetLogoutOptionsBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindListeners(view)
    }

    private fun bindListeners(view: View) {
        // Keeps the message in step with the checkbox. Until the box is first toggled, the text
        // comes from the layout.
        binding!!.cbAllDevice.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            if (isChecked) {
                binding!!.tvLogoutConfirmMessage.text =
                    getString(R.string.log_out_all_device_confirm_message)
            } else {
                binding!!.tvLogoutConfirmMessage.text =
                    getString(R.string.log_out_this_device_confirm_message)
            }
        }

        // Yes is found by id rather than through the binding. It only reports the choice to the
        // listener and does not dismiss the dialog.
        view.findViewById<TextView>(R.id.tvYes).setOnClickListener {
            if (binding!!.cbAllDevice.isChecked) {
                listener?.onLogoutAllDevices()
            } else {
                listener?.onLogoutThisDevice()
            }
        }
        binding!!.tvNo.setOnClickListener { dismiss() }
    }

    /**
     * Without a listener, Yes does nothing.
     */
    fun setListener(listener: LogoutListener) {
        this.listener = listener
    }

    interface LogoutListener {
        fun onLogoutAllDevices()
        fun onLogoutThisDevice()
    }
}
