/*
 * Fills one funding-source row from a FundingSourceEntity: the logo, masked account number, bank
 * name, a status label and a recommended tag. The entity's status decides which of these are shown
 * and whether the account number is vertically centred. bind also takes the adapter's
 * selected-source string, which chooses the option menu icon and is passed on to SourceListener
 * when the menu is tapped.
 */
package payment.source.ui

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import app.extensions.getDrawableCompat
import app.extensions.loadImage

import app.pay.status.FundingSourceEntity

import app.res.ColorRes
import app.res.DrawableRes
import app.res.IdRes
import app.res.StringRes

class SourceViewHolder(
    itemView: View,
    private val listener: SourceAdapter.SourceListener
) : RecyclerView.ViewHolder(itemView) {
    private val context = itemView.context
    private val bankLogo: ImageView = itemView.findViewById(IdRes.ivBankLogo)
    private val accountNumber: TextView = itemView.findViewById(IdRes.tvAccountNumber)
    private val status: TextView = itemView.findViewById(IdRes.tvStatus)
    private val statusBullet: ImageView = itemView.findViewById(IdRes.ivStatusBullet)
    private val bankName: TextView = itemView.findViewById(IdRes.tvBankName)
    private val bankBullet: ImageView = itemView.findViewById(IdRes.ivBankBullet)
    private val recommended: TextView = itemView.findViewById(IdRes.tvRecommended)
    private val rejectedLayout: LinearLayout = itemView.findViewById(IdRes.llRejected)
    private val rejectionMessage: TextView = itemView.findViewById(IdRes.tvRejectionMessage)
    private val optionMenu: ImageView = itemView.findViewById(IdRes.ivOptionMenu)

    /**
     * Each call sets the visibility of every optional view and the centring rule, because holders
     * are reused and would otherwise keep the previous row's state.
     */
    fun bind(sourceEntity: FundingSourceEntity, sourceType: String) {

        // Bank sources load sourceEntity.icon through loadImage with the bank placeholder, and
        // other types use a bundled resource id.
        if (sourceEntity.sourceType == "bank") {
            bankLogo.loadImage(sourceEntity.icon, DrawableRes.ic_bank_placeholder)
        } else {
            bankLogo.setImageResource(sourceEntity.channelIconRes)
        }

        accountNumber.text = sourceEntity.accountNoMasked
        bankName.text = sourceEntity.bankName

        // Status values fall into three cases: pending, the failed or rejected group, and any
        // other value, which is shown as an active source.
        when (sourceEntity.status) {
            "pending" -> {
                rejectedLayout.visibility = View.GONE

                status.visibility = View.VISIBLE
                statusBullet.visibility = View.VISIBLE
                recommended.visibility = View.GONE
                status.text = context.getString(StringRes.status_pending)
                status.setTextColor(ContextCompat.getColor(context, ColorRes.status_pending))
                clearAccountNumberCentering()
            }

            "failed",
            "rejected",
            "rejected_by_bank" -> {
                // Only the two rejection statuses show the message panel, so a plain failed status
                // gets the failed label without it.
                if (sourceEntity.status == "rejected" || sourceEntity.status == "rejected_by_bank") {
                    rejectedLayout.visibility = View.VISIBLE

                    val rejectionText = if (sourceEntity.status == "rejected_by_bank") {
                        context.getString(StringRes.rejected_by_bank_message)
                    } else {
                        context.getString(StringRes.rejected_message)
                    }
                    rejectionMessage.text = rejectionText
                } else {
                    rejectedLayout.visibility = View.GONE
                }

                // statusBullet is not set in this branch; the line after the when copies the
                // status visibility to it.
                status.visibility = View.VISIBLE
                recommended.visibility = View.GONE
                status.text = context.getString(StringRes.status_failed)
                status.setTextColor(ContextCompat.getColor(context, ColorRes.status_failed))
                clearAccountNumberCentering()
            }

            else -> {
                rejectedLayout.visibility = View.GONE

                status.visibility = View.GONE
                statusBullet.visibility = View.GONE
                if (sourceEntity.recommended) {
                    recommended.visibility = View.VISIBLE
                } else {
                    recommended.visibility = View.GONE
                }

                // Only active card rows centre the account number. Every other path removes the
                // rule, so a reused holder does not keep it.
                if (sourceEntity.sourceType == "card") {
                    centerAccountNumber()
                } else {
                    clearAccountNumberCentering()
                }
            }
        }

        // Each bullet follows its label: statusBullet is visible exactly when status is, and
        // bankBullet exactly when the recommended tag is.
        statusBullet.setVisibility(status.visibility)
        bankBullet.setVisibility(recommended.visibility)

        // sourceType here is the adapter's selected-source string, not the entity's type; pending
        // selects the disabled menu icon.
        optionMenu.setImageDrawable(
            context.getDrawableCompat(
                if (sourceType == "pending") DrawableRes.ic_option_menu_disabled else DrawableRes.ic_option_menu
            )
        )

        optionMenu.setOnClickListener { onOptionMenuClick(sourceType, it) }
    }

    private fun onOptionMenuClick(sourceType: String, view: View) {
        // bindingAdapterPosition is read when the menu is tapped rather than at bind time, so it
        // reflects the row's current place in the adapter.
        listener.onSourceClicked(bindingAdapterPosition, sourceType == "pending")
    }

    /**
     * The params object is assigned back to the view after the rule changes so that the view lays
     * itself out again.
     */
    private fun clearAccountNumberCentering() {
        (accountNumber.layoutParams as RelativeLayout.LayoutParams).apply {
            removeRule(RelativeLayout.CENTER_VERTICAL)
            accountNumber.layoutParams = this
        }
    }

    private fun centerAccountNumber() {
        (accountNumber.layoutParams as RelativeLayout.LayoutParams).apply {
            addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
            accountNumber.layoutParams = this
        }
    }
}
