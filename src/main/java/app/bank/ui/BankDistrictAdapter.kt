/*
 * Shows bank districts in a RecyclerView, marking the row whose index equals selectedPosition and
 * passing a tapped row's position to the callback.
 */
package app.bank.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.R
import bankinfo.BankDistrict
import app.extensions.ResultCallback

class BankDistrictAdapter(
    private val bankDistricts: ArrayList<BankDistrict>,
    private val selectedPosition: Int?,
    private val listener: ResultCallback<Int>
) : RecyclerView.Adapter<BankDistrictViewHolder>() {

    override fun onBindViewHolder(holder: BankDistrictViewHolder, position: Int) {
        val bankDistrict = bankDistricts[position]

        // A null selectedPosition never equals an index, so no row is marked.
        holder.bind(bankDistrict, selectedPosition == position)

        holder.itemView.setOnClickListener {
            listener.onResult(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BankDistrictViewHolder {
        // Inflates the same row layout as the branch list, so BankDistrictViewHolder finds the
        // same tvName and selectedIv views.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_branch_pay, parent, false)
        return BankDistrictViewHolder(view)
    }

    override fun getItemCount(): Int {
        return bankDistricts.size
    }
}
