// Stand-in for the dots-indicator library (com.tbuonomo:dotsindicator), which no registry here serves.
// Only what the app calls: the view inflated from layouts and attachTo(ViewPager2). It draws one dot per
// page of the pager's adapter, widens the dot of the current page, and follows page changes and adapter
// changes, as the library's DotsIndicator does with its default attributes.
package com.tbuonomo.viewpagerdotsindicator

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

class DotsIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val density = context.resources.displayMetrics.density
    private val dotSize = (16 * density).toInt()
    private val dotSpacing = (4 * density).toInt()
    private val dotsWidthFactor = 2.5f
    private val dotsCornerRadius = dotSize / 2f
    private val dotsColor = Color.CYAN
    private val selectedDotColor = Color.CYAN

    private var pager: ViewPager2? = null
    private var adapter: RecyclerView.Adapter<*>? = null

    private val pageCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            refreshSelection()
        }
    }

    private val adapterObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() = refreshDots()
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = refreshDots()
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = refreshDots()
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    /** The older name of [attachTo]. */
    fun setViewPager2(viewPager2: ViewPager2) = attachTo(viewPager2)

    /**
     * Shows one dot per page of [viewPager2]'s adapter and follows its current page from now on.
     * The pager must have its adapter set first.
     */
    fun attachTo(viewPager2: ViewPager2) {
        val pagerAdapter = viewPager2.adapter
            ?: throw IllegalStateException("Please set an adapter to the view pager (1 or 2) or the recycler before initializing the dots indicator")
        pager?.unregisterOnPageChangeCallback(pageCallback)
        adapter?.unregisterAdapterDataObserver(adapterObserver)
        pager = viewPager2
        adapter = pagerAdapter
        pagerAdapter.registerAdapterDataObserver(adapterObserver)
        viewPager2.registerOnPageChangeCallback(pageCallback)
        refreshDots()
    }

    private fun refreshDots() {
        val count = adapter?.itemCount ?: 0
        while (childCount < count) {
            addView(View(context).apply {
                background = GradientDrawable().apply { cornerRadius = dotsCornerRadius }
            }, LayoutParams(dotSize, dotSize).apply { setMargins(dotSpacing, 0, dotSpacing, 0) })
        }
        while (childCount > count) {
            removeViewAt(childCount - 1)
        }
        refreshSelection()
    }

    private fun refreshSelection() {
        val current = pager?.currentItem ?: 0
        for (i in 0 until childCount) {
            val dot = getChildAt(i)
            val selected = i == current
            val params = dot.layoutParams
            params.width = if (selected) (dotSize * dotsWidthFactor).toInt() else dotSize
            dot.layoutParams = params
            (dot.background as GradientDrawable).setColor(if (selected) selectedDotColor else dotsColor)
        }
    }
}
