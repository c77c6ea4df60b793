/*
 * Holds a section header row in the funding source list and shows the text given to
 * bindHeaderText.
 */
package app.selvovio.ui

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import az.R

class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val headerTextView: TextView = itemView.findViewById(R.id.tvHeaderText)

    fun bindHeaderText(headerText: String) {
        headerTextView.text = headerText
    }
}
