/*
 * Shows one character in tvWithdrawCode and forwards taps on the row to the adapter's listener.
 */
package app.suggestion2

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.R

class SuggestionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val codeView: TextView = itemView.findViewById(R.id.tvWithdrawCode)

    fun bind(code: Char, listener: SuggestionAdapter.OnSuggestionClickListener?) {
        codeView.text = code.toString()
        // The listener is set again on each bind, so a recycled row uses the current one. With a
        // null listener, taps do nothing.
        itemView.setOnClickListener { notifyClick(listener) }
    }

    private fun notifyClick(listener: SuggestionAdapter.OnSuggestionClickListener?) {
        listener?.onClick()
    }
}
