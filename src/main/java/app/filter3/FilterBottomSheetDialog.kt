/*
 * Shows a filter list in a non-cancelable bottom sheet, where uncommitted edits to a FilterStore
 * are applied or thrown away. initFilters must run before the dialog is used: it registers on the
 * default EventBus, builds the first BitSetState from the store, wires the buttons, draws them and
 * attaches the FilterAdapter. After that, each BitSetState posted on the bus replaces the current
 * state and redraws the buttons. Apply commits the store and notifies the listener only when bit 1
 * is set. Every dismiss resets uncommitted changes and unregisters from the bus.
 */
package app.filter3

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.bitstate.BitSetState
import app.filter.FilterStore
import app.filter2.FilterAdapter
import app.model.FilterSectionModel
import app.ui.binding.FragmentCuisineFilterBinding
import app.ui.util.getDimensionCompat
import app.util2.AppUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ixdenix.user.R
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.util.BitSet

class FilterBottomSheetDialog(context: Context) :
    BottomSheetDialog(context, R.style.TransparentBottomSheetDialogStyle) {

    /**
     * Starts empty and is replaced by the list given to initFilters.
     */
    private var filterSectionModels: ArrayList<FilterSectionModel> = ArrayList()
    /**
     * This field and the three lateinit fields below are first set in initFilters; dismiss, the
     * sheet callback and the buttons read them, so any of those running earlier throws.
     */
    private lateinit var filterForm: FilterStore
    private lateinit var currentViewState: BitSetState
    private lateinit var filterApplyListener : FilterApplyListener
    private lateinit var filterAdapter: FilterAdapter
    private var binding: FragmentCuisineFilterBinding

    /**
     * initState must run before updateButtons and setupRecyclerView, because it creates the state
     * and adapter that both of them read.
     */
    fun initFilters(
        filterSectionModels: ArrayList<FilterSectionModel>,
        filterForm: FilterStore,
        listener : FilterApplyListener
    ) {
        this.filterSectionModels = filterSectionModels
        filterApplyListener = listener
        this.filterForm = filterForm
        registerEventBus()
        initState()
        initListener()
        updateButtons()
        setupRecyclerView()
    }

    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onSlide(bottomSheet: View, offset: Float) {
        }

        // The filter sheet is made hideable in init, so swiping it away reaches here and closes
        // the dialog with uncommitted changes discarded.
        override fun onStateChanged(v: View, newState: Int) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss()
                filterForm.resetChanges()
            }
        }
    }

    /**
     * Runs at construction, before initFilters, and touches only views: the outer container is
     * expanded, while the inner filter sheet collapses to a peek of 80% of screen height, e.g. a
     * 2000 px screen gives 1600 px.
     */
    init {
        binding = FragmentCuisineFilterBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Back press and outside taps do not close the dialog; only the close icon, apply or a
        // swipe-to-hide does.
        setCancelable(false)
        val bottomSheet: FrameLayout =
            findViewById<FrameLayout>(com.ixdenix.user.R.id.design_bottom_sheet)!!
        val bSheetBehavior = BottomSheetBehavior.from(bottomSheet)
        bSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        bSheetBehavior.setPeekHeight(bottomSheet.height)
        val bottomSheetBehavior = BottomSheetBehavior.from(binding.filterSheet)
        bottomSheetBehavior.setHideable(true)
        bottomSheetBehavior.setPeekHeight((AppUtils.getScreenHeight() * 0.8).toInt())
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
        bottomSheetBehavior.addBottomSheetCallback(bottomSheetCallback)
    }

    private fun initState() {
        // A new BitSet is all clear, so bit 1 starts off and the apply button reads "done" until a
        // state event sets it.
        val bitSet = BitSet()
        // bit 0 enables reset, bit 1 enables apply
        bitSet.set(0, !filterForm.isEmpty())
        currentViewState = BitSetState(bitSet)
        filterAdapter = FilterAdapter()
    }

    private fun initListener() {
        binding.applyFilterButton.setOnClickListener {
            onApplyClicked(it)
        }
        binding.resetFilterButton.setOnClickListener {
            onResetClicked(it)
        }
        binding.cancelFilterIcon.setOnClickListener {
            onCloseClicked(it)
        }
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    private fun onResetClicked(view: View) {
        // Only the adapter is cleared here; the buttons change again only when a BitSetState event
        // arrives.
        filterAdapter.clearFilters()
    }

    private fun onApplyClicked(view: View) {
        // The store is committed before the listener runs, so the listener sees committed values;
        // the resetChanges in dismiss then runs after the commit.
        if (currentViewState.isSet(1)) {
            filterForm.commit()
            filterApplyListener.onFilterApplied(filterForm)
        }
        dismiss()
    }

    private fun registerEventBus() {
        // The guard keeps repeated initFilters calls from registering twice, which EventBus
        // rejects.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    private fun unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread because it changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun OnViewStateChange(viewState: BitSetState) {
        currentViewState = viewState
        updateButtons()
    }

    private fun setupRecyclerView() {
        filterAdapter.setFilters(filterSectionModels, filterForm)
        binding.filterList.adapter = filterAdapter
    }

    /**
     * Either bit shows the button bar and adds a 72dp bottom margin so the last rows are not
     * covered. For example, bits {0} show the bar with "done" and an enabled reset, while no bits
     * hide the bar and set the margin to 0.
     */
    private fun updateButtons() {
        val layoutParams = binding.filterList.layoutParams as ViewGroup.MarginLayoutParams
        if (currentViewState.isSet(1)
            || currentViewState.isSet(0)
        ) {
            binding.filterSelectionLayout.visibility = View.VISIBLE
            layoutParams.setMargins(
                0, 0, 0,
                context.getDimensionCompat(R.dimen.default_72dp).toInt()
            )
        } else {
            binding.filterSelectionLayout.visibility = View.GONE
            layoutParams.setMargins(
                0, 0, 0,
                0
            )
        }
        // Assigning the params back applies the new margin.
        binding.filterList.layoutParams = layoutParams
        binding.applyFilterButton.text =
            context.getString(if (currentViewState.isSet(1)) R.string.apply else R.string.done)
        binding.resetFilterButton.isEnabled = currentViewState.isSet(0)
    }

    /**
     * Every close path ends here, so uncommitted changes are dropped and the dialog stops
     * receiving state events.
     */
    override fun dismiss() {
        super.dismiss()
        filterForm.resetChanges()
        unregisterEventBus()
    }

    interface FilterApplyListener {
        fun onFilterApplied(filterForm: FilterStore?)
    }
}
