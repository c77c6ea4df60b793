/*
 * Connects a dots indicator to a ViewPager2 through DotsIndicatorBinder. Its attach fetches the
 * pager's adapter, registers a data observer on it and then installs a ViewPager2Controller as the
 * indicator's pager. The observer calls the refresh callback, which posts an indicator update to
 * the view, on every adapter notification it overrides. The controller forwards page scrolls to
 * the indicator's helper and answers count and current-item queries straight from the ViewPager2.
 */
package viewpager.indicator

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.tbuonomo.viewpagerdotsindicator.BaseDotsIndicator
import com.tbuonomo.viewpagerdotsindicator.f_2
import com.tbuonomo.viewpagerdotsindicator.OnPageChangeListenerHelper

class ViewPager2Binder : DotsIndicatorBinder<ViewPager2, RecyclerView.h_2<*>>() {
    /**
     * The controller keeps only the pager and reads its adapter on each query, so the count
     * follows the pager's current adapter.
     */
    override fun createPager(
        attachable: ViewPager2,
        adapter: RecyclerView.h_2<*>
    ): BaseDotsIndicator.b_2 =
        ViewPager2Controller(attachable)

    /**
     * A null result makes the base attach throw IllegalStateException before any observer or pager
     * is set.
     */
    override fun getAdapter(attachable: ViewPager2): RecyclerView.h_2<*>? = attachable.adapter
    override fun observeAdapter(
        attachable: ViewPager2,
        adapter: RecyclerView.h_2<*>,
        onChanged: () -> Unit
    ) {
        adapter.registerAdapterDataObserver(ViewPager2DataObserver(onChanged))
    }

    class ViewPager2Controller(private val pager: ViewPager2) : BaseDotsIndicator.b_2 {
        /**
         * Stored so that e() hands the same listener instance to pager.r; it stays null until c
         * runs, and a second call to c replaces it.
         */
        private var pageListener: ViewPager2.i_2? = null

        override fun c(onPageChangeListenerHelper: OnPageChangeListenerHelper) {
            pageListener =
                ViewPager2PageListener(onPageChangeListenerHelper).also { pager.j(it) }
        }

        override fun a(i1: Int, z: Boolean) {
            pager.m(i1, z)
        }

        override fun b(): Int = pager.currentItem
        override fun d(): Boolean = f_2.f(pager)

        override fun e() {
            pageListener?.let { pager.r(it) }
        }

        /**
         * Returns 0 when the pager has no adapter.
         */
        override fun getCount(): Int = pager.adapter?.itemCount ?: 0

        override fun isEmpty(): Boolean {
            return f_2.c(pager)
        }

        private class ViewPager2PageListener(
            private val helper: OnPageChangeListenerHelper
        ) : ViewPager2.i_2() {
            override fun b(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.b(position, positionOffset, positionOffsetPixels)
                helper.b(position, positionOffset)
            }
        }
    }

    /**
     * Each overridden callback runs super first and then the refresh callback, so every one of
     * these adapter notifications, whatever its range arguments, triggers a single refresh.
     */
    private class ViewPager2DataObserver(private val onDataChanged: () -> Unit) :
        RecyclerView.j_2() {
        override fun a() {
            super.a()
            onDataChanged()
        }

        override fun b(positionStart: Int, itemCount: Int) {
            super.b(positionStart, itemCount)
            onDataChanged()
        }

        override fun c(positionStart: Int, itemCount: Int, payload: Any?) {
            super.c(positionStart, itemCount, payload)
            onDataChanged()
        }

        override fun d(positionStart: Int, itemCount: Int) {
            super.d(positionStart, itemCount)
            onDataChanged()
        }

        override fun e(fromPosition: Int, toPosition: Int, itemCount: Int) {
            super.e(fromPosition, toPosition, itemCount)
            onDataChanged()
        }

        override fun f(positionStart: Int, itemCount: Int) {
            super.f(positionStart, itemCount)
            onDataChanged()
        }
    }

}
