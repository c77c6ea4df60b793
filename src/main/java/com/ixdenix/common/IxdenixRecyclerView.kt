package com.ixdenix.common

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper
import kotlin.math.abs

/**
 * Infinite-style list: positions are raw adapter positions, reduced modulo itemCount to get the
 * item index.
 */
class IxdenixRecyclerView : RecyclerView {
    // Set once the list has moved, cleared when it comes to rest again
    private var userScrolled = false
    /**
     * Must be set above zero through setItemCount before any position getter runs; at zero they
     * divide by zero and throw.
     */
    private var itemCount = 0

    private var snapHelper = LinearSnapHelper()

    // Attaching the same snap helper again is a no-op, so callers may set it up once more
    fun setUpScroll() {
        snapHelper.attachToRecyclerView(this)
    }

    // Puts the raw position in the top row at once, so the next one sits in the middle
    fun jumpToItem(position: Int) {
        (layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, 0)
    }

    // Scrolls just far enough to show the raw position, in the top row going back, the bottom one going on
    fun scrollToItem(position: Int) {
        smoothScrollToPosition(position)
    }

    fun addScrollListener(listener: ScrollListener?) {
        this.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(
                recyclerView: RecyclerView,
                newState: Int
            ) {
                super.onScrollStateChanged(recyclerView, newState)
                // Settles only after a scroll that actually moved the list, so a touch that ends
                // without moving reports no settle.
                if (newState == SCROLL_STATE_IDLE && userScrolled) {
                    userScrolled = false
                    listener?.onScrollSettled()
                }
                // Runs on every state change, after onScrollSettled when both fire.
                listener?.onScrollStateChanged()
            }

            override fun onScrolled(
                recyclerView: RecyclerView,
                dx: Int,
                dy: Int
            ) {
                if (dx != 0 || dy != 0) {
                    userScrolled = true
                }
            }
        })
    }

    val isUserScrolled: Boolean
        get() = userScrolled

    // Middle of a virtually endless list, counted in whole rounds of items
    val approximateMiddlePosition: Int
        get() = Int.Companion.MAX_VALUE / itemCount / 2

    /**
     * A whole multiple of itemCount, so it maps to item 0. With 10 items: 214748364 / 2 =
     * 107374182, times 10 = 1073741820.
     */
    val initialVisiblePosition: Int
        get() = itemCount * approximateMiddlePosition

    val middleVisiblePosition: Int
        get() {
            val linearLayoutManager: LinearLayoutManager =
                getLayoutManager() as LinearLayoutManager
            val firstVisibleItem: Int = linearLayoutManager.findFirstVisibleItemPosition()
            val lastVisibleItem: Int = linearLayoutManager.findLastVisibleItemPosition()

            // The middle of the visible range, reduced to an item index. Showing 100 to 104 with
            // 10 items gives 102 % 10 = 2.
            return (abs(lastVisibleItem - firstVisibleItem) / 2 + firstVisibleItem) % itemCount
        }

    val position: Int
        get() {
            // If anything here throws, including the !! on a null result, this falls back to
            // middleVisiblePosition.
            try {
                val linearLayoutManager = layoutManager as LinearLayoutManager
                val centerView: View =
                    snapHelper.findSnapView(linearLayoutManager)!!
                val position: Int =
                    linearLayoutManager.getPosition(centerView)

                return position % itemCount
            } catch (e: Exception) {
                return middleVisiblePosition % itemCount
            }
        }

    /**
     * Not reduced modulo itemCount, and it throws when the !! meets a null.
     */
    val positionActual: Int
        get() {
            val linearLayoutManager: LinearLayoutManager =
                getLayoutManager() as LinearLayoutManager
            val centerView: View =
                snapHelper.findSnapView(linearLayoutManager)!!
            return linearLayoutManager.getPosition(centerView)
        }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setUpScroll()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        setUpScroll()
    }

    fun setItemCount(itemCount: Int) {
        this.itemCount = itemCount
    }

    interface ScrollListener {
        fun onScrollStateChanged()
        fun onScrollSettled()
    }
}
