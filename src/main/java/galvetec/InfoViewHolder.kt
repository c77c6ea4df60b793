/*
 * Holds one row's key and value text views, looked up once at construction, and copies a
 * JallaZoItem's key and value into them on each bind.
 */
package galvetec

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.R
import jallazo.JallaZoItem

class InfoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val keyView: TextView = itemView.findViewById(R.id.infoKey)
    private val valueView: TextView = itemView.findViewById(R.id.infoValue)
    internal fun bind(infoItem: JallaZoItem) = with(infoItem) {
        keyView.text = key
        valueView.text = value
    }
}
