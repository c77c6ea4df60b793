/*
 * Shows a fixed list of Mfs entries in a RecyclerView. Each row is inflated from one layout and
 * filled by MfsViewHolder. A tap on a row hands that row's Mfs to the ResultCallback.
 */
package app.mfs.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.extensions.ResultCallback
import az.LayoutRes
import mfs.Mfs

class MfsAdapter(
    private val mfsList: List<Mfs>,
    private val listener: ResultCallback<Mfs>
) : RecyclerView.Adapter<MfsViewHolder>() {

    override fun onBindViewHolder(holder: MfsViewHolder, position: Int) {
        val mfsInfo = mfsList[position]
        holder.bindItem(mfsInfo)
        // Holders are reused, so the click listener is set again on every bind. The lambda
        // captures the item bound at this moment, so a recycled row reports its current entry, not
        // an old one.
        holder.itemView.setOnClickListener { view -> onItemClicked(mfsInfo, view) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MfsViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            LayoutRes.itemMfs,
            parent,
            false
        )

        return MfsViewHolder(view)
    }

    private fun onItemClicked(mfsInfo: Mfs, view: View) {
        listener.onResult(mfsInfo)
    }

    override fun getItemCount(): Int {
        return mfsList.size
    }
}
