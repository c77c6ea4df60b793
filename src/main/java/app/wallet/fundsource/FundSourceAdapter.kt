/*
 * Shows a list of CodeBase items in a RecyclerView, where each item's code picks its row type.
 * Code 3 gives an add row whose click calls onAddClicked. Any other code gives a fund source row
 * bound from a FundingSourceEntity. One FundSourceListener receives add clicks from here and
 * delete clicks through each FundSourceViewHolder.
 */
package app.wallet.fundsource

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.code.CodeBase
import app.pay.status.FundingSourceEntity
import app.resources.LayoutRes
import payment.source.ui.ActionViewHolder

class FundSourceAdapter(private val fundSources: List<CodeBase>, private val listener: FundSourceListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Items with any code other than 3 are cast to FundingSourceEntity, so they must be of
        // that type or binding throws ClassCastException.
        when (holder) {
            is ActionViewHolder -> holder.itemView.setOnClickListener { notifyAddClicked() }
            is FundSourceViewHolder -> holder.bind(fundSources[position] as FundingSourceEntity)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            // view type of the "add" action item
            3 -> {
                ActionViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        LayoutRes.item_add_fund_source_pay,
                        parent,
                        false
                    )
                )
            }
            else -> FundSourceViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    LayoutRes.item_fund_source_pay,
                    parent,
                    false
                ), listener
            )
        }

    override fun getItemCount(): Int = fundSources.size

    override fun getItemViewType(position: Int): Int {
        // The code is returned unchanged as the view type, so onCreateViewHolder sees 3 only for
        // add items.
        return fundSources[position].code
    }

    private fun notifyAddClicked() {
        listener.onAddClicked()
    }

    interface FundSourceListener {
        /**
         * Receives the holder's adapter position as read at click time.
         */
        fun onDeleteClicked(viewHolderPos: Int)
        fun onAddClicked()
    }


}
