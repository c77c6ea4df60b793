/*
 * Fills one transaction row: icon, type label, reformatted time, an optional status badge, a
 * colored amount and a source line naming the counterparty. The views are looked up once in the
 * constructor, and bind runs for each row the holder shows. Because RecyclerView reuses holders,
 * bind sets visibility, margins, colors, text and listeners in both branches of each choice, so no
 * state from an earlier row carries over.
 */
package app.transactions.ui2

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.extensions.DateUtils
import app.ui.util.dpToPx
import app.extensions.formatTakaDecimal
import app.extensions.getColorCompat
import app.ui.util.getColorCompat
import app.extensions.getDrawableCompat
import app.extensions.loadImage
import az.ColorRes
import az.DrawableRes
import az.IdRes
import az.StringRes
import transaction.TransactionEntity

class TransactionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Taken from the item view once and used for strings, colors, drawables and dp conversion.
     */
    private val context: Context = itemView.context
    private val icon: ImageView = itemView.findViewById(IdRes.ivIcon)
    private val title: TextView = itemView.findViewById(IdRes.tvTitle)
    private val time: TextView = itemView.findViewById(IdRes.tvTime)
    private val amount: TextView = itemView.findViewById(IdRes.tvAmount)
    private val statusView: TextView = itemView.findViewById(IdRes.solreRixStatusTv)
    private val transactionIcon: ImageView = itemView.findViewById(IdRes.ivTransactionIcon)
    private val source: TextView = itemView.findViewById(IdRes.tvFromSource)

    fun bind(transaction: TransactionEntity, listener: TransactionAdapter.OnTransactionListener) {
        // amountColor is passed as the drawable resource for the leading icon.
        icon.setImageResource(transaction.amountColor)

        title.text = context.getString(transaction.typeLabelRes)
        // Reparses createdAt from a timestamp pattern ending in four fraction digits and a literal
        // Z, and shows it as 12-hour time followed by day, short month and year.
        time.text = DateUtils.convertDateFormat(
            transaction.createdAt,
            "yyyy-MM-dd'T'HH:mm:ss.SSSS'Z'",
            "hh:mmaa dd MMM yyyy"
        )

        // The status badge is shown only for payments with a non-expired status
        val status = transaction.solreRixStatus
        // For example, a payment with status "pending" shows the badge in the ineligible style. A
        // null, empty or "expired" status hides it.
        val showStatus = transaction.isPaymentType && !status.isNullOrEmpty() && status != "expired"

        if (showStatus) {
            // Background drawable
            val bg = GradientDrawable().apply {
                // Gives the badge background rounded 20dp corners.
                cornerRadius = context.dpToPx(20).toFloat()
            }

            statusView.visibility = View.VISIBLE

            (time.layoutParams as RelativeLayout.LayoutParams).bottomMargin =
                context.dpToPx(8)

            // Base icon
            val icon = context.getDrawableCompat(DrawableRes.statusIcon)

            // Only "eligible" gets the accent fill with contrasting text and icon; every other
            // shown status, including unknown ones, falls back to the muted ineligible style.
            when (status) {
                "eligible" -> {
                    statusView.text = context.getString(StringRes.statusEligible)
                    statusView.setTextColor(context.getColorCompat(ColorRes.statusOnAccent))
                    bg.setColor(context.getColorCompat(ColorRes.statusAccent))

                    // SRC_IN tints the icon's opaque pixels with the text color; if the drawable
                    // is null the tint is skipped.
                    icon?.colorFilter = PorterDuffColorFilter(
                        context.getColorCompat(ColorRes.statusOnAccent),
                        PorterDuff.Mode.SRC_IN
                    )
                }

                else -> {
                    statusView.text = context.getString(StringRes.statusIneligible)
                    statusView.setTextColor(context.getColorCompat(ColorRes.statusAccent))
                    bg.setColor(context.getColorCompat(ColorRes.statusMuted))

                    icon?.colorFilter = PorterDuffColorFilter(
                        context.getColorCompat(ColorRes.statusAccent),
                        PorterDuff.Mode.SRC_IN
                    )
                }
            }

            // Set after the branch so both styles share this step; null for the other sides clears
            // any earlier left, top or bottom drawable.
            statusView.background = bg
            statusView.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null)

        } else {
            // GONE removes the badge's space, so the time gets a 16dp bottom margin here instead
            // of the 8dp used beside the badge.
            statusView.visibility = View.GONE
            (time.layoutParams as RelativeLayout.LayoutParams).bottomMargin =
                context.dpToPx(16)
        }

        // Only the exact string "debit" counts as a debit; any other chargeType is styled as
        // credit.
        if (transaction.chargeType == "debit") {
            amount.setTextColor(ContextCompat.getColor(context, ColorRes.debitColor))
            // Debits are wrapped in the debitAmount format string, while credits show the bare
            // formatted amount.
            amount.text = context.getString(StringRes.debitAmount, transaction.amount.formatTakaDecimal())
        } else {
            amount.setTextColor(ContextCompat.getColor(context, ColorRes.creditColor))
            amount.text = transaction.amount.formatTakaDecimal()
        }

        // Listeners are replaced on every bind, so each lambda captures this row's transaction
        // rather than one from an earlier use of the holder.
        itemView.setOnClickListener { listener.onItemClick(transaction) }

        // bindingAdapterPosition is read when the click happens, so it reflects moves since
        // binding, and it is RecyclerView.NO_POSITION if the item has been removed.
        statusView.setOnClickListener { listener.onStatusClick(transaction, bindingAdapterPosition) }

        // For money transfers, the saved contact name is used when it is non-empty, with the
        // number as the fallback; other types use the entity's name.
        val sourceName = if (transaction.isMoneyTransfer) {
            if (transaction.localContactName.isNullOrEmpty()) transaction.number else transaction.localContactName
        } else transaction.name
        // Transfer images are cropped to fill the frame, while other icons are fitted whole.
        transactionIcon.scaleType =
            if (transaction.isMoneyTransfer) ImageView.ScaleType.CENTER_CROP
            else ImageView.ScaleType.FIT_CENTER
        transactionIcon.loadImage(
            transaction.image,
            transaction.typeIcon
        )

        // Picks the source format with the same debit check as the amount and inserts sourceName
        // into it.
        source.text = context.getString(
            if (transaction.chargeType == "debit") StringRes.sourceDebit else StringRes.sourceCredit,
            sourceName
        )
    }
}
