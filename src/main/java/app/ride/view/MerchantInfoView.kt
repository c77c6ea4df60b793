/*
 * Builds a merchant card once, at construction, from a MerchantData. It inflates merchant_info2
 * into itself, loads the profile image with a placeholder, and fills in the name, the compactly
 * formatted phone number and the short address; nothing is updated afterwards.
 */
package app.ride.view

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.R
import app.extensions.PayUtils
import app.extensions.applyBoldTypefaceSpan
import app.extensions.loadImage
import app.merchant3.MerchantData

class MerchantInfoView(
    context: Context,
    merchantData: MerchantData,
) : ConstraintLayout(context) {

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.merchant_info2, this, true)
        view.findViewById<ImageView>(R.id.merchantIconIv).loadImage(merchantData.profileUrl, R.drawable.placeholder_profile_image)

        val tvPaymentTo = view.findViewById<TextView>(R.id.name)
        val merchantPhoneNo = view.findViewById<TextView>(R.id.phoneNo)
        val merchantAddress = view.findViewById<TextView>(R.id.address)

        merchantPhoneNo.text = PayUtils.formatPhoneNumberCompact(merchantData.mobile)
        merchantAddress.text = merchantData.shortAddress
        tvPaymentTo.text = context.getString(R.string.merchant_name, merchantData.name)
        // The name is first placed into the merchant_name format string, then this span bolds and
        // colours that name within the formatted text.
        tvPaymentTo.applyBoldTypefaceSpan(merchantData.name, R.color.blue_700)
    }
}
