/*
 * Fills one incoming-request row of a RecyclerView from an IncomingData. Views are looked up once
 * in the constructor and reused across binds. bind sets the icon, label, requester, creation time,
 * an optional coloured status pill and an expiry note, and both branches of each optional part set
 * its visibility so recycled rows are switched correctly.
 */
package requests.ui

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.IdRes
import app.StringRes
import app.extensions.DateUtils
import app.extensions.PayUtils
import app.extensions.dpToPx
import app.extensions.getColorCompat
import app.extensions.getDrawableCompat
import app.extensions.hide
import app.extensions.makeBoldSpan
import app.extensions.show
import app.request.model.IncomingData

class IncomingRequestViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val imageIcon: ImageView = itemView.findViewById(IdRes.ivIcon)
    private val title: TextView = itemView.findViewById(IdRes.tvTitle)
    private val requester: TextView = itemView.findViewById(IdRes.tvRequester)
    private val date: TextView = itemView.findViewById(IdRes.tvDate)
    private val expiredInfo: TextView = itemView.findViewById(IdRes.tvExpiredInfo)
    private val status: TextView = itemView.findViewById(IdRes.tvStatus)
    private val context: Context = itemView.context

    fun bind(incomingData: IncomingData) {
        imageIcon.setImageDrawable(getDrawableCompat(context, incomingData.getIconRes()))
        title.text = context.getString(incomingData.getLabelRes())
        // Prefers the locally saved contact name and falls back to the compact-formatted requester
        // mobile when that name is null.
        requester.text = incomingData.localContactName ?: PayUtils.formatPhoneNumberCompact(incomingData.requesterMobile)
        // Converts the server timestamp into hour and minute with an AM/PM marker, followed by the
        // day, short month and year.
        date.text = DateUtils.convertDateFormat(incomingData.createdAt, "yyyy-MM-dd'T'HH:mm:ss.SSSS'Z'", "hh:mmaa dd MMM yyyy")

        // Rows without a status label hide the pill.
        if (incomingData.getStatusLabelRes() == null) {
            status.visibility = View.GONE
        } else {
            status.text = incomingData.getStatusLabelRes()?.let { context.getString(it) }

            // getStatusIconRes supplies a colour resource here, which becomes the fill of a shape
            // with a 20 dp corner radius; when it is null the background is set to null.
            val gradientDrawable = incomingData.getStatusIconRes()?.let { colorInt ->
                GradientDrawable().apply {
                    setColor(getColorCompat(context, colorInt))
                    cornerRadius = dpToPx(context, 20).toFloat()
                }
            }
            status.background = gradientDrawable

            incomingData.getStatusColorRes()?.let {
                status.setTextColor(getColorCompat(context, it))
            }
            status.visibility = View.VISIBLE
        }

        // Shows the expiry note only for pending requests where isExpired returns exactly true, so
        // a null result counts as not expired.
        if (incomingData.isPending() && DateUtils.isExpired(incomingData.expiredAt, incomingData.serverTime) == true) {
            val formattedExpiryTime = DateUtils.formatTimeWithDate(incomingData.expiredAt)
            expiredInfo.text = context.getString(StringRes.expiryInfo, formattedExpiryTime)
            // Applied after the text is set, using the same formatted time that was inserted into
            // the string.
            expiredInfo.makeBoldSpan(formattedExpiryTime)
            expiredInfo.show()
        } else {
            expiredInfo.hide()
        }

    }
}
