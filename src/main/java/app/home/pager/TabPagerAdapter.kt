/*
 * Supplies the three home tabs to a ViewPager2: position 0 is OffersFragment, 1 is
 * PlatformFragment and 2 is WalletFragment. Any other index falls back to OffersFragment, and each
 * call builds a new fragment.
 */
package app.home.pager

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.offers.OffersFragment
import app.ui.tooltip.PlatformFragment
import wallet.WalletFragment

class TabPagerAdapter constructor(activity: AppCompatActivity) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int {
        return 3
    }

    override fun createFragment(i: Int): Fragment {
        return when (i) {
            0 -> OffersFragment.newInstance()
            1 -> PlatformFragment.Factory.newInstance()
            2 -> WalletFragment.newInstance()
            else -> OffersFragment.newInstance()
        }
    }
}
