/*
 * Pager adapter that serves fragments and their tab titles from two lists that are filled through
 * addTab.
 */
package base.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

// behavior 1: only the current fragment is resumed
class TabPagerAdapter(fragmentManager: FragmentManager) : FragmentStatePagerAdapter(
        fragmentManager, 1) {

    /**
     * fragments and titles are parallel lists: index i of each list describes the same tab.
     */
    private val fragments = ArrayList<Fragment>()
    private val titles = ArrayList<String>()

    override fun getCount(): Int = fragments.size

    override fun getPageTitle(position: Int): CharSequence = titles[position]

    override fun getItem(position: Int): Fragment = fragments[position]

    /**
     * Adds the tab without notifying the adapter. If the count changes after the pager is
     * attached, notifyDataSetChanged must be called.
     */
    fun addTab(fragment: Fragment, title: String) {
        fragments.add(fragment)
        titles.add(title)
    }
}
