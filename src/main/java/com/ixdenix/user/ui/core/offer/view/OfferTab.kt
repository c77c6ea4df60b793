/*
 * Implements a horizontally scrolling strip of three offer tabs. Tab clicks are forwarded to an
 * optional TabSelectionListener and never restyle the tabs by themselves. The caller marks the
 * chosen tab with the select methods, which give one tab the selected style and the other two the
 * unselected style. A shared shimmer can replace all tabs while data loads. Per-tab show and hide
 * calls then reveal or drop single tabs as their content arrives.
 */
package com.ixdenix.user.ui.core.offer.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.HorizontalScrollView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import com.ixdenix.user.R
import app.ui.binding.ViewOffersTabBinding

class OfferTab : HorizontalScrollView {

    private val binding: ViewOffersTabBinding
    /**
     * Stays null until setTabSelectionListener is called; clicks made before that are ignored.
     */
    private var listener: TabSelectionListener? = null

    interface TabSelectionListener {
        fun onPromoTabSelected()
        fun onPointDealsTabSelected()
        fun onOngoingTabSelected()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        binding = ViewOffersTabBinding.inflate(LayoutInflater.from(this.context), this)
        setupClickListeners()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        binding = ViewOffersTabBinding.inflate(LayoutInflater.from(this.context), this)
        setupClickListeners()
    }

    private fun setupClickListeners() {
        // Only the scroll bar is hidden; the strip can still be scrolled sideways.
        isHorizontalScrollBarEnabled = false

        // Each click only notifies the listener; the styling changes only when the caller calls
        // the matching select method.
        binding.tvAvailablePromoTab.setOnClickListener {
            listener?.onPromoTabSelected()
        }

        binding.tvPointDealsTab.setOnClickListener {
            listener?.onPointDealsTabSelected()
        }

        binding.tvOngoingOffersTab.setOnClickListener {
            listener?.onOngoingTabSelected()
        }
    }

    fun showLoadingState() {
        // One shimmer stands in for all three tabs; showTabs reverses every step here.
        binding.shimmerLayout.visibility = VISIBLE
        binding.shimmerLayout.startShimmer()
        binding.tvAvailablePromoTab.visibility = GONE
        binding.tvPointDealsTab.visibility = GONE
        binding.tvOngoingOffersTab.visibility = GONE
    }

    fun showTabs() {
        binding.shimmerLayout.stopShimmer()
        binding.shimmerLayout.visibility = GONE
        binding.tvAvailablePromoTab.visibility = VISIBLE
        binding.tvPointDealsTab.visibility = VISIBLE
        binding.tvOngoingOffersTab.visibility = VISIBLE
    }

    // managed loading tabs
    fun showAvailablePromo() {
        // Each show/hide pair hides that tab's own shimmer in both cases and does not touch the
        // shared shimmerLayout. Showing reveals the tab; hiding removes it with GONE, so the
        // remaining tabs close the gap.
        binding.tvAvailablePromoTab.visibility = VISIBLE
        binding.availablePromosShimmer.visibility = GONE
    }
    fun hideAvailablePromo() {
        binding.tvAvailablePromoTab.visibility = GONE
        binding.availablePromosShimmer.visibility = GONE
    }
    fun showPointDeals() {
        binding.tvPointDealsTab.visibility = VISIBLE
        binding.pointDealsShimmer.visibility = GONE
    }
    fun hidePointDeals() {
        binding.tvPointDealsTab.visibility = GONE
        binding.pointDealsShimmer.visibility = GONE
    }
    fun showOngoingOffers() {
        binding.tvOngoingOffersTab.visibility = VISIBLE
        binding.ongoingOffersShimmer.visibility = GONE
    }
    fun hideOngoingOffers() {
        binding.tvOngoingOffersTab.visibility = GONE
        binding.ongoingOffersShimmer.visibility = GONE
    }

    /**
     * Clears the selection: all three tabs take the unselected look.
     */
    fun resetTabs() {
        styleUnselectedTab(binding.tvAvailablePromoTab)
        styleUnselectedTab(binding.tvPointDealsTab)
        styleUnselectedTab(binding.tvOngoingOffersTab)
    }

    fun setTabSelectionListener(listener: TabSelectionListener) {
        this.listener = listener
    }

    fun selectPromoTab() {
        // Sets all three tabs each time, so exactly one tab looks selected whatever was selected
        // before.
        styleSelectedTab(binding.tvAvailablePromoTab)
        styleUnselectedTab(binding.tvPointDealsTab)
        styleUnselectedTab(binding.tvOngoingOffersTab)
    }

    fun selectPointDealsTab() {
        styleUnselectedTab(binding.tvAvailablePromoTab)
        styleSelectedTab(binding.tvPointDealsTab)
        styleUnselectedTab(binding.tvOngoingOffersTab)
    }

    fun selectOngoingTab() {
        styleUnselectedTab(binding.tvAvailablePromoTab)
        styleUnselectedTab(binding.tvPointDealsTab)
        styleSelectedTab(binding.tvOngoingOffersTab)
    }


    private fun styleSelectedTab(textView: TextView) {
        textView.setBackgroundResource(R.drawable.bg_offer_selected_tab)
        // The text appearance is applied before the text colour, so the explicit colour on the
        // next line wins over any colour the style sets.
        TextViewCompat.setTextAppearance(textView, R.style.CustomOffersSelectedTabTextAppearance)
        textView.setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
    }

    private fun styleUnselectedTab(textView: TextView) {
        textView.setBackgroundResource(R.drawable.bg_offer_unselected_tab)
        // Uses the same order as styleSelectedTab: the appearance is set first, then the colour
        // overrides it.
        TextViewCompat.setTextAppearance(textView, R.style.CustomOffersUnSelectedTabTextAppearance)
        textView.setTextColor(ContextCompat.getColor(context, R.color.sub_text_color))
    }
}
