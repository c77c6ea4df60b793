/*
 * Supplies ViewPager2 pages from a fixed list of fragments. createFragment hands back the
 * instances already in the list rather than building new ones, and the page count is the list
 * size.
 */
package pendingtransactions

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class TransactionPagerAdapter(fragmentActivity: FragmentActivity,
                              private val fragmentList: List<Fragment>)
	: FragmentStateAdapter(fragmentActivity) {

	override fun getItemCount(): Int = fragmentList.size

	override fun createFragment(position: Int): Fragment = fragmentList[position]
}
