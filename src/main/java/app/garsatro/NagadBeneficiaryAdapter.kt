/*
 * Binds a fixed list of beneficiaries to rows inflated from item_beneficiary_pay and reports a
 * tapped row's entry through the given callback.
 */
package app.garsatro

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.extensions.ResultCallback
import com.melralio.usersdk.R
import app.pay.status.FundingSourceEntity

internal class NagadBeneficiaryAdapter(
    private val nagadBeneficiaryList: List<FundingSourceEntity>,
    private val itemClickListener: ResultCallback<FundingSourceEntity>
) : RecyclerView.Adapter<NagadBeneficiaryViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NagadBeneficiaryViewHolder {
        // attachToRoot is false because RecyclerView attaches the row to the parent itself.
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_beneficiary_pay, parent, false)
        return NagadBeneficiaryViewHolder(view)
    }

    override fun getItemCount() = nagadBeneficiaryList.size

    override fun onBindViewHolder(holder: NagadBeneficiaryViewHolder, position: Int) {
        val nagadBeneficiary = nagadBeneficiaryList[position]
        holder.bind(nagadBeneficiary)
        // The listener captures the entry at bind time. It is replaced on every bind, so a
        // recycled row reports its current entry.
        holder.itemView.setOnClickListener {
            itemClickListener.onResult(nagadBeneficiary)
        }
    }
}
