/*
 * Shows referral offers for rides and food, filling each section from what a PromoPresenter hands
 * back through the PromoView callbacks. onCreate inflates the layout and attaches the presenter,
 * onResume asks it to retry whenever checkInternet passes, and onDestroy detaches it. A null
 * Referrals hides both sections. Otherwise each section is shown only when ServiceStatus reports
 * that service as available, and a hidden section has both its widget and its shimmer gone.
 */
package com.ixdenix.user.ui.core.getdiscount.view

import android.os.Bundle
import android.view.View
import app.ui.binding.GetDiscountBinding
import com.ixdenix.user.R
import com.ixdenix.user.ui.base.BaseActivity
import com.ixdenix.user.ui.widgets.FoodReferralWidget
import com.ixdenix.user.ui.widgets.RidesReferralWidget
import food.model.FoodReferralEntity
import di.createSettingsProvider
import calmerio.PromoPresenter
import calmerio.PromoView
import app.model5.Referrals
import app.promo.model.RidesReferralEntity
import app.city.ServiceStatus

class GetDiscountActivity : BaseActivity(), PromoView {

    private lateinit var binding: GetDiscountBinding

    private var presenter: PromoPresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = GetDiscountBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar()
        setToolbarTitle(getString(R.string.title_activity_get_discount))

        initViews()
    }

    private fun initViews() {
        presenter = createSettingsProvider().getAccessibilityApi()
        presenter?.attachView(this)
    }

    /**
     * Entry point for presenter results; with non-null data the rides and food sections are
     * decided separately, so one can show while the other is hidden.
     */
    override fun showPromos(referrals: Referrals?) {
        if (referrals == null) {
            showEmpty()
            return
        }

        showRidesReferral(referrals.rideReferral)
        showFoodReferral(referrals.foodReferral.data)
    }

    private fun showRidesReferral(ridesReferral: RidesReferralEntity) {
        if (!ServiceStatus.isRideAvailable(this)) {
            hideRidesReferral()
            return
        }

        // The shimmer placeholder is hidden before the widget is made visible, so only one of them
        // shows; the widget is bound with the string "Menu".
        binding.layoutGetDiscount.ridesShimmer.root.visibility = View.GONE
        binding.layoutGetDiscount.ridesReferralWidget.visibility = View.VISIBLE
        binding.layoutGetDiscount.ridesReferralWidget.bind(
            ridesReferral,
            "Menu"
        )
    }

    private fun showFoodReferral(foodReferral: FoodReferralEntity) {
        if (!ServiceStatus.isFoodAvailable(this)) {
            hideFoodReferral()
            return
        }
        binding.layoutGetDiscount.foodShimmer.root.visibility = View.GONE
        binding.layoutGetDiscount.foodReferralWidget.visibility = View.VISIBLE
        binding.layoutGetDiscount.foodReferralWidget.bind(
            foodReferral,
            "Menu"
        )
    }

    /**
     * Also used for the null case in showPromos; hiding clears the shimmers too, so no loading
     * placeholder stays on screen.
     */
    override fun showEmpty() {
        hideRidesReferral()
        hideFoodReferral()
    }

    private fun hideRidesReferral() {
        binding.layoutGetDiscount.ridesReferralWidget.visibility = View.GONE
        binding.layoutGetDiscount.ridesShimmer.root.visibility = View.GONE
    }

    private fun hideFoodReferral() {
        binding.layoutGetDiscount.foodReferralWidget.visibility = View.GONE
        binding.layoutGetDiscount.foodShimmer.root.visibility = View.GONE
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.detachView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first one after onCreate, so the presenter is asked
        // again each time the screen returns while the internet check passes.
        if (checkInternet()) {
            presenter?.onRetry()
        }
    }
}
