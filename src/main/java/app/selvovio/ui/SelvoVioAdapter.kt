/*
 * Renders a mixed list of CodeBase items as funding sources, section headers, empty-state rows and
 * an add-source action row. Each item's code serves as its view type and picks the layout and
 * holder. onBindViewHolder then casts the item to the model that holder expects. Row clicks are
 * passed to the FundingSourceActionListener.
 */
package app.selvovio.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.code.CodeBase
import app.fund.model.FundSourceHeaderModel
import app.fund.model.MfsEmptySourceModel
import app.pay.status.FundingSourceEntity

import az.R

import payment.source.ui.ActionViewHolder

class SelvoVioAdapter(
    private val fundSources: List<CodeBase>,
    private val listener: FundingSourceActionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Receives row actions by adapter position; onAddSource comes from the action row.
     */
    interface FundingSourceActionListener {

        fun onPrimaryAction(sourceIndex: Int)

        fun onSecondaryAction(sourceIndex: Int)

        fun onAddSource()

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // View types are the items' CodeBase codes; anything else is a funding source
        return when (viewType) {

            // Code 3 inflates the add-source action row, while codes 2 and 6 give the header and
            // empty rows below.
            3 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.action_source_pay, parent, false)
                ActionViewHolder(view)
            }
            2 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.header_pay, parent, false)
                HeaderViewHolder(view)
            }
            6 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.empty_source_pay, parent, false)
                EmptyViewHolder(view)
            }

            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.funding_source_pay, parent, false)
                FundingSourceViewHolder(view, listener)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Each cast assumes the item's code matches its class: an item with code 2 that is not a
        // FundSourceHeaderModel throws ClassCastException here.
        when (holder) {

            is FundingSourceViewHolder -> {
                holder.bind(fundSources[position] as FundingSourceEntity)
            }

            is ActionViewHolder -> {
                // The action row has no data to bind, only a click that calls onAddSource.
                holder.itemView.setOnClickListener(::onAddSourceClick)
            }

            is HeaderViewHolder -> {
                val headerSource = fundSources[position] as FundSourceHeaderModel
                holder.bindHeaderText(headerSource.headerText)
            }

            is EmptyViewHolder ->{
                val headerSource = fundSources[position] as MfsEmptySourceModel
                holder.bindEmptyText(headerSource.emptyText)
            }
        }
    }

    private fun onAddSourceClick(view: View) {
        listener.onAddSource()
    }

    override fun getItemCount(): Int {
        return fundSources.size
    }

    /**
     * Returns the code itself, so any code other than 2, 3 or 6 is treated as a
     * FundingSourceEntity.
     */
    override fun getItemViewType(position: Int): Int {
        return fundSources[position].code
    }

}
