/*
 * Shows a paged list of parcel history in a RecyclerView, loading pages through a presenter and
 * letting the user open an entry in one of two screens or rate it. Loading starts in
 * refreshHistory, which resets to page 1 and clears the list, while the scroll listener asks for
 * later pages. The presenter answers through showHistory, which appends the items and works out
 * from the total count whether more pages exist. historyEntities backs the adapter and can hold a
 * cancel-switch header, history entries and a ConstantTwoHundred end item, and each change to it
 * is followed by a matching adapter notify call. The binding exists only from onCreateView to
 * onDestroyView, so getBinding must not run outside that span.
 */
package app.parcel.history

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.entities.parcel.ParcelHistoryEntity
import com.ixdenix.user.ui.parcels.details.view.PrireToActivity
import com.ixdenix.user.ui.parcels.home.view.GalsaTixView
import com.ixdenix.user.ui.parcels.home.view.GalsaTixView.RatingListener
import com.ixdenix.user.ui.parcels.ontransit.view.ParcelTransitActivity
import app.common.callback.BaseFragment
import app.history.HistoryAdapter
import app.parcel.model.ParcelInfo
import app.parcel.model.GalsaTix
import app.ui.binding.DialogGalsaTixBinding
import app.ui.binding.FragmentOrderHistoryBinding
import app.ui.component.PrireToMapper
import app.ui.ongoing.HistoryListItem
import app.ui.util.openParcelHome
import app.util2.AppUtils
import app.util2.UnavailableDialogHelper
import app.util2.postDelayedAction
import constants.CancelledHeaderItem
import constants.ConstantTwoHundred
import di.createWalletProvider
import dialogs.LoadingDialog
import parcel.history.ParcelHistoryPresenter
import parcel.history.ParcelHistoryView

/**
 * Acts as the presenter's view, the adapter's item listener, the swipe-refresh listener and the
 * click handler for the retry and request buttons, so all of these callbacks meet in this one
 * class.
 */
class ParcelHistoryFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener, ParcelHistoryView,
    HistoryAdapter.ItemListener, View.OnClickListener {

    /**
     * Set in onCreateView and cleared in onDestroyView; getBinding dereferences it with !!, so it
     * throws if called while this is null.
     */
    private var binding: FragmentOrderHistoryBinding? = null

    /**
     * Last rating the user submitted, or 0 if none; showEmptyState passes it on to the review
     * request.
     */
    private var ratingValue = 0
    /**
     * True during the two seconds after a handled click; while set, adapter clicks and the request
     * button are ignored.
     */
    private var isClickLocked = false
    private var adapter: HistoryAdapter? = null
    private var presenter: ParcelHistoryPresenter? = null
    private var ratingDialog: LoadingDialog? = null
    /**
     * Holds mixed item types, so code that reads a history entry casts the item at that position
     * to ParcelHistoryEntity.
     */
    private val historyEntities = ArrayList<HistoryListItem>()



    /**
     * Cleared by the scroll listener as soon as it requests a page, so a second scroll event
     * cannot ask for the same page twice.
     */
    private var hasMore = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root view itself.
        binding = FragmentOrderHistoryBinding.inflate(inflater, container, false)
        return binding!!.getRoot()
    }

    override fun onDestroyView() {
        if (presenter != null) {
            presenter!!.detachView()
        }
        // layoutManager is a field that lives longer than the view, so it is detached from the old
        // RecyclerView before the binding is dropped.
        binding?.rvHistory?.setLayoutManager(null)
        ratingDialog?.dismiss()
        ratingDialog = null
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // When the activity flag is set, the list is reloaded on return through showEmptyState.
        if (consumeActivityFlag("parcel_history_list")) {
            showEmptyState()
        }
    }

    private fun refreshHistory() {
        if (checkInternet()) {
            // Pages are 1-based; a refresh always starts from the first page.
            currentPage = 1
            clearHistoryList()
            val binding = getBinding()
            binding.rlNoRide.visibility = View.GONE
            binding.layoutErrorState.errorContainer.setVisibility(View.GONE)
            presenter?.updateItemState(currentPage, showCancelled)
        } else {
            // Offline, only the spinner is stopped and the current list stays as it is.
            getBinding().srHistory.setRefreshing(false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindClickListeners()
        initPresenter()
        refreshHistory()
        trackScreenView()
        // Called after the first load; its result is ignored here.
        consumeActivityFlag("parcel_history_list")
    }

    private fun bindClickListeners() {
        getBinding().let {
            it.layoutErrorState.btnRetry.setOnClickListener(this)
            it.tvRequestNew.setOnClickListener(this)
        }
    }

    private fun initPresenter() {
        presenter = createWalletProvider().getWalletLimitApi()
        presenter?.attachView(this)

        // The cancelled filter starts off on every new view, before the list and the first request
        // are set up.
        showCancelled = false
        setupRefreshAndList()
        addScrollListener()
    }

    override fun showHistory(histories: ArrayList<ParcelHistoryEntity>, totalCount: Long) {
        // Assumes 15 items per page and uses float division: total 40 on page 2 gives 2.67 > 2, so
        // more pages exist; total 30 on page 2 gives 2.0, which is not greater than 2, so it
        // stops.
        hasMore = totalCount.toFloat() / 15 > currentPage

        val start = historyEntities.size

        historyEntities.addAll(histories)
        adapter?.notifyItemRangeInserted(start, histories.size)

        // The empty state is shown only for an empty first page; an empty later page leaves the
        // rows already loaded.
        if (histories.size == 0 && currentPage == 1) {
            showNoHistory();
        } else {
            getBinding().rlNoRide.visibility = View.GONE
            if (!hasMore) {
                val lastItem = historyEntities[historyEntities.size - 1]
                // Stops a second end item from being appended if showHistory runs again after the
                // last page.
                if (lastItem !is ConstantTwoHundred) {
                    val end = historyEntities.size
                    historyEntities.add(ConstantTwoHundred())
                    adapter?.notifyItemRangeInserted(end, 1)
                }
            }
        }
    }

    override fun setLoading(loading: Boolean) {
        val binding = getBinding()
        // The spinner is only toggled when its state really changes.
        if (loading && !binding.srHistory.isRefreshing) {
            binding.srHistory.setRefreshing(true)
        } else if (!loading && binding.srHistory.isRefreshing) {
            binding.srHistory.setRefreshing(false)
        }
    }

    override fun setRefreshing(show: Boolean) {
        // Despite its name, this toggles the shimmer placeholder and not the swipe spinner.
        getBinding().layoutHistoryShimmer.shimmerContainer.setVisibility(if (show) View.VISIBLE else View.GONE)
    }

    override fun showError() {
        getBinding().layoutErrorState.errorContainer.setVisibility(View.VISIBLE)
    }

    override fun onClick(v: View) {
        val id = v.id
        val binding = getBinding()
        // One listener serves both buttons, so the clicked view's id decides the action.
        if (id == binding.tvRequestNew.id) {
            if (isClickLocked) {
                return
            }
            // isUserLoggedIn reads the parcel service flag, so the request button opens the parcel
            // home only when that flag is on.
            if (isUserLoggedIn()) {
                getActivity()?.let { activity ->
                    activity.openParcelHome(true)
                }
            } else {
                UnavailableDialogHelper.showServiceUnavailable(getBaseActivity())
            }
            lockClicksBriefly()
        } else if (id == binding.layoutErrorState.btnRetry.id) {
            refreshHistory()
        }
    }

    override fun onItemSelected(position: Int) {
        // -1 is the position RecyclerView reports for a row no longer bound to an item.
        if (isInvalidPosition(position)) {
            return
        }
        val item = historyEntities[position] as ParcelHistoryEntity
        // Transit opens only for an entry with estimated locations while the parcel service flag
        // is on; otherwise the unavailable dialog is shown.
        if (isUserLoggedIn() && item.hasEstimatedLocations()) {
            checkAndOpenTransit(item)
        } else {
            UnavailableDialogHelper.showServiceUnavailable(getBaseActivity())
        }
        lockClicksBriefly()
    }

    override fun onItemRemoved(position: Int) {
        if (isInvalidPosition(position)) {
            return
        }
        // This adapter callback opens the rating sheet for the chosen entry.
        showRatingSheet(
            PrireToMapper.trackingInfoFromHistory(historyEntities[position] as ParcelHistoryEntity)
        )
        lockClicksBriefly()
    }

    override fun showEmptyState() {
        refreshHistory()
        // Runs after the reload started above, with the last submitted rating, or 0 if none.
        AppUtils.requestReviewIfEligible(getBaseActivity(), ratingValue)
    }

    override fun onItemReordered(position: Int) {
        if (isInvalidPosition(position)) {
            return
        }
        if (checkInternet()) {
            val item = historyEntities[position] as ParcelHistoryEntity
            val intent = Intent(getBaseActivity(), PrireToActivity::class.java)
            // The details screen gets only the entry's hashedId, under the "data" key.
            intent.putExtra("data", item.hashedId)
            getBaseActivity().startActivity(intent)
        }
        lockClicksBriefly()
    }

    private fun openTransit(item: ParcelHistoryEntity) {
        startActivity(
            ParcelTransitActivity.buildDeliveryIntent(
                getBaseActivity(),
                PrireToMapper.fromHistoryEntity(getBaseActivity(), item),
            )
        )
        // Applied right after startActivity so the new screen slides in from the right.
        AppUtils.applySlideInRightTransition(getBaseActivity())
    }

    private fun isInvalidPosition(position: Int): Boolean {
        return position == -1 || isClickLocked
    }

    // Ignores further clicks for two seconds to avoid opening screens twice.
    private fun lockClicksBriefly() {
        // A click made while already locked schedules no second unlock, so the lock always ends
        // two seconds after the first click.
        if (isClickLocked) {
            return
        }
        isClickLocked = true
        postDelayedAction({ isClickLocked = false }, 2000)
    }


    override fun onSelectionChanged(isCancelledHistory: Boolean) {
        // Switching filters reloads from page 1 with the new flag.
        showCancelled = isCancelledHistory
        refreshHistory()
    }

    private fun setupRefreshAndList() {
        val binding = getBinding()

        binding.srHistory.setColorSchemeResources(R.color.colorRed, R.color.colorGreen, R.color.colorBlue)
        binding.srHistory.setOnRefreshListener(this)
        // The list needs its layout manager before the adapter is attached.
        binding.rvHistory.setLayoutManager(layoutManager)

        // The header is added before the adapter is created, so it is already in the first bound
        // list.
        addCancelSwitchHeader()
        adapter = HistoryAdapter(getContext(), historyEntities, this)
        binding.rvHistory.setAdapter(adapter)
    }

    private fun addCancelSwitchHeader() {
        // The header is added only to an empty list, so it never appears twice.
        if (hasCancelSwitchArg() && historyEntities.size == 0) {
            historyEntities.add(CancelledHeaderItem(getString(R.string.show_cancelled_orders_history)))
        }
    }

    private fun hasCancelSwitchArg(): Boolean {
        // Missing arguments count as false; requireArguments is reached only when arguments is not
        // null.
        return arguments != null && requireArguments().getBoolean("shouldShowCancelSwitch")
    }

    private var currentPage = 1

    private var totalItemCount = 0

    private var visibleItemCount = 0

    private var firstVisibleItem = 0

    private var showCancelled = false

    // Keeps the cancel-switch header (view type 100) and drops everything after it.
    private fun clearHistoryList() {
        if (historyEntities.size > 0 && historyEntities[0].getViewType() == 100) {
            if (historyEntities.size > 1) {
                val fromIndex = 1
                val removeCount = historyEntities.size - 1
                // Clearing the subList removes items 1 to the end in place, so the header remains
                // at index 0.
                historyEntities.subList(fromIndex, historyEntities.size).clear()
                adapter?.notifyItemRangeRemoved(fromIndex, removeCount)
            }
        } else {
            historyEntities.clear()
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Vertical orientation (1), not reversed.
     */
    private val layoutManager = LinearLayoutManager(getActivity(), 1, false)

    // Requests the next page once the list is scrolled to its end.
    private fun addScrollListener() {
        getBinding().rvHistory.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                if (dy > 0) {
                    visibleItemCount = layoutManager.childCount
                    totalItemCount = layoutManager.itemCount
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
                    // Fires when the last row comes into view: 5 visible children from position 10
                    // with 15 items gives 15 ≥ 15, so page 2 is requested.
                    if (hasMore && visibleItemCount + firstVisibleItem >= totalItemCount) {
                        hasMore = false
                        currentPage++
                        if (checkInternet()) {
                            presenter?.updateItemState(currentPage, showCancelled)
                        } else {
                            // Offline, the page change is undone so the next scroll tries the same
                            // page again.
                            hasMore = true
                            currentPage--
                            getBinding().srHistory.setRefreshing(false)
                        }
                    }
                }
            }
        })
    }

    override fun onRefresh() {
        refreshHistory()
    }

    private fun getBinding(): FragmentOrderHistoryBinding {
        return binding!!
    }

    private fun isUserLoggedIn(): Boolean {
        // Reads the parcel flag from the service flags, not a login state.
        return activityHelper.loadServiceFlags().parcel
    }

    private fun checkAndOpenTransit(item: ParcelHistoryEntity) {
        if (isUserLoggedIn()) {
            // Marks the active service before the transit screen opens.
            activityHelper.setActiveService(6)
            openTransit(item)
        } else {
            UnavailableDialogHelper.showServiceUnavailable(getBaseActivity())
        }
    }

    private fun trackScreenView() {
        val data = Bundle()
        data.putString("Current Vertical", "Parcels")
        // Logs a "History Viewed" event with the current vertical as a parameter.
        IxdenixApplication.getInstance().errorLogger.logEvent("History Viewed", data)
    }

    private fun showRatingSheet(parcelInfo: ParcelInfo) {
        // A failure while building or showing the sheet is printed and no sheet is shown.
        try {
            ratingDialog = LoadingDialog(requireActivity())

            val view = DialogGalsaTixBinding.inflate(layoutInflater).root

            ratingDialog!!.setContentView(view)

            // Setup waits for onShow because the bottom-sheet container view can be looked up only
            // once the dialog is showing.
            ratingDialog?.setOnShowListener { dialog ->
                configureRatingSheet(parcelInfo, dialog)
            }

            ratingDialog?.show()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun configureRatingSheet(parcelInfo: ParcelInfo, dialog: DialogInterface) {
        // The cast throws unless the dialog is a BottomSheetDialog; the !! on the next line throws
        // if the sheet container is missing.
        val d = dialog as BottomSheetDialog
        val bottomSheet = d.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
        // Makes the sheet container see-through so only the rating view's own background shows.
        bottomSheet.setBackgroundResource(R.color.colorTransparent)
        val ratingView = bottomSheet.findViewById<GalsaTixView>(R.id.galsaTixView)

        ratingView.setDeliveryInfo(parcelInfo)

        ratingView.setRatingListener(object : RatingListener {
            override fun onRatingSubmitted(rating: Int) {
                dialog.dismiss()
                // Kept so that a later showEmptyState can pass it to the review request.
                ratingValue = rating
                val orderRatingBody = GalsaTix().apply {
                    comment = ratingView.selectedTag
                    parcelId = parcelInfo.parcelId
                    this.rating = rating
                }
                // The rating, the chosen tag as its comment and the parcel id go to the presenter
                // in one request.
                presenter?.bindHistory(orderRatingBody)
                ratingDialog = null
            }

            override fun onRatingSkipped() {
                dialog.dismiss()
                ratingDialog = null
            }
        })

        // The sheet opens fully expanded and can still be swiped away.
        val behavior = BottomSheetBehavior.from(bottomSheet)
        behavior.setHideable(true)
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
    }

    private fun showNoHistory() {
        getBinding().let {
            it.rlNoRide.visibility = View.VISIBLE
            it.ivNotFoundImage.setBackgroundResource(R.drawable.ic_empty_history_parcel)
            // Title and message depend on whether the cancelled filter is on.
            it.tvMessageHeader.text = getString(
                if (showCancelled) R.string.txt_no_cancelled_parcel_title else R.string.txt_no_parcel_title,
            )
            it.tvMessageBody.text = getString(
                if (showCancelled) R.string.txt_no_cancelled_parcel_msg else R.string.txt_no_parcel_msg,
            )
            it.tvRequestNew.text = getString(R.string.send_now)
        }
    }

    companion object {
        /**
         * The flag is stored under the key hasCancelSwitchArg reads, which decides whether the
         * cancel-switch header is added.
         */
        fun newInstance(shouldShowCancelSwitch: Boolean): ParcelHistoryFragment {
            val args = Bundle().apply {
                putBoolean("shouldShowCancelSwitch", shouldShowCancelSwitch)
            }

            return ParcelHistoryFragment().apply {
                arguments = args
            }
        }
    }
}
