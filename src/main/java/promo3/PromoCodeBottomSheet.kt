/*
 * Shows a bottom sheet where the user types a promo code, picks one from the available promos, or
 * browses points deals. PocketDealsPresenter supplies the data: tab 0 calls searchDeals with the
 * restaurant id and fills the list through showCategories, while tab 1 calls loadDeals and fills
 * it through showDeals. The chosen code goes back through PromoListener.onPromoApplied, and the
 * sheet then dismisses itself. The fragment methods run in this order: the dialog's show listener
 * captures the BottomSheetBehavior, onCreateView inflates the binding, and onViewCreated starts
 * the presenter before wiring the views. EventBus stays registered only between onResume and
 * onPause.
 */
package promo3

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.LinearLayoutManager
import analytics2.FoodAnalytics
import app.adapters.DealAdapter
import app.city.AppSettings
import app.food.checkout.FoodPromoAdapter
import app.holder.DealPurchasedEvent
import app.holder.ReferCountInfo
import app.pocket.PocketDealsPresenter
import app.pocket.PocketDealsView
import app.ui.binding.FoodPromoBinding
import app.util2.AndroidUtils
import app.util2.AppUtils
import app.util2.ToastDuration
import app.util2.registerBus
import app.util2.unregisterBus
import bottomsheet.TitleMessageBottomSheet
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.entities.pocket.Deal
import com.ixdenix.user.ui.pocket.dealdetails.view.DealDetailsActivity
import app.di4.TransferComponentFactory
import di.getAppComponent
import food.model.FoodPromo
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PromoCodeBottomSheet(private val restaurantId: String = "") : BottomSheetDialogFragment(),
    FoodPromoAdapter.FoodPromoListener,
    PocketDealsView, View.OnClickListener {

    /**
     * Set in initPresenter and detached in onDestroyView, so onDestroyView relies on onViewCreated
     * having run first.
     */
    private lateinit var presenter: PocketDealsPresenter
    private var promoListener: PromoListener? = null
    private var promoAdapter: FoodPromoAdapter? = null
    private var dealAdapter: DealAdapter? = null
    /**
     * Stays null until the dialog is shown, so showCategories and updateKeyboardVisibility do
     * nothing to the sheet state before then.
     */
    private var behavior: BottomSheetBehavior<*>? = null
    /**
     * 0 selects the available-promos tab and 1 the points-deals tab. It starts at 0, matching the
     * first searchDeals call.
     */
    private var selectedTab = 0
    private lateinit var userId: String
    private var loadingDialog: TitleMessageBottomSheet? = null
    private var binding: FoodPromoBinding? = null
    /**
     * Kept in a field so that onDestroyView removes the same listener instance that setupViews
     * added.
     */
    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        updateKeyboardVisibility(this@PromoCodeBottomSheet)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog =
            BottomSheetDialog(requireContext(), R.style.BottomSheetInputDialogStyle)
        dialog.setOnShowListener { di ->
            onDialogShow(
                this@PromoCodeBottomSheet,
                di
            )
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FoodPromoBinding.inflate(inflater)
        return binding?.rootContainer
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding?.rootContainer?.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
        presenter.detachView()
        binding = null
    }

    override fun onPause() {
        super.onPause()
        unregisterBus(this)
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onPurchasedDeal(event: DealPurchasedEvent) {
        // The sticky event is removed so that it is handled only once. Because the bus is
        // registered in onResume, a purchase made while the sheet is paused is still delivered on
        // return. If tab 0 is already selected, selectTab returns early and nothing reloads.
        EventBus.getDefault().removeStickyEvent(DealPurchasedEvent::class.java)
        selectTab(0)
    }

    override fun onResume() {
        super.onResume()
        registerBus(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initPresenter()
        setupViews()
        // A sheet the system recreates has lost its restaurant and listener, so it closes and the
        // checkout's promo row opens a new one.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    /**
     * Adds the fragment through a commit. An IllegalStateException, as thrown when state is
     * already saved, is logged instead of crashing.
     */
    override fun show(fragmentManager: FragmentManager, tag: String?) {
        try {
            val transaction: FragmentTransaction = fragmentManager.beginTransaction()
            transaction.add(this, tag)
            transaction.commit()
        } catch (exception: IllegalStateException) {
            IxdenixApplication.getInstance().errorLogger.logException(exception)
        }
    }

    fun setPromoListener(promoListener: PromoListener) {
        this.promoListener = promoListener
    }

    private fun bindPromoTextWatcher() {
        binding?.let {
            // PromoTextWatcher enables the apply button and shows the length error as the user
            // types.
            it.addPromoField.editText.addTextChangedListener(PromoTextWatcher(it, this))
        }

    }

    private fun resetPromoInput() {
        binding?.let {
            with(it.addPromoField) {
                // Clears the text, resets the field's error state and drops focus, then hides the
                // keyboard.
                setText(null)
                refresh()
                editText.clearFocus()
            }
        }
        hideKeyboard()
    }

    private fun hideKeyboard() {
        val imm =
            activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        binding?.let {
            imm.hideSoftInputFromWindow(it.addPromoField.editText.windowToken, 0)
        }
    }

    private fun initPresenter() {
        // The presenter attaches this view before searchDeals runs, so promo results for tab 0 can
        // come back through the view callbacks.
        TransferComponentFactory.builder().setDependencies(getAppComponent()).build().getTransferConfigApi().let {
            presenter = it
            it.attachView(this)
            it.searchDeals(restaurantId)
        }
        userId = AppSettings.getInstance(requireContext()).userUuid
    }

    private fun setupViews() {
        binding?.let {
            // Without pocket registration, the points tab is hidden and the promos tab takes
            // weight 2 to fill the row. It also gets no click listener, since there is no other
            // tab to switch to.
            val isPocket = AppSettings.getInstance(context).isPocketRegistered
            it.pointsTab.visibility = if (isPocket) View.VISIBLE else View.GONE
            if (!isPocket) {
                val params = it.availablePromoTab.layoutParams as LinearLayout.LayoutParams
                params.weight = 2.0f
            } else {
                it.availablePromoTab.setOnClickListener(
                    this@PromoCodeBottomSheet
                )
            }
            it.addPromoField.editText.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.text_color_normal
                )
            )
            it.promoList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            it.pointsTab.setOnClickListener(this)
            it.crossIcon.setOnClickListener(this)
            it.cancelButton.setOnClickListener(this)
            it.applyButton.setOnClickListener(this)
            // The button stays disabled until the text watcher sees 1 to 30 characters.
            it.applyButton.isEnabled = false
            bindPromoTextWatcher()
            it.rootContainer.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        }
    }

    private fun selectTab(tab: Int) {
        // Reselecting the current tab neither restyles nor reloads anything.
        if (selectedTab == tab) return
        selectedTab = tab
        binding?.let {
            if (tab == 0) {
                it.availablePromoTab.setBackgroundResource(R.drawable.bg_light_red_8dp_round)
                it.availablePromoTab.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.colorRed
                    )
                )
                it.pointsTab.setBackgroundResource(0)
                it.pointDealsText.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.colorDeepDarkerGray
                    )
                )
            } else {
                it.pointsTab.setBackgroundResource(R.drawable.bg_light_red_8dp_round)
                it.pointDealsText.setTextColor(ContextCompat.getColor(context, R.color.colorRed))
                it.availablePromoTab.setBackgroundResource(0)
                it.availablePromoTab.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.colorDeepDarkerGray
                    )
                )
            }
        }
        // Each switch reloads data: tab 0 searches promos for this restaurant, and tab 1 loads
        // points deals.
        if (tab == 0) {
            presenter.searchDeals(restaurantId)
        } else {
            presenter.loadDeals()
        }
    }

    /**
     * Passes the presenter's promo string straight to the listener and closes the sheet.
     */
    override fun showSearchHint(promo: String) {
        promoListener?.onPromoApplied(promo)
        dismissAllowingStateLoss()
    }

    override fun getBaseActivity(): Activity = activity as Activity

    override fun showProgress() = showProgressBar()

    override fun hideProgress() = hideProgressBar()

    override fun checkInternet(): Boolean = AndroidUtils.isConnected(requireContext())

    override fun showMessage(message: String?) = showError(message ?: "")

    override fun showSnackbar(message: String?, duration: Int) = showError(message ?: "")

    /**
     * Context resolves to the host activity through getBaseActivity.
     */
    override fun getContext(): Context = getBaseActivity()

    override fun showError(msg: String) {
        AppUtils.showToast(msg, ToastDuration.LONG)
    }

    /**
     * Shows the empty container with the no-promo illustration and text; the promo list is left as
     * it is.
     */
    override fun showRetry() {
        binding?.let {
            it.emptyContainer.visibility = View.VISIBLE
            it.emptyIcon.setImageResource(R.drawable.img_illustration_no_promo)
            it.emptyTitleText.text = getString(R.string.text_no_promo)
            it.emptyDescText.text = getString(R.string.txt_no_promo_details_food)
        }
    }

    /**
     * Shows a non-cancelable "adding promo" sheet as a child fragment, and hideDealsProgress
     * closes it. The keyboard is hidden first.
     */
    override fun showEmptyView() {
        hideKeyboard()
        loadingDialog =
            TitleMessageBottomSheet.create(getString(R.string.txt_adding_promo), getString(R.string.txt_adding_promo_details))
        loadingDialog?.isCancelable = false
        loadingDialog?.show(childFragmentManager, TitleMessageBottomSheet::class.java.simpleName)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun OnDealClicked(event: ReferCountInfo) {
        // event.count is used as the position into the current deal adapter. When no deals adapter
        // exists or no deal is found, nothing happens.
        val deal = dealAdapter?.getDeal(event.count)
        deal?.let {
            FoodAnalytics.logDealClick(it.title ?: "", it.price.toString(), userId)
            startActivity(DealDetailsActivity.createIntent(context, it))
            AppUtils.applySlideInRightTransition(activity)
        }
    }

    override fun showDeals(dealList: List<Deal>) {
        // The adapter is always rebuilt and stored for OnDealClicked, but it is attached to the
        // list only when the points tab is selected.
        dealAdapter = DealAdapter(context, dealList)
        if (selectedTab == 1) {
            binding?.let {
                it.emptyContainer.visibility = View.GONE
                it.promoList.visibility = View.VISIBLE
                it.promoList.adapter = dealAdapter
            }
        }
    }

    override fun onPromoSelected(foodPromoCode: String) {
        FoodAnalytics.logApplyPromoClick(foodPromoCode, restaurantId, userId)
        // selectCategory receives the promo code the user picked.
        presenter.selectCategory(foodPromoCode)
    }

    override fun showProgressBar() {
        binding?.let {
            it.shimmerLayout.visibility = View.VISIBLE
            it.emptyContainer.visibility = View.GONE
            it.promoList.visibility = View.GONE
        }
    }

    /**
     * Shows the no-deals illustration and text in the empty container.
     */
    override fun showDealsProgress() {
        binding?.let {
            it.emptyContainer.visibility = View.VISIBLE
            it.emptyIcon.setImageResource(R.drawable.img_illustration_no_deals)
            it.emptyTitleText.text = getString(R.string.txt_no_deal_available)
            it.emptyDescText.text = getString(R.string.txt_no_deal_details)
        }
    }

    override fun hideDealsProgress() {
        loadingDialog?.closeSheet()
        loadingDialog = null
    }

    override fun showCategories(promoList: ArrayList<FoodPromo>) {
        // The list is shown and the sheet expanded only when tab 0 is selected. Otherwise the
        // adapter is just stored.
        promoAdapter = FoodPromoAdapter(promoList, this)
        if (selectedTab == 0) {
            binding?.let {
                it.emptyContainer.visibility = View.GONE
                it.promoList.visibility = View.VISIBLE
                it.promoList.adapter = promoAdapter
            }
            behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun hideProgressBar() {
        binding?.let {
            it.shimmerLayout.visibility = View.GONE
        }

    }

    /**
     * Logs the copy, hands the code back and closes the sheet. dismissAllowingStateLoss does not
     * throw when state is already saved.
     */
    override fun onPromoCopied(foodPromoCode: String) {
        FoodAnalytics.logAddedPromoClick(foodPromoCode, restaurantId, userId)
        promoListener?.onPromoApplied(foodPromoCode)
        dismissAllowingStateLoss()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvAvailablePromoTab -> {
                selectTab(0)
            }
            R.id.llPointsTab -> {
                FoodAnalytics.logPointsDealTab(restaurantId, userId)
                selectTab(1)
            }
            R.id.ivCross -> dismissAllowingStateLoss()
            R.id.btnCancel -> resetPromoInput()
            R.id.btnApply -> {
                // Sends whatever the input field holds, without any further check here.
                promoListener?.onPromoApplied(binding?.addPromoField?.text.toString())
                dismissAllowingStateLoss()
            }
            else -> {}
        }
    }

    interface PromoListener {
        /**
         * call back to get applied promo by users.
         *
         * @param promoCode applied promoCode
         */
        fun onPromoApplied(promoCode: String)
    }

    companion object {
        /**
         * Compares the root view height with the bottom of the visible window frame, plus a 16dp
         * margin. Example: root 2000px, visible bottom 1200px and margin 48px give 848 > 300, so
         * the sheet expands and the apply/cancel row shows. With the keyboard closed, 0 + 48 = 48
         * < 300, so the row hides.
         */
        private fun updateKeyboardVisibility(sheet: PromoCodeBottomSheet) {
            val r = Rect()
            sheet.binding?.let {
                it.rootContainer.getWindowVisibleDisplayFrame(r)
                val heightDiff = it.rootContainer.rootView.height - r.bottom
                val margin = sheet.context.resources.getDimensionPixelSize(R.dimen.default_16dp)
                // The keyboard counts as shown when it hides more than 15% of the root view
                if ((heightDiff + margin) > it.rootContainer.rootView.height * 0.15) {
                    sheet.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
                    it.actionContainer.visibility = View.VISIBLE
                } else {
                    it.actionContainer.visibility = View.GONE
                }
            }
        }

        private fun onDialogShow(sheet: PromoCodeBottomSheet, di: DialogInterface) {
            // Looks up the Material sheet container by its design_bottom_sheet id. Its behavior
            // gets a 490dp peek height and is made non-hideable, so dragging down does not hide
            // the sheet.
            val dialog = di as BottomSheetDialog
            val bottomSheet =
                dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                sheet.behavior = BottomSheetBehavior.from(bottomSheet)
                sheet.behavior?.peekHeight = AppUtils.dpToPx(490f, sheet.context)
                sheet.behavior?.isHideable = false
            }
        }
    }
}
