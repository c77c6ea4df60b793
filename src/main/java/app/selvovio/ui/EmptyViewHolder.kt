/*
 * Holds the list's empty-state row and sets its message text from the string passed to
 * bindEmptyText.
 */
package app.selvovio.ui

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import az.R

class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val emptyTextView: TextView = itemView.findViewById(R.id.tvEmptyList)

    fun bindEmptyText(emptyViewText: String) {
        emptyTextView.text = emptyViewText
    }
}
