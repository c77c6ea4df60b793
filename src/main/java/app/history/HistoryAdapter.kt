/*
 * Shows HistoryListItem rows in a RecyclerView and hands creating and binding holders to a
 * ViewHolderFactory built from the context's inflater. Each item's getViewType picks its holder,
 * and both optional listeners go to the factory on every bind.
 */
package app.history

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ViewHolderFactory
import app.ui.ongoing.HistoryListItem

class HistoryAdapter(context: Context, private val historyList: ArrayList<HistoryListItem>, private val listener: ItemListener? = null, private val actionListener: ActionListener? = null) : RecyclerView.Adapter<RecyclerView.ViewHolder>(){
    private var delegate = ViewHolderFactory(LayoutInflater.from(context))

    override fun getItemCount() = historyList.size

    interface ItemListener {
        fun onItemSelected(position: Int)

        fun onItemRemoved(position: Int)

        fun onItemReordered(position: Int)

        fun onSelectionChanged(visible: Boolean)
    }

    override fun getItemViewType(position: Int): Int {
        return historyList[position].getViewType()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        delegate.bindViewHolder(holder, historyList[position], listener, actionListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The !! throws if the factory returns null, so every view type that getViewType can
        // return must be known to ViewHolderFactory.
        return delegate.createViewHolder(viewType, parent)!!
    }

    interface ActionListener {
        fun onActionConfirmed(action: String, value: String)

        fun onToggled(enabled: Boolean)
    }
}
