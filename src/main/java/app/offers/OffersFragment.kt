/*
 * Builds the offers screen from three list sections (available promos, point deals, ongoing
 * offers), each with a titled header and a see-all action, plus a tab bar that scrolls to a
 * section when tapped and follows the scroll position otherwise. The presenter is attached once
 * the views exist and pushes data back through the PocketView callbacks, which fill the adapters
 * (capped at five items for deals and offers) and show or hide each section and its tab. Deal taps
 * arrive as EventBus events only between onStart and onStop. onResume reloads on the first
 * connected resume and afterwards reads flags kept in the cart manager to decide what to refresh.
 */
package app.offers

import adapters.DealAdapter
import adapters.OfferAdapter
import adapters.PromoAdapter
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import app.appcard.list.AppCardAdapter
import app.common.callback.BaseFragment
import app.deeplink2.AppCardLauncher
import app.holder.ReferCountInfo
import app.presentation.pocket.PocketPresenter
import app.presentation.pocket.PocketView
import app.promos.CategoryItem
import app.ui.binding.OfferFragmentBinding
import app.ui.util.openAvailablePromos
import app.ui.util.openOngoingOffers
import app.ui.util.openPocketDetails
import app.util2.AppUtils
import app.util2.AndroidUtils
import app.util2.RestaurantUtils
import bottomsheet.TitleMessageBottomSheet
import cart.CartManager
import com.google.android.material.snackbar.Snackbar
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.entities.pocket.Deal
import com.ixdenix.user.ui.core.offer.view.OfferTab
import com.ixdenix.user.ui.core.promotions.view.PromotionActivity
import com.ixdenix.user.ui.food.restaurantinfo.view.RestaurantInfoActivity
import com.ixdenix.user.ui.pocket.dealdetails.view.DealDetailsActivity
import food.model.Injector
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.cards.AppCardEntity

/**
 * Acts as the presenter's view, the app-card click target and the promo click target for the
 * adapters it creates itself.
 */
class OffersFragment : BaseFragment(), PocketView, AppCardAdapter.OnAppCardClickListener, PromoAdapter.OnPromoClickListener {

    private var _binding: OfferFragmentBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because the backing field is null.
     */
    private val binding: OfferFragmentBinding
        get() = _binding!!
    /**
     * Initialised in setupAdapters, so every callback that touches these must run after
     * onViewCreated.
     */
    private lateinit var availablePromosAdapter: PromoAdapter
    private lateinit var pointDealsAdapter: DealAdapter
    private lateinit var ongoingOffersAdapter: OfferAdapter

    /**
     * Stays null until attachPresenter runs; every call goes through a safe call, so early or late
     * callbacks do nothing.
     */
    private var presenter: PocketPresenter? = null
    /**
     * Held so hideProgress2 can close the sheet and drop the reference.
     */
    private var addingPromoDialog: TitleMessageBottomSheet? = null
    /**
     * Kept in a field because the same instance must be passed to removeOnScrollChangedListener in
     * onDestroyView.
     */
    private var scrollChangedListener: ViewTreeObserver.OnScrollChangedListener? = null
    /**
     * Starts false and becomes true on the first resume with a connection; after that onResume
     * switches to the cart-flag checks instead of a full refresh.
     */
    private var permissionGranted = false

    /**
     * See-all for promos is shown only when there are more than this many, so two or more promos.
     */
    private val availablePromosThreshold    = 1
    /**
     * Point deals and ongoing offers each show at most this many rows; the see-all link appears
     * only when the full list is longer.
     */
    private val pointDealsLimit         = 5
    private val ongoingOffersLimit          = 5

    private val giftEmoji     = "\uD83C\uDF81"
    private val fireEmoji       = "\uD83D\uDD25"
    private val partyEmoji      = "\uD83C\uDF89"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = OfferFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Order matters: the scroll listener reads the adapters, and presenter callbacks write into
     * them, so adapters are created first and the presenter attached last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupAdapters()
        setupClickListeners()
        attachPresenter()
    }

    private fun setupAdapters() {
        availablePromosAdapter =PromoAdapter(this)
        binding.availablePromoList.recyclerView.adapter = availablePromosAdapter
        binding.availablePromoList.setTitle("$giftEmoji ${getString(R.string.txt_available_promos)}")

        pointDealsAdapter = DealAdapter()
        binding.pointDealsList.recyclerView.adapter  = pointDealsAdapter
        binding.pointDealsList.setTitle("$fireEmoji ${getString(R.string.txt_point_deals)}")

        ongoingOffersAdapter = OfferAdapter(this)
        binding.ongoingOffersList.recyclerView.adapter = ongoingOffersAdapter
        binding.ongoingOffersList.setTitle("$partyEmoji ${getString(R.string.txt_ongoing_offers)}")

        // Both start visible; showOffline and showLoading hide the tab bar later.
        binding.offerTab.visibility = View.VISIBLE
        binding.scrollView.visibility = View.VISIBLE
    }

    private fun setupClickListeners() {
        binding.availablePromoList.setOnSeeAllClickListener {
            // Each see-all action stops with the no-connection message when offline instead of
            // opening the next screen.
            if (!checkInternet()) { showSnackbar(); return@setOnSeeAllClickListener }
            tracker.logEvent("FV2_AvailablePromosSeeAll")
            baseActivity.openAvailablePromos()
        }
        binding.pointDealsList.setOnSeeAllClickListener {
            if (!checkInternet()) { showSnackbar(); return@setOnSeeAllClickListener }
            // Stores a flag in the cart manager; when this fragment resumes after the details
            // screen, onResume consumes the flag and calls presenter.onBackPressed.
            IxdenixApplication.getInstance().cartManager.add("point_deals_applied")
            baseActivity.openPocketDetails(null, false)
        }
        binding.ongoingOffersList.setOnSeeAllClickListener {
            if (!checkInternet()) { showSnackbar(); return@setOnSeeAllClickListener }
            tracker.logEvent("FV2_OffersSeeAll")
            baseActivity.openOngoingOffers()
        }
        binding.offerTab.setTabSelectionListener(object : OfferTab.TabSelectionListener {
            override fun onPromoTabSelected() {
                binding.offerTab.selectPromoTab()
                // Scrolls so the section's top edge sits at the top of the scroll view; the scroll
                // listener then confirms the same tab.
                binding.scrollView.scrollTo(0, binding.availablePromoList.top)
                tracker.logEvent("FV2_AvailablePromosToggle")
            }
            override fun onPointDealsTabSelected() {
                binding.offerTab.selectPointDealsTab()
                binding.scrollView.scrollTo(0, binding.pointDealsList.top)
            }
            override fun onOngoingTabSelected() {
                binding.offerTab.selectOngoingTab()
                binding.scrollView.scrollTo(0, binding.ongoingOffersList.top)
                tracker.logEvent("FV2_OffersToggle")
            }
        })
        // Keeps the selected tab in sync with the section currently scrolled into view
        scrollChangedListener = ViewTreeObserver.OnScrollChangedListener addOnScrollChangedListener@{
            // Guards against a scroll event delivered after onDestroyView has cleared the binding.
            if (_binding == null) return@addOnScrollChangedListener
            val scrollY = binding.scrollView.scrollY

            // At the very top the first non-empty section wins: promos, else point deals. Ongoing
            // offers are not picked at scrollY 0 by these checks.
            if (scrollY == 0 && availablePromosAdapter!!.itemCount > 0) {
                binding.offerTab.selectPromoTab()
                return@addOnScrollChangedListener
            }
            if (scrollY == 0 && pointDealsAdapter!!.itemCount > 0) {
                binding.offerTab.selectPointDealsTab()
                return@addOnScrollChangedListener
            }
            // True only when scrolled to the end. Example: last child bottom 2400, view height
            // 1600, scrollY 800 gives 2400 - 2400 = 0, so ongoing offers is selected if it has
            // items, otherwise point deals. The scrollY != 0 check keeps a short, unscrollable
            // page out of this branch.
            if ((binding.scrollView.getChildAt(binding.scrollView.childCount - 1).bottom - (binding.scrollView.height + scrollY)) == 0 && scrollY != 0) {
                if (ongoingOffersAdapter!!.itemCount > 0) {
                    binding.offerTab.selectOngoingTab()
                    return@addOnScrollChangedListener
                }
                if (pointDealsAdapter!!.itemCount > 0) {
                    binding.offerTab.selectPointDealsTab()
                    return@addOnScrollChangedListener
                }
            }
            // Otherwise the tab follows whichever non-empty section's vertical range [top, bottom)
            // contains scrollY; if none matches, the current tab is left as is.
            if (availablePromosAdapter!!.itemCount > 0 && scrollY >= binding.availablePromoList.top && scrollY < binding.availablePromoList.bottom) {
                binding.offerTab.selectPromoTab()
            } else if (pointDealsAdapter!!.itemCount > 0 && scrollY >= binding.pointDealsList.top && scrollY < binding.pointDealsList.bottom) {
                binding.offerTab.selectPointDealsTab()
            } else if (ongoingOffersAdapter!!.itemCount > 0 && scrollY >= binding.ongoingOffersList.top && scrollY < binding.ongoingOffersList.bottom) {
                binding.offerTab.selectOngoingTab()
            }
        }
        binding.scrollView.viewTreeObserver.addOnScrollChangedListener(scrollChangedListener)
    }

    /**
     * The presenter comes from the Injector component and receives this fragment as its view;
     * detachView in onDestroyView ends that link.
     */
    private fun attachPresenter() {
        presenter = Injector.component().getCommissionApi()
        presenter?.attachView(this)
    }

    private fun openPromotions(view: View?) {
        startActivity(Intent(baseActivity, PromotionActivity::class.java))
    }

    /**
     * Routing order: a non-empty food-collection deeplink opens through RestaurantUtils, any other
     * non-empty deeplink goes to AppCardLauncher, and with no deeplink the restaurant screen opens
     * only if the restaurant is deliverable; otherwise nothing opens but the click is still
     * tracked.
     */
    override fun onAppCardClicked(appCardEntity: AppCardEntity) {
        tracker.logEvent("FV2_OffersAppCard")
        val restaurant = appCardEntity.restaurant
        val deeplink = appCardEntity.deeplink
        // A missing flag counts as opening inside the app.
        val shouldOpenInApp = appCardEntity.shouldOpenInApp ?: true

        when {
            deeplink.isNotEmpty() && RestaurantUtils.isFoodCollectionDeepLink(deeplink) ->
                RestaurantUtils.openDeepLink(context, deeplink)

            deeplink.isNotEmpty() ->
                AppCardLauncher.launch(context, deeplink, shouldOpenInApp)

            RestaurantUtils.isDeliverable(
                context,
                restaurant,
                CartManager.deliveryInfo,
            ) -> {
                val intent = Intent(context, RestaurantInfoActivity::class.java)
                intent.putExtra("key_restaurant_id", restaurant?.id)
                intent.putExtra("key_restaurant_name", restaurant?.name)
                context?.startActivity(intent)
            }
        }
        trackAppCardClick(appCardEntity.id)
    }

    private fun trackAppCardClick(appCardId: String?) {
        val bundle = Bundle()
        bundle.putString("App Card Id", appCardId)
        tracker.logEvent("FV2_OffersAppCard", bundle)
    }

    /**
     * The listener is removed while the binding still exists, and the binding is cleared last so
     * detachView runs before it becomes unusable.
     */
    override fun onDestroyView() {
        scrollChangedListener?.let { binding.scrollView.viewTreeObserver.removeOnScrollChangedListener(it) }
        scrollChangedListener = null
        super.onDestroyView()
        presenter?.detachView()
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        // Deal click events are received only while the fragment is started.
        registerEventBus()
    }

    override fun onStop() {
        super.onStop()
        unregisterEventBus()
    }

    override fun showLoading() {
        binding.offerTab.visibility = View.GONE
    }

    override fun hideLoading() {
        binding.offerTab.showLoadingState()
        binding.availablePromoList.showErrorState()
    }

    override fun showSnackbar() {
        val noInternet = getString(R.string.no_internet_connection)
        showMessage(noInternet)
    }

    /**
     * Offline state hides the tab bar and shows the empty illustration and texts; sections already
     * shown are left as they are.
     */
    override fun showOffline() {
        binding.offerTab.resetTabs()
        binding.offerTab.visibility = View.GONE
        binding.emptyTitleText.visibility = View.VISIBLE
        binding.emptyDescriptionText.visibility = View.VISIBLE
        binding.emptyIllustration.visibility = View.VISIBLE
    }

    override fun hideProgress2() {
        addingPromoDialog?.closeSheet()
        addingPromoDialog = null
    }

    override fun hideRetry() {
        binding.availablePromoList.visibility = View.GONE
        binding.offerTab.hideAvailablePromo()
    }

    override fun showRetry() {
        binding.ongoingOffersList.showErrorState()
    }

    /**
     * The promo tab is shown again before the list is refilled, so a section hidden by an earlier
     * callback reappears when data arrives.
     */
    override fun showCategories(availablePromos: List<CategoryItem>) {
        binding.offerTab.showAvailablePromo()
        binding.availablePromoList.clearContent()
        availablePromosAdapter.replacePromos(availablePromos)
        binding.availablePromoList.showContent()
        binding.availablePromoList.setSeeAllVisible(availablePromos.size > availablePromosThreshold)
    }

    override fun showNoInternet() {
        binding.pointDealsList.showErrorState()
    }

    override fun showDeals(deals: List<Deal>) {
        // Example: 7 deals show the first 5 and make see-all visible; exactly 5 show all of them
        // with see-all hidden. subList returns a view of the original list, not a copy.
        val limitedDeals = if (deals.size       > pointDealsLimit) deals.subList(0, pointDealsLimit) else deals
        binding.offerTab.showPointDeals()
        binding.pointDealsList.clearContent()
        pointDealsAdapter.replaceDeals(limitedDeals)
        binding.pointDealsList.showContent()
        binding.pointDealsList.setSeeAllVisible(deals.size > pointDealsLimit)
    }

    /**
     * An empty deal result hides the ongoing offers section and its tab.
     */
    override fun showDealsEmpty() {
        binding.offerTab.hideOngoingOffers()
        binding.ongoingOffersList.visibility = View.GONE
    }

    override fun hideDeals() {
        addingPromoDialog =TitleMessageBottomSheet.create(
                getString(R.string.txt_adding_promo),
                getString(R.string.txt_adding_promo_details)
            )
        addingPromoDialog?.isCancelable = false
        addingPromoDialog?.show(childFragmentManager, TitleMessageBottomSheet::class.java.simpleName)
    }

    override fun showShimmer() {
        binding.availablePromoList.showErrorState()
    }

    override fun hideRefresh() {
        binding.offerTab.hidePointDeals()
        binding.pointDealsList.visibility = View.GONE
    }

    /**
     * Logs the promo name, then hands the promo at this adapter position to the presenter.
     */
    override fun onPromoClick(position: Int) {
        val categoryItem = availablePromosAdapter.getPromo(position)
        val bundle = Bundle()
        bundle.putString("Promo Code Name", categoryItem.name)
        tracker.logEvent("FV2_AvailablePromosAddPromo", bundle)
        presenter?.showCategory(categoryItem)
    }

    override fun showBanners(offers: List<AppCardEntity?>, tagName: String) {
        // Nulls are removed after the cap is applied, so if any of the first five are null, fewer
        // than five rows appear even when later items exist. See-all is based on the raw size,
        // nulls included.
        val limitedOffers = if (offers.size > ongoingOffersLimit) offers.subList(0, ongoingOffersLimit) else offers
        binding.offerTab.showOngoingOffers()
        binding.ongoingOffersList.clearContent()
        ongoingOffersAdapter.replaceOffers(limitedOffers.filterNotNull())
        // The tag name is passed to the adapter as its filter query after the rows are replaced.
        ongoingOffersAdapter.setFilterQuery(tagName)
        binding.ongoingOffersList.showContent()
        binding.ongoingOffersList.setSeeAllVisible(offers.size > ongoingOffersLimit)
    }

    /**
     * Delivered on the main thread, so it can start an activity directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDealClicked(event: ReferCountInfo) {
        // The event's count is used as the position in the point deals adapter, which holds at
        // most five deals.
        val deal = pointDealsAdapter.getDeal(event.count)
        startActivity(DealDetailsActivity.createIntent(context, deal))
        AppUtils.applySlideInRightTransition(activity)
    }

    override fun onResume() {
        super.onResume()

        // The first resume with a connection only triggers a full refresh; the cart flags are not
        // checked on that pass.
        if (!permissionGranted && AndroidUtils.isConnected(activity)) {
            permissionGranted = true
            presenter?.onRefresh()
            return
        }

        // Until a connected resume has happened, each resume only shows the no-connection message.
        if (!permissionGranted) {
            showSnackbar()
            return
        }

        val cartManager = IxdenixApplication.getInstance().cartManager
        when {
            // Only one flag is handled per resume: the promo flag is checked first, so if both are
            // set, the point deals flag waits for the next resume.
            cartManager.contains("available_promo_applied") -> {
                cartManager.remove("available_promo_applied")
                presenter?.onRefresh()
            }
            cartManager.contains("point_deals_applied") -> {
                cartManager.remove("point_deals_applied")
                presenter?.onBackPressed()
            }
        }
    }

    fun showPromoAddedSnackbar() {
        // Snackbar creation or showing can fail when the activity's content view is unavailable;
        // such exceptions are logged instead of crashing.
        try {
            val snackbar = Snackbar.make(
                baseActivity.findViewById(android.R.id.content),
                getString(R.string.txt_promo_has_been_added),
                Snackbar.LENGTH_LONG
            )
            // The View action opens the promotions screen.
            snackbar.setAction(getString(R.string.txt_view)) { view: View? -> openPromotions(view) }
            snackbar.show()
        } catch (e: Exception) {
            tracker.logException(e)
        }
    }

    override fun hideShimmer() {
        // Shows the promo-added message and then reloads all sections through the presenter.
        showPromoAddedSnackbar()
        presenter?.onRefresh()
    }

    companion object {
        /**
         * Takes no arguments; all data comes from the presenter after the view is created.
         */
        fun newInstance(): OffersFragment {
            return OffersFragment()
        }
    }
}
