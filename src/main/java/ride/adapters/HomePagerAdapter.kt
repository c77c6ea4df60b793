/*
 * Supplies the three pages of a ViewPager2 tied to the given activity, creating a new fragment for
 * a page whenever one is requested.
 */
package ride.adapters

import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.common.callback.BaseFragment
import app.rides.address.RideStopsFragment
import app.rides.address.RidesAddressFragment
import app.rides.address.RidesHomeFragment

class HomePagerAdapter(activity: AppCompatActivity) : FragmentStateAdapter(activity) {
    override fun createFragment(position: Int): BaseFragment {
        // Positions 0 and 1 have fixed pages; with three items only position 2 reaches else, which
        // gives the address fragment.
        return when (position) {
            0 -> RidesHomeFragment.create()
            1 -> RideStopsFragment.create()
            else -> RidesAddressFragment.create()
        }
    }
    override fun getItemCount(): Int {
        return 3
    }
}
