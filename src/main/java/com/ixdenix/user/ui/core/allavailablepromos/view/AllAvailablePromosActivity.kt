/*
 * Shows available promos as a vertical list with a horizontal row of category tabs, driven by a
 * presenter taken from appComponent().getAuthApi(). onCreate builds the views first, then attaches
 * the presenter and calls retry(). This order matters because the presenter callbacks use the
 * lateinit adapters. Presenter callbacks fill the list and tabs in showPlaces, or toggle the
 * shimmer, the progress sheet, the empty views and messages. Tab clicks ask the presenter for that
 * tab's promos through fetchPlaces, and promo clicks are logged and passed to showPlace.
 */
package com.ixdenix.user.ui.core.allavailablepromos.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.promos.CategoryItem
import app.ui.binding.ActivityAllAvailablePromosBinding
import adapters.PromoAdapter
import adapters.PromoAdapter.OnPromoClickListener
import bottomsheet.TitleMessageBottomSheet
import com.ixdenix.user.R
import com.ixdenix.user.ui.base.BaseActivity
import food.model.appComponent
import place.PlaceListContract
import place.PlaceListView
import ui.offers.tabs.OfferTabsAdapter
import ui.offers.tabs.OfferTabsAdapter.OnTabClickListener

class AllAvailablePromosActivity: BaseActivity(), PlaceListView, OnTabClickListener, OnPromoClickListener {

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context,
                AllAvailablePromosActivity::class.java)
        }
    }
    /**
     * Created in hideLoader and closed and cleared in showEmptyState; null means no sheet is open.
     */
    private var progressDialog: TitleMessageBottomSheet? = null
    /**
     * Null until attachPresenter runs; onTabSelected uses !! on it and throws if a tab is clicked
     * before then.
     */
    private var presenter: PlaceListContract? = null
    private lateinit var availablePromosAdapter: PromoAdapter
    private lateinit var availablePromosTabAdapter: OfferTabsAdapter
    private lateinit var binding: ActivityAllAvailablePromosBinding

    private fun initViews() {
        setupToolbar()
        setToolbarTitle(getString(R.string.txt_available_promos))
        availablePromosAdapter = PromoAdapter(itemClickListener = this)
        binding.vAvailablePromoList.setupRecyclerView()
        binding.vAvailablePromoList.recyclerView.adapter = availablePromosAdapter
        availablePromosTabAdapter = OfferTabsAdapter(this, this)
        binding.rvPromosTab.layoutManager = LinearLayoutManager(
            this, LinearLayoutManager.HORIZONTAL,
            false
        )
        binding.rvPromosTab.adapter = availablePromosTabAdapter
    }

    private fun attachPresenter() {
        presenter = appComponent().getAuthApi()
        presenter?.attachView(this)
    }

    override fun onTabSelected(tabName: String, position: Int) {
        // The list is replaced with whatever fetchPlaces returns for the tab name, rather than
        // filtered locally.
        availablePromosAdapter.replacePromos(presenter!!.fetchPlaces(tabName))
        binding.vAvailablePromoList.showContent()
        availablePromosTabAdapter.setSelectedIndex(newSelectedIndex = position)
    }

    override fun showEmptyState() {
        // Clearing the reference lets the next hideLoader create a fresh sheet instead of reusing
        // a closed one.
        progressDialog?.closeSheet()
        progressDialog = null
    }

    override fun showLoader() {
        binding.vAvailablePromoList.showErrorState()
        binding.sflShimmerLayout.startShimmer()
        // The tab row stays collapsed while loading; showPlaces expands it again when there is
        // more than one type.
        availablePromosTabAdapter.setCollapsed(true)
    }

    override fun hideLoader() {
        progressDialog = TitleMessageBottomSheet.create(getString(R.string.txt_adding_promo), getString(R.string.txt_adding_promo_details))
        // The sheet cannot be dismissed by the user, only by showEmptyState.
        progressDialog?.isCancelable = false
        progressDialog?.show(supportFragmentManager, TitleMessageBottomSheet::class.java.simpleName)
    }

    override fun onPromoClick(position: Int) {

        // The promo name is logged before the promo is handed to the presenter.
        val promo = availablePromosAdapter.getPromo(position)
        val params = Bundle()
        params.putString("Promo Code Name", promo.name)
        tracker.logEvent("FV2_AvailablePromosAddPromo", params)
        presenter?.showPlace(promo)
    }

    override fun showRetry() {
        // Replaces the list with the empty illustration and texts.
        binding.vAvailablePromoList.visibility = View.GONE
        binding.tvEmptyViewTitle.visibility = View.VISIBLE
        binding.tvEmptyViewDescription.visibility = View.VISIBLE
        binding.ivEmptyIllustation.visibility = View.VISIBLE
    }

    override fun showError() {
        // Records the event, shows the promo-added message, then reloads through retry.
        appActivityTracker.add("available_promo_applied")
        showPromoAddedMessage()
        presenter?.retry()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAllAvailablePromosBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
        attachPresenter()
        presenter?.retry()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching stops the presenter from calling back into a destroyed activity.
        presenter?.detachView()
    }

    override fun showPlaces(
        placeTypes: List<String>,
        categoryItems: List<CategoryItem>
    ) {
        binding.sflShimmerLayout.stopShimmer()
        availablePromosAdapter.replacePromos(categoryItems)
        binding.vAvailablePromoList.showContent()
        // One type shows no tabs: ["A"] hides the shimmer layout and sets no tabs. Both ["A","B"]
        // and an empty list go to the else branch, which expands the tab row and sets those tabs.
        if (placeTypes.size == 1) {
            binding.sflShimmerLayout.visibility = View.GONE
        } else {
            availablePromosTabAdapter.setCollapsed(false)
            availablePromosTabAdapter.setTabs(placeTypes, true)
        }
    }

    override fun clearPlaces() {
        // A no-connection message is shown; the list itself is left unchanged.
        showMessage(getString(R.string.no_internet_connection))
    }

    fun showPromoAddedMessage() {
        val message = getString(R.string.txt_promo_has_been_added)
        showMessage(message)
    }
}
