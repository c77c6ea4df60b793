/*
 * Shows the kiosk points near the user's pickup location, lets the user filter them by search text
 * or widen to all kiosks, and passes the chosen kiosk on to the confirmation step. The
 * ZenleVikRequestInfo from the launch intent supplies the location. Each load sends location,
 * optional query and see-all flag to KioskPresenter, and results come back through the KioskView
 * callbacks. kioskPoints is the list given to the adapter and indexed by selected position, while
 * allKioskPoints caches the last full result. A chosen point is tracked by position for check
 * marks and by kioskId so it can be reselected after a reload.
 */
package com.ixdenix.user.ui.zenlevik.kiosk.nearbykiosk.view

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import com.ixdenix.user.R
import com.ixdenix.user.entities.zenlevik.KioskPoint
import com.ixdenix.user.ui.base.BaseActivity
import com.ixdenix.user.ui.base.LocationData
import com.ixdenix.user.ui.zenlevik.pickup.view.ZenleVikPickupActivity
import com.ixdenix.user.ui.zenlevik.requestinfo.model.ZenleVikRequestInfo
import app.kiosk.KioskPresenter
import app.kiosk.KioskView
import kq.KioskPointAdapter
import app.ui.binding.NearbyKioskBinding
import decoration.ListDividerDecoration
import app.ui.util.ActivityResultListener
import app.ui.util.getDrawableCompat
import app.ui.util.openKioskConfirmation
import app.ui.util.registerActivityResult
import app.ui.component.showServerBusyDialogWithTxtRetry
import dialog.ConfirmDialog
import app.util2.AppUtils
import app.util2.DebouncedClickListener
import di.createPaymentProvider

class NearbyKioskActivity : BaseActivity(), KioskView, KioskPointAdapter.KioskSelectionListener,
    DebouncedClickListener.OnSingleClickListener, ActivityResultListener {

    private lateinit var binding: NearbyKioskBinding

    /**
     * Attached in initPresenter and detached in onDestroy; every load goes through it, so calls
     * before initPresenter are skipped by the safe call.
     */
    private var presenter: KioskPresenter? = null

    /**
     * Adapter instance for KioskPoint.
     */
    private var adapter: KioskPointAdapter? = null

    /**
     * Holds the currently selected kiosk item's position.
     */
    private var currentSelectedPointPosition = 0


    /**
     * Holds the currently selected kiosk item.
     */
    private var selectedPoint: KioskPoint? = null

    /**
     * Holds the status of See All Kiosks.
     * True if user clicked See All Kiosks.
     */
    private var seeAllMode: Boolean = false

    /**
     * Holds the search query text.
     */
    private var query: String? = null

    /**
     * Carries the pickup location in and the chosen kiosk out; it is saved and restored across
     * recreation under the same key createIntent uses.
     */
    private var requestInfo: ZenleVikRequestInfo = ZenleVikRequestInfo()

    /**
     * The activity never adds to this list itself; it is the list handed to the adapter, and
     * adapter positions are used to index it in onKioskSelect and on confirm.
     */
    private val kioskPoints = ArrayList<KioskPoint>()

    /**
     * Filled only when showKioskPoints gets replaceAll, so a search result never overwrites it;
     * resetSelection rebuilds the rows from it when the query is cleared.
     */
    private val allKioskPoints = ArrayList<KioskPoint>()

    private var pickupLocation: LocationData = LocationData()

    /**
     * Results for request code 1000 arrive in onActivityResultReceived.
     */
    private val pickupLauncher = registerActivityResult(1000, this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = NearbyKioskBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Must run before setupToolbar3, which reads requestInfo to fill the address text.
        readRequestInfo()
        setupToolbar3()
        setupClickListeners()
        // The adapter must exist before initPresenter, because that triggers the first load, which
        // clears the adapter's rows.
        setupRecyclerView()
        initPresenter()
        setupSearchInput()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.detachView()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        val savedInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            savedInstanceState.getParcelable("key_courier_request_info", ZenleVikRequestInfo::class.java)
        } else {
            @Suppress("DEPRECATION")
            savedInstanceState.getParcelable<Parcelable>("key_courier_request_info") as? ZenleVikRequestInfo
        }
        requestInfo = savedInfo
                ?: ZenleVikRequestInfo()
        // Assumes the restored info still holds a pickup location; the non-null assertion throws
        // otherwise.
        pickupLocation = requestInfo.pickupLocation!!
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("key_courier_request_info", requestInfo)
    }

    override fun showKioskPoints(kioskPoints: ArrayList<KioskPoint>, replaceAll: Boolean) {
        binding.etSearchKiosk.visibility = View.VISIBLE
        // replaceAll marks a full, unfiltered result, and the same flag is passed as isInRange
        // below, so only full results show the in-range messages and See All option.
        if (replaceAll) {
            allKioskPoints.clear()
            allKioskPoints.addAll(kioskPoints)
        }
        adapter?.addKioskPoints(kioskPoints)

        updateEmptyState(false, replaceAll)
        // Restores the earlier choice if it is among the new rows, which also re-enables the
        // confirm button.
        scrollToSelectedPoint()
    }

    override fun showNoKiosks() {
        showServerBusyDialogWithTxtRetry(this, object : ConfirmDialog.ConfirmDialogListener {
            override fun onCanceled() {}

            override fun onDismiss() {}

            override fun onConfirm() {
                // Retry repeats the same request with the current location, query and mode.
                requestKioskPoints()
            }

            override fun onNeutral() {}
        })
    }

    override fun onSingleClick(view: View?) {
        when (view?.id) {
            R.id.tvAddress -> {
                pickupLauncher.launch(
                    ZenleVikPickupActivity.createIntent(
                        this,
                        true,
                        requestInfo,
                        pickupLocation
                    )
                )
            }
            R.id.tvSeeAllKiosk -> {
                tracker.logEvent("C2C_KioskSeeAll", Bundle().apply {
                    putString("User Address", pickupLocation.addressName)
                })
                AppUtils.hideKeyboard(this)
                seeAllMode = true
                // Clearing the text fires onTextChanged, which runs resetSelection from the cache
                // first; requestKioskPoints then clears the rows and shows the loader for the
                // see-all load.
                binding.etSearchKiosk.setText("")
                binding.etSearchKiosk.visibility = View.GONE
                requestKioskPoints()
            }
            R.id.ivClearQuery -> {
                binding.etSearchKiosk.setText("")
                resetSelection()
            }
            R.id.btnConfirm -> {
                // Safe only because the button stays disabled until onKioskSelect sets a valid
                // position.
                val point = kioskPoints[currentSelectedPointPosition]
                tracker.logEvent("C2C_KioskPick", Bundle().apply {
                    putString("Kiosk Name", point.kioskName)
                })
                requestInfo.kioskPoint = point
                openKioskConfirmation(requestInfo)
            }
        }
    }

    override fun onKioskSelect(position: Int, clearFocus: Boolean) {
        selectedPoint = kioskPoints[position]
        // Unchecks the previous row before checking the new one, so at most one row is marked;
        // before any selection the previous position is 0.
        adapter?.setKioskChecked(currentSelectedPointPosition, false)
        currentSelectedPointPosition = position
        adapter?.setKioskChecked(position, true)
        binding.btnConfirm.isEnabled = true
        if (clearFocus) {
            binding.etSearchKiosk.clearFocus()
            AppUtils.hideKeyboard(this)
        }
    }

    override fun onActivityResultReceived(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (resultCode != RESULT_OK) return
        if (intent == null) return
        val data = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("key_pickup_location", LocationData::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>("key_pickup_location") as? LocationData
        }) ?: return
        // Returning to the same address, with equal coordinates and name, keeps the current list
        // and selection without reloading.
        if (pickupLocation.latLng == data.latLng &&
            pickupLocation.addressName == data.addressName
        ) return
        // A new address invalidates the old choice, so scrollToSelectedPoint will not reselect
        // anything after the reload.
        selectedPoint = null
        pickupLocation = data
        binding.tvAddress.text = data.addressName
        seeAllMode = false
        binding.etSearchKiosk.setText("")
        binding.etSearchKiosk.visibility = View.GONE
        requestKioskPoints()
    }

    private fun setupToolbar3() {
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }
        binding.toolbar.setNavigationOnClickListener { onNavigateUp(it) }
        binding.tvAddress.text = requestInfo.pickupLocation?.addressName
    }

    private fun onNavigateUp(view: View) {
        goBack()
    }


    private fun readRequestInfo() {
        val extra = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("key_courier_request_info", ZenleVikRequestInfo::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>("key_courier_request_info") as? ZenleVikRequestInfo
        }
        if (extra == null) finish()
        // Relies on the extra set by createIntent; a missing extra or missing pickup location
        // throws here.
        requestInfo = extra!!
        pickupLocation = requestInfo.pickupLocation!!
    }

    private fun setupClickListeners() {
        binding.tvAddress.setOnClickListener(DebouncedClickListener(this))
        binding.tvSeeAllKiosk.setOnClickListener(DebouncedClickListener(this))
        binding.btnConfirm.setOnClickListener(DebouncedClickListener(this))
        binding.ivClearQuery.setOnClickListener(DebouncedClickListener(this))
    }

    private fun setupRecyclerView() {
        adapter = KioskPointAdapter(kioskPoints, this)
        binding.rvKioskPoints.adapter = adapter
        binding.rvKioskPoints.addItemDecoration(
            ListDividerDecoration(
                this,
                DividerItemDecoration.VERTICAL,
                R.drawable.food_list_divider
            )
        )
    }

    private fun initPresenter() {
        presenter = createPaymentProvider().getPaymentScheduleApi()
        presenter?.attachView(this)
        requestKioskPoints()
    }

    private fun requestKioskPoints() {
        // With no connection nothing is cleared, so the current list stays on screen.
        if (!checkInternet()) return
        adapter?.clearKioskPoints()
        binding.btnConfirm.isEnabled = false
        updateEmptyState(true, false)
        presenter?.showLocation(
            pickupLocation.getLatitude(),
            pickupLocation.getLongitude(),
            if (query.isNullOrEmpty()) null else query,
            seeAllMode
        )
    }

    private fun setupSearchInput() {
        binding.etSearchKiosk.setOnFocusChangeListener { view, hasFocus -> onSearchFocusChanged(view, hasFocus) }
        binding.etSearchKiosk.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(text: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The query is trimmed before checks, so spaces alone count as empty.
                query = s.toString().trim()
                binding.ivClearQuery.visibility = if (query.isNullOrEmpty()) View.GONE else View.VISIBLE
                when {
                    query.isNullOrEmpty() -> resetSelection()
                    // Only 3 or more characters trigger a load: "ab" changes nothing, while "abc"
                    // reloads with that filter; 1 or 2 characters keep the rows that are already
                    // shown.
                    query!!.length > 2 -> requestKioskPoints()
                }
            }
        })
    }

    private fun onSearchFocusChanged(view: View, hasFocus: Boolean) {
        binding.etSearchKiosk.background = getDrawableCompat(
            if (hasFocus) R.drawable.bg_rides_address_widget_active
            else R.drawable.bg_rides_address_widget
        )
    }

    private fun resetSelection() {
        // Only the cached copy's flag is cleared; selectedPoint is kept, so scrollToSelectedPoint
        // below can mark it again if it is in the cache.
        allKioskPoints.find { it.selected }?.run { this.selected = false }
        binding.btnConfirm.isEnabled = false
        adapter?.clearKioskPoints()
        adapter?.addKioskPoints(allKioskPoints)
        // Called with the default isInRange of false, so a restored list never shows the in-range
        // messages or See All.
        updateEmptyState(false)
        scrollToSelectedPoint()
    }

    private fun scrollToSelectedPoint() {
        for ((index, point) in kioskPoints.withIndex()) {
            // Matches by kioskId rather than position because the row order and contents change
            // between loads.
            if (point.kioskId == selectedPoint?.kioskId) {
                // Passes false so restoring a selection does not take focus from the search field
                // or hide the keyboard.
                onKioskSelect(index, false)
                binding.rvKioskPoints.scrollToPosition(index)
                break
            }
        }
    }

    /**
     * Updates empty state of Kiosk List.
     *
     * @param isLoading True if it is loading data.
     * @param isInRange True to show the in-range messages and the See All Kiosks option.
     */
    private fun updateEmptyState(isLoading: Boolean, isInRange: Boolean = false) {
        binding.kioskShimmer.root.visibility = if (isLoading) View.VISIBLE else View.GONE
        // The not-found panel appears only after loading ends with no rows.
        binding.layoutKioskNotFound.visibility = if (isLoading || kioskPoints.isNotEmpty()) {
            View.GONE
        } else View.VISIBLE
        binding.tvKioskNotFoundTitle.text = getString(
            if (isInRange) R.string.kiosk_not_found_in_range_title
            else R.string.kiosk_not_found_title
        )
        binding.tvKioskNotFoundMessage.text = getString(
            if (isInRange) R.string.kiosk_not_found_in_range_message
            else R.string.kiosk_not_found_message
        )
        binding.tvSeeAllKiosk.visibility = if (isInRange) View.VISIBLE else View.GONE
        binding.rvKioskPoints.visibility = if (isLoading) View.GONE else View.VISIBLE

        // Show search input only if there is kiosk points available in current area.
        binding.etSearchKiosk.visibility = if (allKioskPoints.isEmpty()) View.GONE else View.VISIBLE
    }

    companion object Launcher {

        /**
         * Create intent.
         *
         * @param context The context.
         * @param requestInfo Current ZenleVikRequestInfo instance.
         * @return Intent instance.
         */
        fun createIntent(context: Context, requestInfo: ZenleVikRequestInfo) =
                Intent(context, NearbyKioskActivity::class.java).apply {
                    // Key must match the one readRequestInfo reads, or the activity finishes at
                    // launch.
                    putExtra("key_courier_request_info", requestInfo)
                }
    }
}
