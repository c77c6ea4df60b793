/*
 * Shows bank branches in a RecyclerView, marking the row whose index equals selectedPosition and
 * passing a tapped row's position to the callback.
 */
package app.bank.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.R
import bankinfo.BankBranch
import app.extensions.ResultCallback

class BankBranchAdapter(
    private val bankBranches: ArrayList<BankBranch>,
    private val selectedPosition: Int?,
    private val listener: ResultCallback<Int>
) : RecyclerView.Adapter<BankBranchViewHolder>() {

    override fun onBindViewHolder(holder: BankBranchViewHolder, position: Int) {
        val bankBranch = bankBranches[position]

        // A null selectedPosition never equals an index, so then no row shows the selected mark.
        holder.bind(bankBranch, selectedPosition == position)

        // The listener is replaced on every bind and reports the position captured at that bind,
        // not the BankBranch itself.
        holder.itemView.setOnClickListener {
            listener.onResult(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BankBranchViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_branch_pay, parent, false)
        return BankBranchViewHolder(view)
    }

    override fun getItemCount(): Int {
        return bankBranches.size
    }
}
