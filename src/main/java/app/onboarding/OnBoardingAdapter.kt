/*
 * Feeds ViewPager2 one LayoutFragment per layout id in items, so the page count is the list size
 * and each position indexes the list.
 */
package app.onboarding

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class OnBoardingAdapter(activity: FragmentActivity, val items: List<Int>) :
    FragmentStateAdapter(activity) {

    override fun createFragment(position: Int): Fragment {
        return LayoutFragment.newInstance(items[position])
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
