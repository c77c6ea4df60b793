/*
 * Lists preset replies in a RecyclerView and uses each item's type to choose between a suggestion
 * row and a preset message row. Suggestion rows forward taps to onAddPresetClick. Preset rows get
 * a fresh listener on each bind; it passes selection and popup-menu clicks to PresetClickListener,
 * and a popup click first records the row in selectedPosition.
 */
package app.chat2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ids.LayoutRes
import preset.PresetItem
import preset.PresetMessageItem
import preset.PresetSuggestionItem

class PresetAdapter(
    private val presetMessageList: ArrayList<PresetItem>,
    private val mPresetMessageClickListener: PresetClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Stays -1 until a popup button is clicked, and is read-only outside the adapter.
     */
    var selectedPosition = -1
        private set

    /**
     * Type 1 gives a suggestion row; every other type gives a preset message row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            1 -> {
                val view = inflater.inflate(LayoutRes.presetSuggestionItem, parent, false)
                SuggestionViewHolder(view)
            }

            else -> {
                val view = inflater.inflate(LayoutRes.presetMessageItem, parent, false)
                PresetViewHolder(view)
            }
        }
    }

    /**
     * The casts require each item to match its type: a type 1 item must be a PresetSuggestionItem
     * and any other must be a PresetMessageItem.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SuggestionViewHolder) {
            val suggestionItem = presetMessageList[position] as PresetSuggestionItem
            holder.bind(suggestionItem)
            holder.itemView.setOnClickListener { mPresetMessageClickListener.onAddPresetClick() }
        } else if (holder is PresetViewHolder) {
            val presetItem = presetMessageList[position] as PresetMessageItem

            val presetMessageClickListener = object : PresetViewHolder.PresetItemListener {
                override fun onPopupButtonClick(anchorView: View) {
                    // Read at click time, so it holds the row's current position rather than the
                    // position it was bound at.
                    selectedPosition = holder.absoluteAdapterPosition
                    mPresetMessageClickListener.onPresetMenuClick(anchorView, presetItem)
                }

                override fun onItemSelected() {
                    mPresetMessageClickListener.onPresetSelected(presetItem.message)
                }
            }
            holder.bindPreset(presetItem, presetMessageClickListener)

        }
    }

    override fun getItemCount(): Int = presetMessageList.size

    override fun getItemViewType(position: Int): Int {
        return presetMessageList[position].type
    }

    interface PresetClickListener {
        fun onPresetMenuClick(view: View, presetItem: PresetMessageItem)
        fun onPresetSelected(message: String)
        fun onAddPresetClick()
    }
}
