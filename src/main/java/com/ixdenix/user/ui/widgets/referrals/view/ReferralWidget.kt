/*
 * Horizontal, page-snapping strip of referral items, driven by a selection presenter through the
 * SelectionView contract. initView must run first: it gets the presenter, attaches this view and
 * sets up the list. Loading is then started with getReferralCodes or requestReferralRefresh. The
 * presenter calls back into showProgress, showItems, showEmptyState and the message methods.
 * hasLoadedReferrals stops repeat loads until a refresh or an empty result clears it.
 */
package com.ixdenix.user.ui.widgets.referrals.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import app.ui.binding.ReferralsBinding
import di.createSettingsProvider
import app.referral.ReferralAdapter
import selection.SelectableItem
import selection.SelectionPresenter
import selection.SelectionView
import app.util2.AndroidUtils
import com.google.android.material.snackbar.Snackbar

class ReferralWidget(context: Context?, attrs: AttributeSet?) : RelativeLayout(context, attrs), SelectionView {
    private var presenter: SelectionPresenter? = null
    /**
     * Set once items arrive; while true, getReferralCodes does nothing.
     */
    private var hasLoadedReferrals: Boolean = false
    private val binding: ReferralsBinding

    override fun showItems(referrals: ArrayList<SelectableItem>) {
        hasLoadedReferrals = true
        binding.referralShimmer.stopShimmer()
        binding.referralShimmer.visibility = View.GONE

        // An empty result hides the whole widget instead of showing an empty list.
        if (referrals.size == 0) {
            visibility = View.GONE
            return
        }

        visibility = View.VISIBLE
        binding.referralsList.adapter = ReferralAdapter(context, referrals)
    }

    init {
        binding = ReferralsBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Until this runs, presenter is null, so the load and refresh calls have no effect.
     */
    fun initView() {
        presenter = createSettingsProvider().getPrivacyApi()
        presenter?.attachView(this)
        binding.referralsList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.referralsList.setNestedScrollingEnabled(false)
        PagerSnapHelper().attachToRecyclerView(binding.referralsList)
    }

    /**
     * Re-attaches the view and clears the loaded flag, so the following load actually runs.
     */
    fun requestReferralRefresh() {
        presenter?.detachView()
        presenter?.attachView(this)
        hasLoadedReferrals = false
        getReferralCodes()
    }

    fun getReferralCodes() {
        // Loads only when the device is online and nothing has been loaded yet.
        if (AndroidUtils.checkConnectivity(baseActivity) && !hasLoadedReferrals) presenter?.loadItems()
    }

    /**
     * Casts the context, so the widget must be created with an Activity context.
     */
    override fun getBaseActivity(): Activity =
        context as Activity

    /**
     * Clears the flag so that a later getReferralCodes tries again.
     */
    override fun showEmptyState() {
        visibility = View.GONE
        hasLoadedReferrals = false
    }

    // The rest of the view contract: the widget's own shimmer is its progress, and messages go to
    // a snackbar on the widget.
    override fun showProgress() {
        binding.referralShimmer.visibility = View.VISIBLE
        binding.referralShimmer.startShimmer()
    }

    override fun hideProgress() {
        binding.referralShimmer.stopShimmer()
        binding.referralShimmer.visibility = View.GONE
    }

    override fun checkInternet(): Boolean = AndroidUtils.checkConnectivity(baseActivity)

    override fun showMessage(message: String) {
        Snackbar.make(this, message, Snackbar.LENGTH_SHORT).show()
    }

    override fun showSnackbar(message: String, duration: Int) {
        Snackbar.make(this, message, duration).show()
    }
}
