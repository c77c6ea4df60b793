/*
 * ViewPager2 adapter that makes one SlideFragment per layout resource id in slideList, keeping the
 * list's order.
 */
package app.slide

import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class SlideAdapter(activity: FragmentActivity, private val slideList: ArrayList<Int>) :
        FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = slideList.size

    override fun createFragment(position: Int): SlideFragment =
            SlideFragment.newInstance(slideList[position])
}
