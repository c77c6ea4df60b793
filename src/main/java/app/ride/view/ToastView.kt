/*
 * Renders a toast-style message row in a RelativeLayout. It inflates a layout into itself, gives
 * the container a rounded background, and sets the message text, its colour and its side icons
 * from resource ids.
 */
package app.ride.view

import android.content.Context
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.R
import app.ui.util.dpToPx
import app.extensions.getColorCompat
import app.ui.util.getColorCompat
import app.extensions.setRoundedBackground

class ToastView(
    context: Context,
    cornerRadius: Int,
    @ColorRes bgColor: Int,
    @ColorRes textColor: Int,
    @StringRes message: Int,
    @DrawableRes startIcon: Int,
    @DrawableRes endIcon: Int = 0
) : RelativeLayout(context) {

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.toast_payment_reminder, this, true)
        val messageText: TextView = view.findViewById(R.id.tvToastText)

        // cornerRadius is taken in dp and converted to pixels before the background is built.
        setRoundedBackground(this, bgColor, context.dpToPx(cornerRadius))
        messageText.setTextColor(context.getColorCompat(textColor))
        messageText.setText(message)
        // A resource id of 0 means no drawable, so the default endIcon of 0 leaves the end side
        // empty; the top and bottom slots are always empty.
        messageText.setCompoundDrawablesWithIntrinsicBounds(startIcon, 0, endIcon, 0)
    }
}
