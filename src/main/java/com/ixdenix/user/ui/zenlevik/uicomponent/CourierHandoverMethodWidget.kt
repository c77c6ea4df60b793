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
import formatting.formatIntPrice

/**
 * Two tappable cards, home pickup and kiosk drop. A tap reaches the listener only while that card
 * is enabled.
 */
class CourierHandoverMethodWidget : ConstraintLayout {

  interface Listener {
    fun onHomeClick()
    fun onKioskClick()
  }

  var courierMethodWidgetListener: Listener? = null
  /**
   * Both cards start enabled, so taps pass through before any quotation has been applied.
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

    binding.homePickupCard.setOnClickListener {
      // A disabled card still receives the touch, but it swallows it here and the listener is not
      // told.
      if (!homeEnabled) return@setOnClickListener
      courierMethodWidgetListener?.onHomeClick()
    }

    binding.kioskCard.setOnClickListener {
      if (!kioskEnabled) return@setOnClickListener
      courierMethodWidgetListener?.onKioskClick()
    }
  }

  private fun setHomeAvailability(isAvailable: Boolean) {
    val textColor = ContextCompat.getColor(context, if (isAvailable) R.color.text_color_normal else R.color.text_color_grey)
    binding.homePickupCard.setCardBackgroundColor(
      ContextCompat.getColor(context, if (isAvailable) R.color.colorWhite else R.color.colorServiceDisable)
    )
    binding.homePickupTitle.setTextColor(textColor)
    binding.homePickupPrice.setTextColor(textColor)
  }

  private fun setKioskAvailability(isAvailable: Boolean) {
    val textColor = ContextCompat.getColor(context, if (isAvailable) R.color.text_color_normal else R.color.text_color_grey)
    binding.kioskCard.setCardBackgroundColor(
      ContextCompat.getColor(context, if (isAvailable) R.color.colorWhite else R.color.colorServiceDisable)
    )
    binding.kioskTitle.setTextColor(textColor)
    binding.kioskPrice.setTextColor(textColor)
  }

  /**
   * Replaces the shimmer placeholders with real prices. This reverses showLoading.
   */
  fun setQuotation(quotation: Quotation) {
    binding.courierMethodsShimmerGroup.visibility = View.GONE
    binding.homePickupShimmer.hideShimmer()
    binding.kioskShimmer.hideShimmer()
    binding.courierMethodsGroup.visibility = View.VISIBLE
    binding.kioskPrice.text = quotation.kioskDropPrice.formatIntPrice(context)
    // A null home pickup price shows the "unavailable" text instead of a formatted price.
    binding.homePickupPrice.text = quotation.homePickupPrice?.let {
      val res = it.formatIntPrice(context)
      res
    } ?: context.getString(R.string.txt_unavailable)

    // A missing availability flag counts as available, so that card stays enabled and clickable.
    this.homeEnabled = quotation.isHomePickupAvailable ?: true
    this.kioskEnabled = quotation.isKioskAvailable ?: true

    setHomeAvailability(homeEnabled)
    setKioskAvailability(kioskEnabled)

  }

  fun showLoading() {
    binding.courierMethodsGroup.visibility = View.GONE
    binding.courierMethodsShimmerGroup.visibility = View.VISIBLE
    binding.homePickupShimmer.showShimmer()
    binding.kioskShimmer.showShimmer()
  }
}
