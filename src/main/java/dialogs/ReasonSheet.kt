/*
 * Builds the sheet's layout in code: a vertical column of text rows, one for each reason in list
 * order. Every row shares one stored listener, and the sheet passes that listener the row's index.
 */
package dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A bottom sheet listing reasons, one row each; tapping a row closes the sheet and hands its
 * position to the listener.
 */
class ReasonSheet(private val reasons: ArrayList<ReasonItem>) : BottomSheetDialogFragment() {

    fun interface OnReasonSelected {
        fun onReasonSelected(view: View, position: Int)
    }

    /**
     * This stays null until setOnReasonSelected runs. Until then, a tap only dismisses the sheet.
     */
    private var onReasonSelected: OnReasonSelected? = null

    fun setOnReasonSelected(listener: OnReasonSelected) {
        onReasonSelected = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = LinearLayout(requireContext())
        list.orientation = LinearLayout.VERTICAL
        // Converts 16dp to pixels. For example, at density 2.0 each side gets 32 px.
        val padding = (16 * resources.displayMetrics.density).toInt()
        reasons.forEachIndexed { position, reason ->
            val row = TextView(requireContext())
            row.text = reason.text
            row.setPadding(padding, padding, padding, padding)
            row.setOnClickListener {
                // The sheet dismisses first, so the listener runs while it is already closing.
                dismiss()
                // The position is the row's index in reasons, so the first reason reports 0.
                onReasonSelected?.onReasonSelected(it, position)
            }
            list.addView(row)
        }
        return list
    }
}
