/*
 * Binds one fund-source row, showing the logo, the type label, the masked account number and a
 * tick mark.
 */
package app.fundsource

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.extensions.loadImageUrl
import payment2.FundSource
import app.res.DrawableRes
import app.res.IdRes

class FundSourceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val ivSourceLogo: ImageView = itemView.findViewById(IdRes.ivSourceLogo)
    private val ivSelected: ImageView = itemView.findViewById(IdRes.ivSelected)
    private val tvSourceName: TextView = itemView.findViewById(IdRes.tvSourceName)
    private val tvSourceType: TextView = itemView.findViewById(IdRes.tvSourceType)

    fun bind(
        selectedFundSource: String,
        fundSource: FundSource,
        isChangingDefaultFundSource: Boolean
    ) {
        with(itemView.context) {
            ivSourceLogo.loadImageUrl(fundSource.icon, DrawableRes.ic_fund_source_placeholder)
            // sourceTypeChannelCode is passed to Context.getString, so it is used as a string
            // resource id and not shown as text.
            tvSourceType.text = getString(fundSource.sourceTypeChannelCode)
            tvSourceName.text = fundSource.accountNoMasked
            // With selected id A and the flag set, row A shows the tick and row B does not; with
            // the flag clear, no row shows it, even row A.
            ivSelected.visibility =
            // If the user is launching this bottom sheet to change the default fund source only then
            // we will be showing the tick mark
                if (selectedFundSource == fundSource.sourceId &&
                    isChangingDefaultFundSource
                ) View.VISIBLE
                else View.GONE


        }
    }
}
