/*
 * Onboarding screen: a ViewPager2 of four layouts with a dots indicator, sign-in and sign-up
 * buttons that report to a listener, and a Timer that advances pages while the fragment is
 * resumed. onViewCreated must bind views before setting up the pager and buttons, since both use
 * the lateinit fields. currentPage is shared by the page-change callback and the timer task, so
 * manual swipes and auto-scroll stay in step. The timer starts in onResume and is cancelled in
 * onPause.
 */
package app.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.extensions.PayUtils
import app.extensions.onDebouncedClick
import app.mvp.base.BaseFragment
import az.IdRes
import az.LayoutRes
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import java.util.Timer
import java.util.TimerTask

class OnBoardingFragment : BaseFragment(){
    private lateinit var pager: ViewPager2
    private lateinit var dotIndicator: DotsIndicator
    private lateinit var logoView: ImageView
    private lateinit var backIcon: ImageView
    private lateinit var signInButton: TextView
    private lateinit var signUpButton: TextView
    /**
     * Assigned only through newInstance; the click handlers use safe calls, so clicks do nothing
     * while this is null.
     */
    private var listener: FragmentChangeListener? = null
    /**
     * Page the next timer tick will show; the page callback and the timer task both write it.
     */
    private var currentPage = 0
    /**
     * The first tick comes 5 s after onResume, and later ticks follow every 5 s.
     */
    private val delayMillis = 5000L
    private val periodMillis = 5000L
    private var autoScrollTimer: Timer? = null

    interface FragmentChangeListener {
        fun onSignUp()
        fun onSignIn()
    }

    companion object{
        const val TAG = "on_boarding_fragment"
        fun getTag() = TAG
        fun newInstance(fragmentChangeListener: FragmentChangeListener): OnBoardingFragment {
            val fragment = OnBoardingFragment()
            fragment.listener = fragmentChangeListener
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(LayoutRes.I, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        bindViews(view)
        setupPager()
        setupButtons()
    }

    private fun bindViews(view: View) {
        signInButton = view.findViewById(IdRes.signInTv)
        signUpButton = view.findViewById(IdRes.signUpTv)
        pager = view.findViewById(IdRes.onBoardingPager)
        dotIndicator = view.findViewById(IdRes.dotsIndicator)
        logoView = view.findViewById(IdRes.tvLogo)
        backIcon= view.findViewById(IdRes.backIconIv)
        val authState = PayUtils.localStorage.getAuthState()
        // The back icon is hidden for auth state 1
        if (authState == 1) {
            backIcon.visibility = View.GONE
        }
        backIcon.setOnClickListener { requireActivity().onBackPressed() }
    }

    private fun setupPager() {
        val layouts = listOf(
            LayoutRes.g3,
            LayoutRes.h3,
            LayoutRes.i3,
            LayoutRes.j3
        )
        val adapter = OnBoardingAdapter(requireActivity(), layouts)
        pager.adapter = adapter
        dotIndicator.setViewPager2(pager)
        pager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // The logo is hidden on the first page and shown on every later page.
                logoView.visibility = if (position == 0) View.GONE else View.VISIBLE
                // Syncing here lets the timer continue from a page the user swiped to.
                currentPage = position
            }
        })
    }

    private fun setupButtons() {
        onDebouncedClick(signUpButton) {
            listener?.onSignUp()
        }

        onDebouncedClick(signInButton) {
            listener?.onSignIn()
        }
    }

    /**
     * Timer runs its task on a background thread, so the pager is only touched inside
     * runOnUiThread. Example with 4 items: a tick with currentPage 3 shows page 3, the value
     * becomes 4, equals the size and wraps to 0, so the next tick returns to the first page.
     */
    private fun startAutoScroll() {
        autoScrollTimer = Timer()
        autoScrollTimer?.schedule(object : TimerTask() {
            override fun run() {
                // When the fragment has no activity, the tick is skipped.
                activity?.runOnUiThread {
                    val adapter = pager.adapter
                    if (adapter is OnBoardingAdapter && currentPage < adapter.items.size) {
                        pager.setCurrentItem(currentPage, true)
                        currentPage++
                        if (currentPage == adapter.items.size) {
                            currentPage = 0
                        }
                    }
                }
            }
        }, delayMillis, periodMillis)
    }

    override fun onResume() {
        super.onResume()
       // A fresh Timer is needed on each resume, because a Timer cannot schedule again once
       // cancelled.
       startAutoScroll()
    }

    override fun onPause() {
        super.onPause()
        // Stops further ticks while paused, so no page changes run against a hidden screen.
        autoScrollTimer?.cancel()
    }
}
