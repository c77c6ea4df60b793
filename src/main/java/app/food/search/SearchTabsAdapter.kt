/*
 * Backs a ViewPager2 with search-result fragments, kept in the order they were added. Fragments
 * must be added before the pager reads the count. createFragment hands back the stored instance
 * instead of building a new one.
 */
package app.food.search

import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import searchresult.FoodSearchResultListFragment

class SearchTabsAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

	private val fragments = ArrayList<FoodSearchResultListFragment>()

	fun addFragment(fragment: FoodSearchResultListFragment) {
		fragments.add(fragment)
	}

	override fun createFragment(position: Int): FoodSearchResultListFragment {
		return fragments[position]
	}

	override fun getItemCount(): Int {
		return fragments.size
	}
}
