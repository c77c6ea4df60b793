/*
 * Does the same wiring as the ViewPager2 binder, but for a classic ViewPager and PagerAdapter. The
 * base attach gets the adapter, hands a DataSetObserver to adapter.l and then sets a
 * ViewPagerController as the indicator's pager. Adapter change notifications post a refresh to the
 * indicator, and page scrolls reach the helper through the controller's listener.
 */
package viewpager.indicator

import android.database.DataSetObserver
import androidx.viewpager.widget.ViewPager
import androidx.viewpager.widget.PagerAdapter
import com.tbuonomo.viewpagerdotsindicator.BaseDotsIndicator
import com.tbuonomo.viewpagerdotsindicator.f_2
import com.tbuonomo.viewpagerdotsindicator.OnPageChangeListenerHelper

class ViewPagerBinder : DotsIndicatorBinder<ViewPager, PagerAdapter>() {
    override fun createPager(attachable: ViewPager, adapter: PagerAdapter): BaseDotsIndicator.b_2 =
        ViewPagerController(attachable)

    override fun getAdapter(attachable: ViewPager): PagerAdapter? = attachable.adapter
    override fun observeAdapter(
        attachable: ViewPager,
        adapter: PagerAdapter,
        onChanged: () -> Unit
    ) {
        adapter.l(ViewPagerDataObserver(onChanged))
    }

    class ViewPagerController(private val pager: ViewPager) : BaseDotsIndicator.b_2 {
        /**
         * Stored so that e() passes the same instance to pager.J; it stays null until c is called.
         */
        private var pageListener: ViewPager.i_2? = null

        override fun c(onPageChangeListenerHelper: OnPageChangeListenerHelper) {
            pageListener =
                ViewPagerPageListener(onPageChangeListenerHelper).also { pager.c(it) }
        }

        override fun a(i1: Int, z: Boolean) {
            pager.N(i1, z)
        }

        override fun b(): Int = pager.currentItem
        override fun d(): Boolean = f_2.e(pager)

        override fun e() {
            pageListener?.let { pager.J(it) }
        }

        /**
         * Returns 0 when no adapter is set.
         */
        override fun getCount(): Int = pager.adapter?.e() ?: 0

        override fun isEmpty(): Boolean {
            return f_2.b(pager)
        }

        private class ViewPagerPageListener(
            private val helper: OnPageChangeListenerHelper
        ) : ViewPager.i_2 {
            /**
             * Only the position and fractional offset go to the helper; the pixel offset is
             * dropped, and the other two callbacks do nothing.
             */
            override fun a(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                helper.b(position, positionOffset)
            }

            override fun c(position: Int) {
            }

            override fun d(position: Int) {
            }
        }
    }

    private class ViewPagerDataObserver(private val onDataChanged: () -> Unit) :
        DataSetObserver() {
        /**
         * onInvalidated is not overridden, so only onChanged refreshes the indicator.
         */
        override fun onChanged() {
            super.onChanged()
            onDataChanged()
        }
    }

}
