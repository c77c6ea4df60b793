/*
 * Shows two delivery choices, home pickup and kiosk drop, as cards with a loading placeholder.
 * showLoading hides the cards and runs both shimmers, and setQuotation reverses that, fills in the
 * prices, records whether each option is available and recolours the cards to match. The click
 * handlers set up in initView read those recorded flags, so a card marked unavailable never
 * reaches the listener. Both flags start true, so taps made before the first quotation arrives do
 * reach the listener.
 */
package com.ixdenix.user.ui.zenlevik.uicomponent

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.ixdenix.user.R
import com.ixdenix.user.entities.zenlevik.Quotation
import app.ui.binding.CourierMethodWidgetBinding
import app.ui.util.formatIntPrice

class CourierHandoverMethodWidget : ConstraintLayout {

  interface Listener {
    fun onHomeClick()
    fun onKioskClick()
  }

  var courierMethodWidgetListener: Listener? = null
  /**
   * setQuotation overwrites these flags, and the click handlers read them. They are separate from
   * the price text: a card can show the unavailable label and still be clickable.
   */
  private var homeEnabled: Boolean = true
  private var kioskEnabled: Boolean = true
  private lateinit var binding: CourierMethodWidgetBinding

  constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
    initView()
  }

  constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
    context,
    attrs,
    defStyleAttr
  ) {
    initView()
  }

  private fun initView() {
    binding = CourierMethodWidgetBinding.inflate(LayoutInflater.from(context), this, true)

    binding.cvHomePickup.setOnClickListener {
      // A disabled card swallows the tap, and the listener is not told.
      if (!homeEnabled) return@setOnClickListener
      courierMethodWidgetListener?.onHomeClick()
    }

    binding.cvKiosk.setOnClickListener {
      if (!kioskEnabled) return@setOnClickListener
      courierMethodWidgetListener?.onKioskClick()
    }
  }

  private fun setHomeAvailability(isAvailable: Boolean) {
    // An unavailable option gets grey text and the disabled card background. An available one gets
    // normal text on white.
    val textColor = ContextCompat.getColor(context, if (isAvailable) R.color.text_color_normal else R.color.text_color_grey)
    binding.cvHomePickup.setCardBackgroundColor(
      ContextCompat.getColor(context, if (isAvailable) R.color.colorWhite else R.color.colorServiceDisable)
    )
    binding.tvHomePickup.setTextColor(textColor)
    binding.tvHomePickupPrice.setTextColor(textColor)
  }

  private fun setKioskAvailability(isAvailable: Boolean) {
    val textColor = ContextCompat.getColor(context, if (isAvailable) R.color.text_color_normal else R.color.text_color_grey)
    binding.cvKiosk.setCardBackgroundColor(
      ContextCompat.getColor(context, if (isAvailable) R.color.colorWhite else R.color.colorServiceDisable)
    )
    binding.tvKiosk.setTextColor(textColor)
    binding.tvKioskPrice.setTextColor(textColor)
  }

  fun setQuotation(quotation: Quotation) {
    binding.gpCourierMethodsShimmer.visibility = View.GONE
    binding.sflHomePickupShimmer.hideShimmer()
    binding.sflKioskShimmer.hideShimmer()
    binding.gpCourierMethods.visibility = View.VISIBLE
    binding.tvKioskPrice.text = formatIntPrice(quotation.kioskDropPrice, context)
    // If the home price is null, the unavailable label replaces the price. This does not disable
    // the card, because homePickupAvailable alone drives that.
    binding.tvHomePickupPrice.text = quotation.homePickupPrice?.let {
      val res = formatIntPrice(it, context)
      res
    } ?: context.getString(R.string.txt_unavailable)

    // A null availability counts as available. For example, homePickupAvailable = null and
    // homePickupPrice = null leave the card clickable while it shows the unavailable label.
    this.homeEnabled = quotation.homePickupAvailable ?: true
    this.kioskEnabled = quotation.kioskAvailable ?: true

    setHomeAvailability(homeEnabled)
    setKioskAvailability(kioskEnabled)

  }

  /**
   * Undoes the first four steps of setQuotation. Call setQuotation again to bring the options
   * back.
   */
  fun showLoading() {
    binding.gpCourierMethods.visibility = View.GONE
    binding.gpCourierMethodsShimmer.visibility = View.VISIBLE
    binding.sflHomePickupShimmer.showShimmer(true)
    binding.sflKioskShimmer.showShimmer(true)
  }
}
