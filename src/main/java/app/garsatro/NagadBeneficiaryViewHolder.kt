/*
 * Fills one beneficiary row with its icon, account number and name.
 */
package app.garsatro

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.pay.status.FundingSourceEntity
import app.extensions.loadImage
import com.melralio.usersdk.R
import com.melralio.usersdk.util.customview.widget.CircularImageView

internal class NagadBeneficiaryViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {

    /**
     * The views are looked up once, when the holder is created, and are reused on every bind.
     */
    private val iconView: CircularImageView = itemView.findViewById(R.id.ivBeneficiaryIcon)
    private val nameView: TextView = itemView.findViewById(R.id.tvBeneficiaryName)
    private val numberView: TextView = itemView.findViewById(R.id.tvBeneficiaryNumber)

    /**
     * Display the provided beneficiary's details in UI
     */
    fun bind(fundingSourceEntity: FundingSourceEntity) {
        // The placeholder drawable is passed to loadImage together with the entry's icon value.
        iconView.loadImage(fundingSourceEntity.icon, R.drawable.ic_placeholder)
        numberView.text = fundingSourceEntity.mfsAccountNumber
        nameView.text = fundingSourceEntity.beneficiaryName
    }
}
