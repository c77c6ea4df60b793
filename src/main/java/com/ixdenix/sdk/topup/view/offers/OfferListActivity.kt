/*
 * Lets the user pick one offer package for an operator and returns it to the caller as an activity
 * result. The operator id from the launching intent is passed to four OfferListFragment tabs, one
 * for each offer type. When an offer in one tab is chosen, the other tabs clear their selection,
 * so only one package is held, and the confirm button is enabled. Confirm puts the package into
 * the result intent and finishes. launchForResult starts the screen, and parsePackage reads the
 * package from the returned intent.
 */
package com.ixdenix.sdk.topup.view.offers

import base.ui.TabPagerAdapter
import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.ixdenix.sdk.topup.data.model.OfferPackage
import com.ixdenix.sdk.topup.view.base.TopUpBaseActivity
import databinding.ActivityOfferListBinding
import offer.ui.OfferListFragment
import com.ixdenix.user.R
import app.topup.util.applyEnterTransition
import app.topup.util.applyExitTransition

class OfferListActivity : TopUpBaseActivity(), OfferListFragment.OnOfferSelectedListener {
    private lateinit var binding: ActivityOfferListBinding
    private var selectedPackage: OfferPackage? = null

    private fun setupTabs() {
        // A missing extra gives operator id 0.
        val operatorId = intent.getIntExtra(EXTRA_OPERATOR_ID, 0)

        val adapter = TabPagerAdapter(supportFragmentManager).apply {
            addTab(OfferListFragment.newInstance(operatorId, "bundle"), getString(R.string.top_up_title_bundle))
            addTab(OfferListFragment.newInstance(operatorId, "data"), getString(R.string.top_up_title_internet))
            addTab(OfferListFragment.newInstance(operatorId, "voice"), getString(R.string.top_up_title_voice))
            addTab(OfferListFragment.newInstance(operatorId, "sms"), getString(R.string.top_up_title_sms))
        }

        binding.viewPager.adapter = adapter
        // Keeps every tab's fragment alive while it is off screen, so selections in other tabs can
        // still be cleared.
        binding.viewPager.offscreenPageLimit = adapter.count
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) { }

            override fun onPageScrollStateChanged(position: Int) { }

            override fun onPageSelected(position: Int) {
                binding.tabLayout.getTabAt(position)?.select()
            }
        })

        binding.tabLayout.setupWithViewPager(binding.viewPager)
        // After each layout, the tabs are made equal and fixed when they fit. With a screen 1080
        // px wide and four tabs, the share is 270, so a widest tab of 250 px switches to
        // MODE_FIXED, while one of 300 px keeps the current mode.
        binding.tabLayout.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            val tabCount: Int = binding.tabLayout.tabCount
            var pixels = 0
            var largest = 0
            for (i in 0 until tabCount) {
                // The tab views are the children of the TabLayout's first child.
                val tabView: View? = (binding.tabLayout.getChildAt(0) as ViewGroup).getChildAt(i)
                if (tabView != null) {
                    pixels += tabView.width
                    largest = Math.max(largest, tabView.width)
                }
            }
            val screenWidth: Int = Resources.getSystem().displayMetrics.widthPixels
            // Spread the tabs over the full width when each fits into an equal share
            if (pixels < screenWidth) {
                if (screenWidth / binding.tabLayout.tabCount >= largest) {
                    binding.tabLayout.tabMode = TabLayout.MODE_FIXED
                }
            }
        }
    }

    override fun onOfferSelected(offerPackage: OfferPackage) {
        // Clearing runs only when the adapter is a FragmentStatePagerAdapter, and it skips the tab
        // the user is on, whose fragment reported the selection.
        val adapter = binding.viewPager.adapter as? FragmentStatePagerAdapter
        if (adapter != null) {
            val count = adapter.count
            for (i in 0 until count) {
                if (i == binding.tabLayout.selectedTabPosition) {
                    continue
                }
                val fragment = adapter.getItem(i)
                (fragment as? OfferListFragment)?.clearSelection()
            }
        }

        selectedPackage = offerPackage
        binding.confirmButton.isEnabled = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOfferListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val toolbar = binding.toolbar
        setupActionBar(toolbar)

        setupTabs()

        binding.confirmButton.setOnClickListener {
            // With no package chosen, the click does nothing and the activity stays open.
            selectedPackage?.let {
                Bundle().run {
                    putParcelable(EXTRA_PACKAGE, it)
                    Intent().apply {
                        putExtras(this@run)
                        setResult(Activity.RESULT_OK, this)
                    }
                }

                topUpManager.dispatchEvent("TV2_SeeAllOffer")

                finish()
                applyEnterTransition(this)
            }
        }
    }

    companion object {
        /**
         * Request code the caller receives together with the result.
         */
        private const val REQUEST_OFFER_SELECT = 345
        private const val EXTRA_PACKAGE = "package"
        private const val EXTRA_OPERATOR_ID = "operator_id"

        fun parsePackage(intent: Intent?): OfferPackage? {
            if (intent == null) return null

            // On API 33 and later the typed lookup is used; older versions fall back to the
            // deprecated call with a safe cast, so a missing or foreign extra gives null.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra(EXTRA_PACKAGE, OfferPackage::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra<Parcelable>(EXTRA_PACKAGE) as? OfferPackage
            }
        }

        fun launchForResult(
            fragment: Fragment,
            operatorId: Int?,
        ) {
            // The exit transition is applied after the activity is started.
            Intent(fragment.context, OfferListActivity::class.java).apply {
                putExtra(EXTRA_OPERATOR_ID, operatorId)
                fragment.startActivityForResult(this, REQUEST_OFFER_SELECT)
                applyExitTransition(fragment.context)
            }
        }
    }
}
