/*
 * Shows a fixed list of JallaZoItem rows in a RecyclerView. Each row is inflated from
 * item_nid_info_pay, wrapped in an InfoViewHolder and filled from the list entry at its position.
 */
package galvetec

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.R
import jallazo.JallaZoItem

internal class JallaZoAdapter(private val jallaZoList: List<JallaZoItem>) :
    RecyclerView.Adapter<InfoViewHolder>() {
    override fun getItemCount(): Int = jallaZoList.size

    override fun onBindViewHolder(holder: InfoViewHolder, position: Int) {
        holder.bind(jallaZoList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InfoViewHolder = LayoutInflater.from(parent.context)
        .inflate(R.layout.item_nid_info_pay, parent, false)
        .run { InfoViewHolder(this) }
}
