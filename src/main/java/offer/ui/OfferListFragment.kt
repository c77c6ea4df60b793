/*
 * Shows a paged list of offer packages in a two-column staggered grid, fed by OfferListViewModel,
 * and passes the tapped package to a host that implements OnOfferSelectedListener. The view model
 * is built in onCreate from the arguments set by newInstance. The grid and adapter are set up in
 * onViewCreated before the LiveData observers attach, and then refresh starts the first load.
 * Scrolling down near the end asks the model for the next page, and an empty first page turns the
 * grid into one span with no spacing. The binding and adapter are dropped in onDestroyView, while
 * the view model keeps the loaded offers for the next view.
 */
package offer.ui

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.binding.RecyclerBinding
import app.topup.model.RequestError
import app.topup.util.GridSpacingItemDecoration
import app.topup.util.showErrorMessage
import base.ui.BaseViewModelFragment
import base.ui.LoadingState
import com.ixdenix.sdk.topup.data.model.OfferPackage
import res.DimenRes

class OfferListFragment : BaseViewModelFragment() {

    private var _binding:RecyclerBinding? = null
    /**
     * Throws if used outside the span from onCreateView to onDestroyView, because _binding is null
     * there.
     */
    private val binding get() = _binding!!
    /**
     * Null once the view is destroyed; callers use ?. so late calls do nothing.
     */
    private var adapter: OfferPackageAdapter? = null
    /**
     * Null when the host does not implement the interface, and then taps on offers go nowhere.
     */
    private var listener: OnOfferSelectedListener? = null
    private lateinit var viewModel: OfferListViewModel
    private lateinit var layoutManager: StaggeredGridLayoutManager
    private lateinit var itemDecoration: GridSpacingItemDecoration

    /**
     * Lets the host drop the highlight from the chosen offer; it does nothing while no view
     * exists.
     */
    fun clearSelection(){
        adapter?.clearSelection()
    }

    /**
     * The observers are bound to viewLifecycleOwner, so they stop with the view and are added
     * again for the next view, which then gets the latest values.
     */
    private fun observeViewModel() {
        observeViewModel(viewModel)
        viewModel.offers.observe(viewLifecycleOwner) {
            onOffersChanged(it)
        }
        viewModel.loadingState.observe(viewLifecycleOwner) {
            onNetworkStateChanged(it)
        }
        viewModel.empty.observe(viewLifecycleOwner){
            onEmptyChanged(it)
        }
        viewModel.errorResponse.observe(viewLifecycleOwner){
            onStatusChanged(it)
        }
    }

    /**
     * When empty, one span and no spacing let the single empty-state row take the full width.
     * Otherwise the decoration is added back only if none is present, so copies don't stack, and
     * two spans return.
     */
    private fun onEmptyChanged(isEmpty: Boolean) {
        if(isEmpty){
            binding.list.removeItemDecoration(itemDecoration)
            layoutManager.spanCount = 1
        }else{
            if(binding.list.itemDecorationCount == 0){
                binding.list.addItemDecoration(itemDecoration)
            }
            layoutManager.spanCount = 2
        }
        // Makes the staggered manager assign items to spans again after the span count changes.
        layoutManager.invalidateSpanAssignments()
        adapter?.setEmptyState(isEmpty, viewModel.offerType)
    }
    private fun setupRecyclerView() {
        layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        binding.list.setLayoutManager(layoutManager)
        // The column count of 2 matches the span count of the layout manager.
        itemDecoration = GridSpacingItemDecoration(resources.getDimensionPixelSize(DimenRes.gridSpacing), 2, true)
        binding.list.addItemDecoration(itemDecoration)
        adapter = OfferPackageAdapter().apply {
            // The adapter's position argument is dropped; only the package goes to the host.
            setOnOfferSelected { _, op -> listener?.onOfferSelected(op) }
        }
        binding.list.setAdapter(adapter)
        // Asks for the next page while scrolling down near the end of the list.
        binding.list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy > 0) {
                    val lastPos = layoutManager.itemCount
                    // For example, with 20 items a page is requested once the last visible item in
                    // the first span reaches position 16. loadNextPage ignores calls while a load
                    // runs or when no pages remain, so repeated scroll events don't stack
                    // requests.
                    if (layoutManager.findLastVisibleItemPositions(null)[0] + 4 >= lastPos) {
                        viewModel.loadNextPage()
                    }
                }
            }
        })
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? OnOfferSelectedListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val offerType = arguments?.getString(offerTypeKey)
        // Missing arguments give operator 0 and a null offer type.
        val operatorId = arguments?.getInt(operatorIdKey) ?: 0
        // A provider scoped to this fragment returns the same model after a configuration change,
        // so the factory arguments count only when the model is first created.
        viewModel = ViewModelProvider(this, OfferListViewModel.Factory(viewState.getConfig(), operatorId, offerType)).get(OfferListViewModel::class.java)

    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = RecyclerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        observeViewModel()
        // Loads only when the model holds no offers, so a rebuilt view reuses the pages already
        // fetched.
        viewModel.refresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        adapter = null
        _binding = null
    }


    /**
     * Does the same cast as the Context overload, for the Activity callback.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        listener = activity as? OnOfferSelectedListener
    }

    private fun onOffersChanged(it: List<OfferPackage>){
        adapter?.setOffers(it)
    }

    private fun onNetworkStateChanged(it: LoadingState){
        adapter?.setNetworkState(it)
    }

    private fun onStatusChanged(it:RequestError){
        // The error is shown only while a view exists to anchor it.
        view?.let { v -> showErrorMessage(v, it) }
    }

    interface OnOfferSelectedListener {
        fun onOfferSelected(offerPackage: OfferPackage)
    }

    companion object {
        private const val operatorIdKey = "operator_id"
        private const val offerTypeKey = "offer_type"

        /**
         * The values travel in the arguments bundle, which the system restores when it recreates
         * the fragment.
         */
        fun newInstance(operatorId: Int, offerType: String): OfferListFragment {
            val bundle = Bundle().apply {
                putInt(operatorIdKey, operatorId)
                putString(offerTypeKey, offerType)
            }
            return OfferListFragment().apply { arguments = bundle }
        }
    }
}
