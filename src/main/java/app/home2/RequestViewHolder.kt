/*
 * Shows one pending request as a card in a RecyclerView row. updateLayoutParams sets the card's
 * margins and width from its place in the list. bind fills the requester image, type icon, info
 * text and date from an IncomingData, and routes the two buttons to the adapter's listener with
 * the request id. updateLayoutParams casts the item's layout params to RecyclerView.LayoutParams,
 * so the cast throws if they are of any other type.
 */
package app.home2

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.extensions.DateUtils
import app.extensions.PayUtils
import app.ui.util.dpToPx
import app.extensions.loadImage
import app.extensions.setRoundedBackground
import app.extensions.setRoundedLayoutBackground
import app.extensions.setTextStyle
import app.request.model.IncomingData
import res.ColorRes
import res.DrawableRes
import res.IdRes
import res.StringRes

class RequestViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val ivRequester =
        itemView.findViewById<ImageView>(IdRes.ivRequester)
    private val ivRequestType =
        itemView.findViewById<ImageView>(IdRes.ivRequestType)
    private val tvRequestInfo =
        itemView.findViewById<TextView>(IdRes.tvRequestInfo)
    private val tvRequestDate =
        itemView.findViewById<TextView>(IdRes.tvRequestDate)
    private val tvDetails = itemView.findViewById<TextView>(IdRes.tvDetails)
    private val tvAccept = itemView.findViewById<TextView>(IdRes.tvAccept)
    private val parentLayout =
        itemView.findViewById<ConstraintLayout>(IdRes.parentLayout)
    private val context = itemView.context
    fun updateLayoutParams(isSingle: Boolean, hasFirst: Boolean, hasLast: Boolean) {
        itemView.apply {
            (layoutParams as RecyclerView.LayoutParams).run {
                // Only the first card gets a 16dp leading margin. The last card gets 16dp trailing
                // and every other card 8dp, so neighbouring cards sit 8dp apart.
                marginStart = if(hasFirst) context.dpToPx(16) else  context.dpToPx(0)
                marginEnd = if(!hasLast) context.dpToPx(8) else  context.dpToPx(16)
                width = if (isSingle) {
                    ViewGroup.LayoutParams.MATCH_PARENT
                } else {
                    // Several items: each takes 70% of the screen width
                    val screenSize = PayUtils.getScreenSize(context)
                    // toInt drops the fraction, so a first value of 1000 gives about 700 pixels.
                    val width = screenSize.first
                    (width * 0.7).toInt()
                }
            }
        }
    }

    fun bind(data: IncomingData, clickListener: PendingRequestAdapter.PendingRequestListener) {
        ivRequestType.setBackgroundResource(data.getIconRes())
        // The money-request wording is used only when isRequestMoney is true. The name shown is
        // the local contact name, or the compactly formatted requester mobile when that name is
        // null.
        tvRequestInfo.text = context.getString(
            if (data.isRequestMoney()) StringRes.requestMoneyInfo else StringRes.genericRequestInfo,
            data.localContactName ?: PayUtils.formatPhoneNumberCompact(data.requesterMobile)
        )
        ivRequester.loadImage(data.requesterProfileUrl, DrawableRes.requesterPlaceholder)
        // createdAt is parsed with the first pattern (fractional seconds and a literal Z) and
        // shown with the second (day, short month, 12-hour time and AM/PM marker).
        tvRequestDate.text = DateUtils.convertDateFormat(
            data.createdAt,
            "yyyy-MM-dd'T'HH:mm:ss.SSSS'Z'",
            "dd MMM hh:mm aa")
        tvDetails.setTextStyle(ColorRes.detailsButtonColor, context.dpToPx(16))
        tvAccept.setRoundedBackground(ColorRes.actionButtonColor, context.dpToPx(16))
        // The details button reports a decline and the accept button an approval, both keyed by
        // the request id. Each bind replaces these listeners, so a recycled holder acts on its
        // current request.
        tvDetails.setOnClickListener {
            clickListener.onRequestDeclined(data.requestId)
        }
        tvAccept.setOnClickListener {
            clickListener.onRequestApproved(data.requestId)
        }
        parentLayout.setRoundedLayoutBackground(ColorRes.cardBackgroundColor, context.dpToPx(12))
    }
}
