/*
 * Fills one outgoing-request row from an OutgoingData: icon, label, creation time, an expiry note
 * and a summary of recipients. Unlike the incoming row, it shows the expiry note whenever
 * isExpired returns true, with no pending check. It also summarises a list of requests instead of
 * a single requester.
 */
package requests.ui

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.IdRes
import app.StringRes
import app.extensions.DateUtils
import app.extensions.PayUtils
import app.extensions.getDrawableCompat
import app.extensions.hide
import app.extensions.makeBoldSpan
import app.extensions.show
import app.request.model.OutgoingData

class OutgoingRequestViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val imageIcon: ImageView = itemView.findViewById(IdRes.ivIcon)
    private val title: TextView = itemView.findViewById(IdRes.tvTitle)
    private val requests: TextView = itemView.findViewById(IdRes.tvRequests)
    private val date: TextView = itemView.findViewById(IdRes.tvDate)
    private val expiredInfo: TextView = itemView.findViewById(IdRes.tvExpiredInfo)
    private val context: Context = itemView.context

    fun bind(outgoingData: OutgoingData) {
        imageIcon.setImageDrawable(getDrawableCompat(context, outgoingData.getIconRes()))
        title.text = context.getString(outgoingData.getLabelRes())

        date.text = DateUtils.convertDateFormat(outgoingData.createdAt, "yyyy-MM-dd'T'HH:mm:ss.SSSS'Z'", "hh:mmaa dd MMM yyyy")

        if ( DateUtils.isExpired(outgoingData.expiredAt, outgoingData.serverTime) == true) {
            val formattedExpiryTime = DateUtils.formatTimeWithDate(outgoingData.expiredAt)
            expiredInfo.text = context.getString(StringRes.expiryInfo, formattedExpiryTime)
            expiredInfo.makeBoldSpan(formattedExpiryTime)
            expiredInfo.show()
        } else {
            expiredInfo.hide()
        }

        // The recipient text is the local contact name, else the first request entry formatted as
        // a compact phone number, else an empty string when the list is empty.
        val formattedPhoneNumber = outgoingData.localContactName
                ?: outgoingData.requests.firstOrNull()?.let { PayUtils.formatPhoneNumberCompact(it as String) }
                ?: ""

        // This test holds for two or more requests: with three requests the requestsMore string
        // gets the recipient text and 2. With zero or one request the plain recipient text is
        // shown.
        if (outgoingData.requests.isNotEmpty() && outgoingData.requests.size != 1) {
            val moreText = context.getString(StringRes.requestsMore, formattedPhoneNumber, outgoingData.requests.size - 1)
            requests.text = moreText
        } else {
            requests.text = formattedPhoneNumber
        }
    }
}
