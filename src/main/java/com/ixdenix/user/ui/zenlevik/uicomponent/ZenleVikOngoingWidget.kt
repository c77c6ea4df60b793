/*
 * Wraps an OngoingWidget list and a shimmer placeholder, and passes the list's footer and item
 * taps on to callback. The caller switches between states. showEmptyState brings up the shimmer,
 * but showOngoingItems does not hide it, so the caller must also call hideOngoingItem.
 */
package com.ixdenix.user.ui.zenlevik.uicomponent

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixdenix.user.ui.widgets.ongoingwidget.OngoingWidget
import app.ui.binding.OngoingOrderBinding
import app.ongoing.item.OngoingItem

class ZenleVikOngoingWidget : androidx.constraintlayout.widget.ConstraintLayout {

  interface Callback {
    fun onClick()
    fun onItemClick(selectedItem: OngoingItem)
  }

  private lateinit var binding: OngoingOrderBinding
  var callback: Callback? = null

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
    binding = OngoingOrderBinding.inflate(LayoutInflater.from(context), this, true)
    // Taps are dropped silently while callback is null.
    binding.ongoingWidget.ongoingItemClickListener = object : OngoingWidget.ItemClickListener {
      override fun onFooterClick() {
        callback?.onClick()
      }

      override fun onItemSelected(selectedItem: OngoingItem) {
        callback?.onItemClick(selectedItem)
      }

    }
  }

  /**
   * Only the shimmer is hidden here. The list keeps whatever visibility it had.
   */
  fun hideOngoingItem() {
    binding.shimmerLayout.visibility = View.GONE
    binding.shimmerLayout.hideShimmer()
  }

  /**
   * The shimmer is left as it was.
   */
  fun showOngoingItems(items: List<OngoingItem>, showHeader: Boolean) {
    binding.ongoingWidget.visibility = View.VISIBLE
    binding.ongoingWidget.setOngoingItems(items, showHeader)
  }

  // Hides the list and shows the shimmer placeholder
  fun showEmptyState() {
    binding.ongoingWidget.visibility = View.GONE
    binding.shimmerLayout.visibility = View.VISIBLE
    binding.shimmerLayout.showShimmer(true)
  }


}
