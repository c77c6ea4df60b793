/*
 * Binds a suggestion row by showing the item's message in its single text view.
 */
package app.chat2

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ids.IdRes
import preset.PresetSuggestionItem

class SuggestionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
  private val titleText = itemView.findViewById<TextView>(IdRes.messageTv)

  fun bind(suggestionItem: PresetSuggestionItem) {
    titleText.text = suggestionItem.message
  }

}
