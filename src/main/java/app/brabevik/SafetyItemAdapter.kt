/*
 * Lists safety checklist items, each with a description and an icon, in a vertical or horizontal
 * row layout chosen by the orientation given at construction, vertical by default.
 * SafetyViewHolder looks up its views by id on every bind, so both layouts must contain
 * tvDescription and ivIcon. The item list is held by reference, and its size is the row count.
 */
package app.brabevik

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.HORIZONTAL
import androidx.recyclerview.widget.RecyclerView.VERTICAL
import com.ixdenix.user.R
import app.promo.model.SafetyItem

class SafetyItemAdapter(
    private val safetyItems: ArrayList<SafetyItem>,
    private val orientation: Int = VERTICAL
) :
    RecyclerView.Adapter<SafetyItemAdapter.SafetyViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SafetyViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)
        // Only the horizontal orientation uses the horizontal item layout
        val view =
            if (orientation == HORIZONTAL) inflater.inflate(
                R.layout.item_safety_horizontal,
                parent,
                false
            ) else inflater.inflate(R.layout.item_safety, parent, false)
        return SafetyViewHolder(view)
    }

    override fun onBindViewHolder(holder: SafetyViewHolder, position: Int) {
        holder.bind(safetyItems[position])
    }

    override fun getItemCount(): Int {
        return safetyItems.size
    }

    class SafetyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(safetyItem: SafetyItem) {
            // findViewById runs on each bind, so both item layouts need this id.
            itemView.findViewById<TextView>(R.id.tvDescription).text = safetyItem.description
            // image is treated as a drawable resource id and set as the background, not as the
            // image content.
            itemView.findViewById<ImageView>(R.id.ivIcon)
                .setBackgroundResource(safetyItem.image)
        }
    }
}
