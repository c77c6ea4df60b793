/*
 * Shows fund sources in a RecyclerView with one inflated row per item, each bound by
 * FundSourceViewHolder. A row is marked selected when its index equals selectedPosition, and a tap
 * reports that index through the callback.
 */
package addmoney.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.extensions.ResultCallback
import com.melralio.usersdk.R
import payment2.FundSource

internal class FundSourceAdapter(
    private val fundSources: ArrayList<FundSource>,
    private val selectedPosition: Int?,
    private val itemClickListener: ResultCallback<Int>
) : RecyclerView.Adapter<FundSourceViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FundSourceViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.item_fund_source_pay, parent, false)
        return FundSourceViewHolder(view)
    }

    override fun onBindViewHolder(holder: FundSourceViewHolder, position: Int) {
        val fundSource = fundSources[position]
        // A null selectedPosition never equals an Int position, so no row is marked selected.
        holder.bindFundSource(fundSource, position == selectedPosition)
        // The listener captures the position at bind time, so a tap reports the index the row had
        // when it was last bound.
        holder.itemView.setOnClickListener { itemClickListener.onResult(position) }
    }

    override fun getItemCount(): Int = fundSources.size
}
