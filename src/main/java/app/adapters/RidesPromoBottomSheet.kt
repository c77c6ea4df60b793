/*
 * Shows a bottom-sheet dialog where a rider picks or types a promo code, or browses point deals on
 * a second tab, and reports the chosen code through a PromoSelectionListener before dismissing.
 * newInstance packs the request config and any applied promo into arguments. setupViews wires the
 * views and attaches a PromosPresenter, which calls back into the PromosView methods here to show
 * progress, lists, empty states and results. Row taps arrive as EventBus events, which are
 * received only between onResume and onPause. The binding lives from onCreateView to
 * onDestroyView, and getBinding throws outside that window.
 */
package app.adapters

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.domain.model.rides.RidesAvailablePromosRequest
import com.ixdenix.user.entities.pocket.Deal
import com.ixdenix.user.ui.pocket.dealdetails.view.DealDetailsActivity
import com.ixdenix.user.ui.rides.promo.model.RidesSelectedPromoInfo

import app.city.AppSettings
import food.model.Injector
import adapters.DealAdapter
import app.holder.DealPurchasedEvent
import app.holder.ItemCountInfo
import app.holder.ReferCountInfo
import app.promo.model.AppliedRidesAvailableCode
import app.ui.binding.PromoVisibilityDialogBinding
import app.util2.AndroidUtils
import app.util2.AppUtils
import app.util2.ToastDuration
import app.util2.postDelayedAction
import app.util2.registerBus
import app.util2.unregisterBus
import bottomsheet.TitleMessageBottomSheet
import promos.PromosPresenter
import promos.PromosView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RidesPromoBottomSheet : BottomSheetDialogFragment(), PromosView, View.OnClickListener {

    private lateinit var presenter: PromosPresenter
    private var loadingDialog: TitleMessageBottomSheet? = null
    private var promoAdapter: PromoAdapter? = null
    private var dealAdapter: DealAdapter? = null
    /**
     * 0 is the available-promos tab and 1 is the points-deals tab; starting at 0 means
     * selectTab(0) does nothing until tab 1 has been chosen.
     */
    private var selectedTab = 0
    private var binding: PromoVisibilityDialogBinding? = null
    private val eventTracker = IxdenixApplication.getInstance().errorLogger
    /**
     * Set only in the dialog's show listener, so it stays null until the sheet is on screen; every
     * use goes through safe calls.
     */
    private var sheetBehavior: BottomSheetBehavior<*>? = null
    /**
     * Read from arguments in setupViews and handed to each new PromoAdapter.
     */
    private var appliedPromo: RidesSelectedPromoInfo? = null
    private var selectionListener: PromoSelectionListener? = null

    companion object {
        /**
         * The applied promo is stored only when non-null, which is why setupViews checks
         * containsKey before reading it.
         */
        fun newInstance(rqRidesPromoConfig: RidesAvailablePromosRequest, appliedPromo: RidesSelectedPromoInfo?): RidesPromoBottomSheet {
            val popup = RidesPromoBottomSheet()
            val args = Bundle()
            args.putParcelable("key_estimated_config", rqRidesPromoConfig)
            if (appliedPromo != null) {
                args.putParcelable("key_applied_promo", appliedPromo)
            }
            popup.arguments = args
            return popup
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), R.style.BottomSheetInputDialogStyle)
        // design_bottom_sheet exists only once the dialog is shown, so the behavior is configured
        // in the show listener rather than here.
        dialog.setOnShowListener {
            setupBottomSheet(this, it)
        }
        return dialog
    }

    private fun setupBottomSheet(popup: RidesPromoBottomSheet, dialogInterface: DialogInterface) {
        val dialog = dialogInterface as BottomSheetDialog
        val design_bottom_sheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        design_bottom_sheet?.let {
            popup.sheetBehavior = BottomSheetBehavior.from(design_bottom_sheet)
            // The peek height is 490dp converted to pixels; with hideable false, dragging down
            // does not hide the sheet.
            popup.sheetBehavior?.setPeekHeight(AppUtils.dpToPx(490f, popup.context))
            popup.sheetBehavior?.setHideable(false)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = PromoVisibilityDialogBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    private fun setupViews() {
        val isPointsTabVisible = AppSettings.getInstance(context).isPocketRegistered

        binding?.pointsTab?.visibility = if (isPointsTabVisible) View.VISIBLE else View.GONE

        // With no points tab, the promo tab takes weight 2 to fill the row, and it gets no click
        // listener because there is nothing to switch to.
        if (!isPointsTabVisible) {
            (binding?.availablePromoTab?.layoutParams as LinearLayout.LayoutParams).weight = 2f
        } else {
            binding?.availablePromoTab?.setOnClickListener(this)
        }

        binding?.addPromoInput?.editText?.setTextColor(ContextCompat.getColor(context, R.color.text_color_normal))
        binding?.addPromoInput?.editText?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
        binding?.promoList?.layoutManager = LinearLayoutManager(context)

        binding?.pointsTab?.setOnClickListener(this)
        binding?.crossIcon?.setOnClickListener(this)
        binding?.cancelButton?.setOnClickListener(this)
        binding?.applyButton?.setOnClickListener(this)
        // Apply starts disabled; the text watcher below is the only thing here that enables it.
        binding?.applyButton?.isEnabled = false
        addPromoTextWatcher()

        // Runs on every layout pass of the dialog; onDestroyView removes it before the binding is
        // cleared.
        binding?.rootLayout?.viewTreeObserver?.addOnGlobalLayoutListener(layoutListener)

        if (requireArguments().containsKey("key_applied_promo")) {
            // The !! throws if the key exists but the value is not a RidesSelectedPromoInfo.
            appliedPromo = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) requireArguments().getParcelable("key_applied_promo", RidesSelectedPromoInfo::class.java)
            else requireArguments().getParcelable<Parcelable>("key_applied_promo") as? RidesSelectedPromoInfo)!!
        }

        // presenter is lateinit, and onDestroyView calls detachView on it, so this step must run
        // for each created view.
        presenter = Injector.component().promosPresenter()
        presenter.attachView(this)
    }

    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener { adjustForKeyboard(this) }

    /**
     * Treats the keyboard as open when the hidden part of the screen plus 16dp exceeds 15% of the
     * root height. Example: height 2000, visible bottom 1200, 16dp = 48 gives 848 > 300, so the
     * sheet expands and the action buttons show. With no keyboard, the bottom is near 2000, giving
     * about 48, so the actions hide.
     */
    private fun adjustForKeyboard(binding: RidesPromoBottomSheet) {
        with(binding) {
            val r = Rect()
            getBinding().rootLayout.getWindowVisibleDisplayFrame(r)
            val screenHeight = getBinding().rootLayout.rootView.height

            val keypadHeight = screenHeight - r.bottom + context.resources.getDimensionPixelSize(R.dimen.default_16dp)
            if (keypadHeight > screenHeight * 0.15) { // 0.15 ratio is perhaps enough to determine keypad height.
                // keyboard is opened
                sheetBehavior?.setState(BottomSheetBehavior.STATE_EXPANDED)
                getBinding().actionContainer.visibility = View.VISIBLE
            } else {
                getBinding().actionContainer.visibility = View.GONE
                // keyboard is closed
            }
        }
    }

    private fun addPromoTextWatcher() {
        getBinding().addPromoInput.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (s == null) return
                // Apply is enabled for 1 to 30 characters; a 31-character code disables it and
                // shows the invalid-code error, while anything shorter calls refresh instead.
                getBinding().applyButton.isEnabled = s.toString().isNotEmpty() && s.toString().length <= 30
                if (s.toString().length > 30) getBinding().addPromoInput.showError(getString(R.string.txt_invalid_promo_code))
                else getBinding().addPromoInput.refresh()
            }
        })
    }

    private fun selectTab(selectedTab: Int) {
        // Re-selecting the current tab returns early, so it neither restyles nor reloads.
        if (this.selectedTab == selectedTab) {
            return
        }
        this.selectedTab = selectedTab
        if (selectedTab == 0) {
            getBinding().availablePromoTab.setBackgroundResource(R.drawable.bg_light_red_8dp_round)
            getBinding().availablePromoTab.setTextColor(ContextCompat.getColor(context, R.color.colorRed))
            getBinding().pointsTab.setBackgroundResource(0)
            getBinding().pointDealsText.setTextColor(ContextCompat.getColor(context, R.color.colorDeepDarkerGray))
            // Tab 0 calls clearPromo and tab 1 calls loadPromos. The results come back through
            // showPromoItems or showDeals, which attach their adapter only if that tab is still
            // selected.
            presenter.clearPromo()
        } else {
            getBinding().pointsTab.setBackgroundResource(R.drawable.bg_light_red_8dp_round)
            getBinding().pointDealsText.setTextColor(ContextCompat.getColor(context, R.color.colorRed))
            getBinding().availablePromoTab.setBackgroundResource(0)
            getBinding().availablePromoTab.setTextColor(ContextCompat.getColor(context, R.color.colorDeepDarkerGray))
            presenter.loadPromos()
        }
    }

    private fun showKeyboard() {
        // Focus is requested first so that showSoftInput has a focused view to open the keyboard
        // for.
        getBinding().addPromoInput.editText.requestFocus()
        val inputManager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.showSoftInput(getBinding().addPromoInput.editText, 0)
    }

    override fun hideKeyboard() {
        val inputManager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.hideSoftInputFromWindow(getBinding().addPromoInput.editText.windowToken, 0)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRidesAvailablePromoClicked(countInfo: ItemCountInfo) {
        if (!checkInternet()) {
            return
        }
        promoAdapter?.let {
            val appliedRidesAvailableCode = it.getPromo(countInfo.count)
            if (appliedRidesAvailableCode.isApplied) {
                it.setSelectedPosition(countInfo.count)

                val ridesSelectedPromoInfo = RidesSelectedPromoInfo(
                        appliedRidesAvailableCode.code,
                        appliedRidesAvailableCode.rideType,
                        appliedRidesAvailableCode.isIntercityPromo)
                selectionListener?.onPromoSelected(ridesSelectedPromoInfo)
                dismissAllowingStateLoss()
            } else {
                eventTracker.logEvent("RV2_AddPromoFromPromoViz")
                presenter.onApplyPromo(appliedRidesAvailableCode.code, true)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun OnDealClicked(refer: ReferCountInfo) {
        dealAdapter?.let {
            val deal: Deal? = it.getDeal(refer.count)
            if (deal != null) {
                eventTracker.logEvent("RV2_ClickOnPoints")
                startActivity(DealDetailsActivity.createIntent(context, deal))
                AppUtils.applySlideInRightTransition(activity)
            }
        }
    }

    /**
     * Sticky, so a purchase posted while this sheet was paused and unregistered is still delivered
     * on the next registerBus. Removing the sticky event makes it handled once.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onPurchasedDeal(dealPurchasedEvent: DealPurchasedEvent) {
        EventBus.getDefault().removeStickyEvent(DealPurchasedEvent::class.java)
        // Returns to the promo tab; when that tab is already selected, selectTab returns early.
        selectTab(0)
    }

    override fun showProgress() {
        // Shimmer replaces both the list and the empty state; hideProgress removes only the
        // shimmer, leaving the next show call to reveal content.
        binding?.shimmer?.visibility = View.VISIBLE
        binding?.emptyContainer?.visibility = View.GONE
        binding?.promoList?.visibility = View.GONE
    }

    override fun hideProgress() {
        binding?.shimmer?.visibility = View.GONE
    }

    override fun showLoading() {
        hideKeyboard()
        // Hides the keyboard, then shows a non-cancelable sheet in the child fragment manager;
        // hideLoading nulls the reference, so a second hideLoading does nothing.
        loadingDialog = TitleMessageBottomSheet.create(getString(R.string.txt_adding_promo), getString(R.string.txt_adding_promo_details))
        loadingDialog?.isCancelable = false
        loadingDialog?.show(childFragmentManager, TitleMessageBottomSheet::class.java.simpleName)
    }

    override fun hideLoading() {
        loadingDialog?.closeSheet()
        loadingDialog = null
    }

    override fun getAvailablePromosRequest(): RidesAvailablePromosRequest {
        // newInstance always stores this key; the !! throws if the arguments lack it.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) requireArguments().getParcelable("key_estimated_config", RidesAvailablePromosRequest::class.java)!!
        else (requireArguments().getParcelable<Parcelable>("key_estimated_config") as? RidesAvailablePromosRequest)!!
    }

    override fun showPromoItems(promoList: ArrayList<AppliedRidesAvailableCode>) {
        // A new adapter is built on every call. It is attached, and the sheet expanded, only while
        // tab 0 is selected.
        promoAdapter = PromoAdapter(context, promoList, appliedPromo)
        if (selectedTab == 0) {
            getBinding().emptyContainer.visibility = View.GONE
            getBinding().promoList.visibility = View.VISIBLE
            getBinding().promoList.adapter = promoAdapter
            sheetBehavior?.setState(BottomSheetBehavior.STATE_EXPANDED)
        }
    }

    override fun showNoPromos() {
        // Reuses the shared empty container with the no-deals illustration and texts; promoList
        // visibility is left as it is.
        getBinding().emptyContainer.visibility = View.VISIBLE
        getBinding().emptyIllustration.setImageResource(R.drawable.img_illustration_no_deals)
        getBinding().emptyTitle.text = getString(R.string.txt_no_deal_available)
        getBinding().emptyDescription.text = getString(R.string.txt_no_deal_details)
    }

    override fun clearPromoInput() {
        // Shows the same empty container with the no-promo illustration and ride texts.
        getBinding().emptyContainer.visibility = View.VISIBLE
        getBinding().emptyIllustration.setImageResource(R.drawable.img_illustration_no_promo)
        getBinding().emptyTitle.text = getString(R.string.txt_no_promo_available)
        getBinding().emptyDescription.text = getString(R.string.txt_no_promo_details_ride)
    }

    private fun clearPromoInput2() {
        // Used by the cancel button: it empties the input, clears focus and closes the keyboard.
        getBinding().addPromoInput.setText(null)
        getBinding().addPromoInput.refresh()
        getBinding().addPromoInput.editText.clearFocus()
        hideKeyboard()
    }

    /**
     * Throws before onCreateView and after onDestroyView, when binding is null.
     */
    private fun getBinding(): PromoVisibilityDialogBinding = binding!!

    override fun showSnackbar(message: String, duration: Int) {
        // Anchors the snackbar to the dialog's decor view so it appears over the sheet.
        val view = dialog?.window?.decorView
        AppUtils.showSnackbar(view, message, 0)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvAvailablePromoTab -> selectTab(0)
            R.id.llPointsTab -> {
                selectTab(1)
                eventTracker.logEvent("RV2_PointsDealsTab")
            }
            R.id.ivCross -> dismissAllowingStateLoss()
            R.id.btnCancel -> clearPromoInput2()
            // Apply needs a connection; the typed text goes to the one-argument onApplyPromo, and
            // the result returns through the view callbacks.
            R.id.btnApply -> if (checkInternet()) {
                presenter.onApplyPromo(getBinding().addPromoInput.text.toString())
                eventTracker.logEvent("RV2_ApplyPromoButton")
            }
        }
    }

    override fun showDeals(dealList: List<Deal>) {
        // Builds a fresh DealAdapter each time, attaching it only if the points tab is still
        // selected.
        dealAdapter = DealAdapter().also { it.replaceDeals(dealList) }
        if (selectedTab == 1) {
            getBinding().emptyContainer.visibility = View.GONE
            getBinding().promoList.visibility = View.VISIBLE
            getBinding().promoList.adapter = dealAdapter
        }
    }

    override fun onPromoApplied(promo: String) {
        // Reports only the code string, then closes the sheet.
        selectionListener?.onPromoSelected(RidesSelectedPromoInfo(promo))
        dismissAllowingStateLoss()
    }

    override fun showMessage(message: String) {
        showSnackbar(message, 0)
    }

    override fun showError(msg: String) {
        AppUtils.showToast(msg, ToastDuration.LONG)
    }

    override fun showPromoResult(msg: String, isSuccess: Boolean) {
        selectTab(selectedTab)
        // On failure, the error shows on the input, Apply is disabled until the text changes, and
        // the keyboard reopens after 200 ms so the code can be retyped.
        if (isSuccess) {
            showMessage(msg)
        } else {
            binding?.addPromoInput?.showError(msg)
            binding?.applyButton?.isEnabled = false
            postDelayedAction({ showKeyboard() }, 200)
        }
    }

    override fun onPause() {
        super.onPause()
        // Events posted while paused are missed, except the sticky DealPurchasedEvent, which
        // arrives on the next onResume.
        unregisterBus(this)
    }

    override fun onResume() {
        super.onResume()
        registerBus(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The listener is removed before binding is nulled, because adjustForKeyboard calls
        // getBinding and would throw on a later layout pass.
        binding?.rootLayout?.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
        presenter.detachView()
        binding = null
    }

    override fun getBaseActivity(): Activity {
        return activity as Activity
    }

    override fun getContext(): Context {
        // context in this class resolves to this override, so resource and adapter calls use the
        // host activity.
        return baseActivity
    }

    override fun checkInternet(): Boolean {
        // When offline, shows the no-connection snackbar and returns false so callers stop before
        // contacting the presenter.
        if (!AndroidUtils.isConnected(baseActivity)) {
            showMessage(getString(R.string.no_internet_connection))
            return false
        }
        return true
    }

    fun interface PromoSelectionListener {
        /**
         * The parameter is nullable, but this class only passes non-null infos.
         */
        fun onPromoSelected(data: RidesSelectedPromoInfo?)
    }

    /**
     * Without a listener, selections still dismiss the sheet but report nothing.
     */
    fun setSelectionListener(callBack: PromoSelectionListener) {
        selectionListener = callBack
    }

}
