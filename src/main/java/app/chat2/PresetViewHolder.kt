/*
 * Binds one preset message row, showing its text and sending row taps and popup-icon taps to a
 * PresetItemListener supplied by the adapter.
 */
package app.chat2

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ids.IdRes
import preset.PresetMessageItem

class PresetViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
  private val messageText: TextView = itemView.findViewById(IdRes.messageTv)
  private val popupIcon: ImageView = itemView.findViewById(IdRes.popupIcon)

  /**
   * Listeners are replaced on every bind, so a recycled row reports to its latest item's listener;
   * the popup icon is passed as the menu anchor.
   */
  fun bindPreset(
    presetItem: PresetMessageItem,
    presetMessageClickListener: PresetItemListener
  ) {
    messageText.text = presetItem.message

    popupIcon.setOnClickListener { presetMessageClickListener.onPopupButtonClick(popupIcon) }

    itemView.setOnClickListener { presetMessageClickListener.onItemSelected() }
  }

  interface PresetItemListener {
    fun onPopupButtonClick(anchorView: View)
    fun onItemSelected()
  }
}
