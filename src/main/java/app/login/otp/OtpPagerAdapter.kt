/*
 * Supplies the two login pages to a ViewPager2: position 0 is the phone-entry fragment and every
 * other position is the code-entry fragment, with the count fixed at PAGE_COUNT.
 */
package app.login.otp

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class OtpPagerAdapter(activity: AppCompatActivity) :
    FragmentStateAdapter(activity) {

    override fun createFragment(position: Int): Fragment {
        return if (position == 0) {
            PhoneLoginFragment.create()
        } else {
            OtpFragment.newInstance()
        }
    }

    override fun getItemCount(): Int = PAGE_COUNT

    companion object {
        private const val PAGE_COUNT = 2
    }
}
