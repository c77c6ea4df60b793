/*
 * Shows a list of funding-source items in a RecyclerView and picks each row's layout from the
 * item's code. updateSources replaces the whole list and records a selected-source string, which
 * every source row receives when bound. Taps on the add row and on a source row's option menu go
 * back to the caller through SourceListener.
 */
package payment.source.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.code.CodeBase

import app.pay.status.FundingSourceEntity

import app.res.LayoutRes

class SourceAdapter(private val listener: SourceListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val sources = mutableListOf<CodeBase>()
    private var selectedSource = "success"

    /**
     * Clears and refills the list, reporting removal of the old count before insertion of the new
     * one so RecyclerView sees two consistent range changes; for example, 4 old items and 6 new
     * ones give remove(0, 4) and then insert(0, 6).
     */
    fun updateSources(sources: ArrayList<CodeBase>, defaultSource: String) {
        selectedSource = defaultSource
        val before = this.sources.size
        this.sources.clear()
        notifyItemRangeRemoved(0, before)
        this.sources.addAll(sources)
        notifyItemRangeInserted(0, this.sources.size)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Placeholder and divider holders take no data, so neither branch matches them and they
        // are left as inflated.
        when (holder) {
            is ActionViewHolder -> {
                holder.itemView.setOnClickListener { onAddClicked(it) }
            }

            is SourceViewHolder -> {
                // Any item whose code is not 3, 4 or 5 must be a FundingSourceEntity, because this
                // cast is unchecked.
                val source = sources[position] as FundingSourceEntity
                holder.bind(source, selectedSource)
            }
        }
    }

    // View types are the codes reported by the items; anything else is a funding source row.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            3 -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(LayoutRes.item_add_source_pay, parent, false)
                ActionViewHolder(itemView)
            }

            4 -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(LayoutRes.item_placeholder_source_pay, parent, false)
                PlaceholderViewHolder(itemView)
            }

            5 -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(LayoutRes.item_divider_source_pay, parent, false)
                DividerViewHolder(itemView)
            }

            else -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(LayoutRes.item_source_pay, parent, false)
                SourceViewHolder(itemView, listener)
            }
        }
    }

    /**
     * The clicked view is not used; only onAddClick is reported.
     */
    private fun onAddClicked(view: View) {
        listener.onAddClick()
    }

    override fun getItemCount(): Int = sources.size

    /**
     * The code returned here becomes the viewType in onCreateViewHolder: 3 gives the add row, 4 a
     * placeholder, 5 a divider, and any other value a source row.
     */
    override fun getItemViewType(position: Int): Int = sources[position].code

    /**
     * onSourceClicked receives the row's adapter position and whether the selected-source string
     * equals pending.
     */
    interface SourceListener {
        fun onSourceClicked(position: Int, modificationPending: Boolean)
        fun onAddClick()
    }

    class PlaceholderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class DividerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
