/*
 * Binds one funding source into an account row, showing its logo, masked number and a name line,
 * and forwards taps on the whole row to the adapter's Listener.
 */
package app.ui.bankaccount

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.extensions.loadImage
import app.pay.status.FundingSourceEntity

class BankAccountViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val bankLogo: ImageView = itemView.findViewById(R.id.ivBankLogo)
    private val accountNumberView: TextView = itemView.findViewById(R.id.tvAccountNumber)
    private val bankNameView: TextView = itemView.findViewById(R.id.tvBankName)

    fun bind(sourceEntity: FundingSourceEntity, listener: BankAccountAdapter.Listener) {
        val context = itemView.context

        bankLogo.loadImage(sourceEntity.icon, R.drawable.ic_bank_logo_placeholder)
        accountNumberView.text = sourceEntity.accountNoMasked
        // Card sources show the localized label from channelLabelRes instead of bankName; any
        // other channel value shows bankName.
        bankNameView.text = if (sourceEntity.sourceTypeChannel == "card") context.getString(sourceEntity.channelLabelRes) else sourceEntity.bankName

        // The listener is replaced on every bind, so a recycled row reports the entity it
        // currently shows.
        itemView.setOnClickListener { handleClick(listener, sourceEntity, it) }
    }

    private fun handleClick(listener: BankAccountAdapter.Listener, sourceEntity: FundingSourceEntity, view: View) {
        listener.onAccountSelected(sourceEntity)
    }
}
