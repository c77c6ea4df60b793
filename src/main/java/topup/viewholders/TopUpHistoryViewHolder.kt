/*
 * Shows one top-up history entry in a RecyclerView row: operator icon, date, amount, phone, offer
 * type and a status badge. It looks up its views once when the holder is created. bind fills them
 * from a TopUpHistoryEntity that may be null, with a fallback for each field. bind also chooses
 * between a recharge-again and a see-details button. Those buttons and the details layout are
 * public so click handling can be attached outside.
 */
package topup.viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.topup.util.formatTopUpDate
import app.topup.util.getColor
import app.topup.util.mapStatusToResources
import app.topup.util.operatorIconUrl
import app.topup.util.toMajorUnits
import com.ixdenix.lib.uikit.cell.BadgeView
import com.ixdenix.sdk.topup.data.model.TopUpHistoryEntity
import com.squareup.picasso.Picasso
import topupres.AppStrings
import topupres.DrawableRes
import topupres.LayoutRes
import topupres.ResIds

internal class TopUpHistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val topUpAmountView: AppCompatTextView = itemView.findViewById(ResIds.J1)

    private val iconView = itemView.findViewById<AppCompatImageView>(ResIds.A0)

    private val subtitleView = itemView.findViewById<AppCompatTextView>(ResIds.Q0)

    private val typeView: AppCompatTextView = itemView.findViewById(ResIds.P1)

    private val statusBadge: BadgeView = itemView.findViewById(ResIds.N1)

    private val nameView = itemView.findViewById<AppCompatTextView>(ResIds.O1)

    val detailsLayout: View = itemView.findViewById(ResIds.M)

    val rechargeAgainButton: AppCompatTextView = itemView.findViewById(ResIds.Y0)

    val seeDetailsButton: AppCompatTextView = itemView.findViewById(ResIds.l1)

    fun bind(item: TopUpHistoryEntity?, isDisabled: Boolean) = with(itemView) {
        // The placeholder drawable shows while the icon loads; fit() defers the load until the
        // image view has been measured.
        val picasso = Picasso.get()
        picasso.load(operatorIconUrl(item?.operatorId))
            .fit()
            .centerInside()
            .placeholder(DrawableRes.f)
            .into(iconView)

        // Uses updatedAt when present and falls back to createdAt.
        nameView.text = formatTopUpDate(context, item?.updatedAt ?: item?.createdAt)

        val topUpAmount = item?.amount?.toMajorUnits()
        topUpAmountView.text = context.getString(AppStrings.I, topUpAmount)

        subtitleView.text = item?.phone

        // An offerId of 0 gets its own label. Otherwise the offer title is used, and failing that
        // a formatted string with the id. Example: a null item skips the first branch, has no
        // title and formats with 0L.
        typeView.text = if (item != null && item.offerId == 0L)
            context.getString(AppStrings.O)
        else
            item?.offer?.title
                ?: context.getString(AppStrings.Z, item?.offerId ?: 0L)

        // The mapper supplies the text and colour resource for the status, and the colour is
        // resolved against this row's context.
        mapStatusToResources(item?.topUpStatus) { text, color ->
            statusBadge.setBadgeColor(getColor(context, color))
            statusBadge.setText(text)
        }

        val isSuccessfullyCompletedOrIsProcessing = item?.isSuccessfulOrProcessing() ?: false
        // Recharge-again shows only for an enabled row whose top-up succeeded or is processing; a
        // null item or a disabled row shows see-details instead.
        if (!isDisabled && isSuccessfullyCompletedOrIsProcessing) {
            seeDetailsButton.visibility = View.GONE
            rechargeAgainButton.visibility = View.VISIBLE
        } else {
            seeDetailsButton.visibility = View.VISIBLE
            rechargeAgainButton.visibility = View.GONE
        }
        // Set from the status alone, so a disabled row with a successful top-up keeps the button
        // enabled, but hidden.
        rechargeAgainButton.isEnabled = isSuccessfullyCompletedOrIsProcessing
    }

    companion object Factory {
        fun create(parent: ViewGroup): TopUpHistoryViewHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(LayoutRes.w, parent, false)
            return TopUpHistoryViewHolder(itemView)
        }
    }
}
