/*
 * Binds one funding source row. An empty source shows its channel label and an add icon, and a
 * filled source shows its MFS number and an option menu. A click on that icon goes to the
 * adapter's listener as a primary or secondary action.
 */
package app.selvovio.ui

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.extensions.getDrawableCompat
import app.extensions.loadImage
import app.pay.status.FundingSourceEntity

import az.R

class FundingSourceViewHolder(
    itemView: View,
    private val fundingSourceActionListener: SelvoVioAdapter.FundingSourceActionListener
) : RecyclerView.ViewHolder(itemView) {

    private val context: Context = itemView.context
    private val logoView: ImageView = itemView.findViewById(R.id.ivSourceLogo)
    private val maskedAccountView: TextView = itemView.findViewById(R.id.tvMaskedAccNumber)
    private val channelView: TextView = itemView.findViewById(R.id.tvSourceChannel)
    private val optionMenuView: ImageView = itemView.findViewById(R.id.ivOptionMenu)

    fun bind(fundingSourceEntity: FundingSourceEntity) {

        // A source without a beneficiary name counts as empty. This flag picks the channel text,
        // the icon and the click action below.
        val isEmptySource = fundingSourceEntity.beneficiaryName.isNullOrEmpty()

        logoView.loadImage(fundingSourceEntity.icon, R.drawable.logo_placeholder)
        maskedAccountView.text =
            fundingSourceEntity.beneficiaryName ?: fundingSourceEntity.accountNoMasked
        channelView.text = if (isEmptySource)
            context.getString(fundingSourceEntity.channelLabelRes)
        else
            fundingSourceEntity.mfsAccountNumber
        optionMenuView.setImageDrawable(
            getDrawableCompat(
                context,
                if (isEmptySource) R.drawable.add_source_icon else R.drawable.option_menu_icon
            )
        )

        optionMenuView.setOnClickListener {
            // The click reads the holder's position at click time rather than at bind, so it
            // follows later moves of the row.
            if (isEmptySource)
                fundingSourceActionListener.onPrimaryAction(bindingAdapterPosition)
            else
                fundingSourceActionListener.onSecondaryAction(bindingAdapterPosition)
        }
    }
}
