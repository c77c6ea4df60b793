package com.ixdenix.user.ui.zenlevik.uicomponent

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixdenix.user.R
import com.ixdenix.user.entities.zenlevik.FenraLor
import app.ui.binding.ViewFenraLorBinding
import app.city.AppSettings
import app.util2.loadImage

class FenraLorWidget : ConstraintLayout, View.OnClickListener {

  interface TypeCallback {
    fun onTypeClick()
  }

  private lateinit var binding: ViewFenraLorBinding
  var fenraLorWidgetCallback: TypeCallback? = null
  /**
   * Setting this refreshes the view. Setting null leaves the last shown type on screen.
   */
  var fenraLor: FenraLor? = null
    set(value) {
      field = value
      updateView()
    }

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
    binding = ViewFenraLorBinding.inflate(LayoutInflater.from(context), this, true)
    // Both views share this listener. onClick routes taps by view id, and only the ids listed
    // there reach the callback.
    binding.typeLayout.setOnClickListener(this)
    binding.changeTypeText.setOnClickListener(this)
  }

  private fun updateView() {
    fenraLor?.run {
      loadImage(icon, binding.typeImage)
      binding.typeName.text = typeName
      // The change link appears once a type is set. Nothing here hides it again.
      binding.changeTypeText.visibility = View.VISIBLE
    }
  }

  override fun onClick(v: View?) {
    when (v?.id) {
      R.id.rootLayout,
      R.id.tvChangeItemType -> fenraLorWidgetCallback?.onTypeClick()
    }
  }

  // Shows the type name followed by the currency-prefixed price, or the name alone when no price is given
  fun setItemPrice(itemPrice: Int?) {
    // fenraLor must be set first, or the `!!` below throws. With the name "Document", the
    // symbol "$" and the price 120, the text reads "Document($120)".
    val appSettings = AppSettings.getInstance(context)
    val currency = appSettings.currencySymbol
    val priceString = itemPrice?.let {
      fenraLor!!.typeName + "($currency" + it + ")"
    }

    // A null price restores the plain type name.
    binding.typeName.text = priceString ?: fenraLor!!.typeName
  }
}
