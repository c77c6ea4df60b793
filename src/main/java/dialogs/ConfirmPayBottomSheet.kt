/*
 * Shows a non-cancelable bottom sheet with a primary and a secondary action and forwards each tap
 * to SheetCallback. newInstance stores the callback, onCreate fixes the style and onViewCreated
 * wires the two buttons. Only the primary path dismisses the sheet itself.
 */
package dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import az.IdRes
import az.LayoutRes
import az.StyleRes
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class ConfirmPayBottomSheet : BottomSheetDialogFragment() {
    /**
     * Null unless set by newInstance; in that case a primary tap only dismisses the sheet and a
     * secondary tap does nothing.
     */
    private var callback: SheetCallback? = null

    companion object {
        fun newInstance(sheetCallBack: SheetCallback): ConfirmPayBottomSheet {
            val boo = ConfirmPayBottomSheet()
            boo.callback = sheetCallBack
            return boo
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        isCancelable = false
        setStyle(DialogFragment.STYLE_NORMAL, StyleRes.ConfirmPayBottomSheetTheme)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = LayoutInflater.from(context).inflate(
            LayoutRes.bottom_sheet_confirm_pay,
            container, false
        )
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(IdRes.primaryActionTv).setOnClickListener {
            onPrimaryClick(it)
        }
        view.findViewById<TextView>(IdRes.secondaryActionTv).setOnClickListener {
            onSecondaryClick(it)
        }
    }

    private fun onPrimaryClick(view: View) {
        dismiss()
        callback?.onPrimaryAction()
    }

    /**
     * The sheet is not dismissed here, and since it is not cancelable it stays up unless the
     * callback closes it.
     */
    private fun onSecondaryClick(view: View) {
        callback?.onSecondaryAction()
    }

    interface SheetCallback {
        fun onPrimaryAction()
        fun onSecondaryAction()
    }

}
