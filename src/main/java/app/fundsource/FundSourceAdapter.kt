/*
 * Feeds a list of fund sources into a RecyclerView, inflating one row per source and passing each
 * row's tap to the supplied ResultCallback. FundSourceViewHolder binds each row using the selected
 * id and the change-default flag. The same two values decide in handleItemClick whether a tap is
 * passed on.
 */
package app.fundsource

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.extensions.ResultCallback
import payment2.FundSource
import app.res.LayoutRes

class FundSourceAdapter(
    private val isChangingDefaultFundSource: Boolean,
    private val selectedFundSourceId: String,
    private val fundSourceList: List<FundSource>,
    private val itemClickListener: ResultCallback<FundSource>
) : RecyclerView.Adapter<FundSourceViewHolder>() {

    private fun handleItemClick(fundSource: FundSource, view: View) {
        // Picking the current default again does nothing while changing the default
        if (isChangingDefaultFundSource && fundSource.sourceId == selectedFundSourceId) return
        itemClickListener.onResult(fundSource)
    }

    override fun onBindViewHolder(holder: FundSourceViewHolder, position: Int) {
        val source = fundSourceList[position]
        holder.bind(selectedFundSourceId, source, isChangingDefaultFundSource)
        // A new listener is set on every bind so a recycled row reports the source now at its
        // position; with selected id A and the change-default flag set, tapping A does nothing and
        // tapping B passes B on.
        holder.itemView.setOnClickListener {
            handleItemClick(source, it)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ) = FundSourceViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(LayoutRes.item_fund_source_list_pay, parent, false)
    )

    override fun getItemCount() = fundSourceList.size


}
