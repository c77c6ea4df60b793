/*
 * Builds one history fragment for each HistoryTabEntity in a tabbed pager. The tab's id picks the
 * fragment class, and the tab's cancel-switch flag goes to the fragment as showOngoing. With
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page is resumed.
 */
package app.history

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.city.AppSettings
import app.model5.HistoryTabEntity
import app.parcel.history.ParcelHistoryFragment
import app.service.history.ServiceHistoryFragment
import app.shop.history.ShopOrderHistoryFragment
import app.topup.TopUpManager
import com.ixdenix.user.base.IxdenixApplication
import food.history.FoodHistoryFragment
import app.orders.history.OrderHistoryFragment
import rides.history.RideHistoryFragment

class HistoryPagerAdapter(private val context: Context, fragmentManager: FragmentManager, private val historyTabEntities: ArrayList<HistoryTabEntity>) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int {
        return historyTabEntities.size
    }

    override fun getItem(position: Int): Fragment {
        val tab = historyTabEntities[position]
        val showOngoing = tab.getShowCancelSwitch()
        val id = tab.getId()
        // Int.MAX_VALUE is checked before the when and gets an OrderHistoryFragment. Its flag is
        // true only when there is more than one tab: 3 tabs give true, 1 gives false.
        if (id == Int.MAX_VALUE) return OrderHistoryFragment.newInstance(historyTabEntities.size > 1)
        when (id) {
            1 -> return RideHistoryFragment.newInstance(0, showOngoing)
            2 -> return RideHistoryFragment.newInstance(5, showOngoing)
            3 -> return FoodHistoryFragment.newInstance(showOngoing)
            4 -> {
                // Id 4 logs an analytics event each time the pager creates this page. It then asks
                // TopUpManager for a fragment using the stored topUp service flag.
                val logger = IxdenixApplication.getInstance().errorLogger
                logger.logEvent("Topup History Clicked")
                val services = AppSettings.getInstance(context).loadServiceFlags()
                return TopUpManager.getInstance().createFragment(services.topUp, showOngoing, true)
            }
            5 -> return ParcelHistoryFragment.newInstance(showOngoing)
            6 -> return ShopOrderHistoryFragment.newInstance(showOngoing)
            7 -> return RideHistoryFragment.newInstance(16, showOngoing)
            8 -> return ServiceHistoryFragment.newInstance(showOngoing)
        }
        // Any id not matched above, such as 0 or 9, gets the same fragment as id 1.
        return RideHistoryFragment.newInstance(0, showOngoing)
    }

}
