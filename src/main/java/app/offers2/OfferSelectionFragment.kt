/*
 * Shows a horizontal list of offer packages and acts as the view for a presenter that loads the
 * offers and tracks which one is selected. onCreate builds the presenter, passing it the value
 * from the shared manager's getConfig, this fragment as its view and the resolved host, then
 * restores any saved presenter state. onViewCreated wires the list and the see-all button and only
 * then asks the presenter to load. The presenter reports back through the view methods, and user
 * choices return through chooseOffer or through the result of the full offer list screen.
 */
package app.offers2

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ShimmerBinding
import app.topup.TopUpManager
import app.topup.util.SpacingItemDecoration
import app.topup.util.applyExitTransition
import app.topup.util.hideKeyboard
import app.topup.util.setupHideKeyboard
import base.ui.LoadingState
import com.ixdenix.sdk.topup.data.model.OfferPackage
import com.ixdenix.sdk.topup.view.offers.OfferListActivity
import com.ixdenix.sdk.topup.view.offerselection.OfferSelectionPresenterImpl
import topup2.TopUpView
import zc.R

class OfferSelectionFragment : Fragment(), OfferSelectionView {
    private var _binding: ShimmerBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because of the non-null assertion.
     */
    private val binding get() = _binding!!
    /**
     * Created once per fragment instance and reused by each new view's RecyclerView, which is why
     * onDestroyView detaches it: a layout manager still attached to an old RecyclerView cannot be
     * set on another.
     */
    private val layoutManager by lazy {
        LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
    }
    private val analytics = TopUpManager.getInstance()
    /**
     * Stays null until setupOfferList runs, so view callbacks that arrive earlier do nothing.
     */
    private var offerAdapter: OfferPackageAdapter? = null
    /**
     * Assigned in onCreate; calling any presenter method before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var presenter: OfferSelectionPresenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = ShimmerBinding.inflate(inflater, container, false)
        return binding.root
    }

    private fun initPresenter(view: TopUpView?) {
        presenter = OfferSelectionPresenterImpl().apply {
            addObserver(this@OfferSelectionFragment)
            attachView(analytics.getConfig(), this@OfferSelectionFragment, view)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A parent fragment, when present, is the only candidate host; otherwise the context is.
        initPresenter(if (parentFragment == null) context as? TopUpView else parentFragment as? TopUpView)
        // On a first launch there is no saved bundle, so nothing is restored and the presenter
        // starts from its defaults.
        val stateBundle = savedInstanceState?.getBundle("offer_selection_saved_state")
        stateBundle?.let { presenter.restoreState(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.retryButton.setOnClickListener {
            // Opens the full list with the current selected index; the package chosen there comes
            // back through onActivityResult.
            OfferListActivity.launchForResult(this, presenter.getSelectedIndex())
            analytics.trackEvent("TV2_SelectSeeAll")
            applyExitTransition(requireActivity())
        }
        // The adapter must exist before loadOffers, or any results delivered during that call
        // would be dropped by the null-safe adapter calls.
        setupOfferList()
        setupHideKeyboard(binding.content, activity)
        presenter.loadOffers()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Uses the same key that onCreate reads, so a restored fragment hands this bundle back to
        // restoreState.
        outState.putBundle("offer_selection_saved_state", presenter.argumentsBundle)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding.list.layoutManager = null
        _binding = null
    }

    private fun setupOfferList() {
        binding.list.apply {
            layoutManager = this@OfferSelectionFragment.layoutManager
            val paddingSpacing = resources.getDimensionPixelOffset(R.dimen.payment_medium)
            addItemDecoration(SpacingItemDecoration(paddingSpacing))
            // A tap hides the keyboard, lets the presenter record the choice and scrolls the
            // tapped item into view.
            offerAdapter = OfferPackageAdapter().also { adapter ->
                adapter.setOnOfferSelectedListener { position, offerPackage ->
                    hideKeyboard(activity)
                    presenter.chooseOffer(position, offerPackage)
                    this@OfferSelectionFragment.layoutManager.scrollToPosition(position)
                    analytics.trackEvent("TV2_SelectOffer")
                }
            }
            this.adapter = offerAdapter
        }
    }

    override fun showNetworkState(networkState: LoadingState) {
        offerAdapter?.setLoadState(networkState)
        // Content is made visible in every state, undoing the GONE that showEmptyState sets.
        binding.content.visibility = View.VISIBLE
        // While loading, the title and button are INVISIBLE, not GONE, so they keep their space
        // while the shimmer shows; any other state hides and stops the shimmer.
        if (networkState == LoadingState.LOADING) {
            binding.titleText.visibility = View.INVISIBLE
            binding.retryButton.visibility = View.INVISIBLE
            binding.shimmerLayout.visibility = View.VISIBLE
            binding.shimmerLayout.startShimmer()
        } else {
            binding.titleText.visibility = View.VISIBLE
            binding.retryButton.visibility = View.VISIBLE
            binding.shimmerLayout.visibility = View.GONE
            binding.shimmerLayout.stopShimmer()
        }
    }

    override fun showEmptyState() {
        // The adapter is emptied and the whole content hidden; the next showNetworkState call
        // shows it again.
        offerAdapter?.setOffers(emptyList())
        binding.content.visibility = View.GONE
    }

    override fun setSelectedOffer(position: Int) {
        offerAdapter?.setSelectedPosition(position)
        layoutManager.scrollToPosition(position)
    }

    override fun clearSelection() {
        offerAdapter?.clearSelection()
    }

    /**
     * Public entry points for the host, each passed straight to the presenter.
     */
    fun clearOffer() {
        presenter.removeOffer()
    }

    fun setSelectedIndex(index: Int) {
        presenter.setSelectedIndex(index)
    }

    override fun showOffers(offers: List<OfferPackage>) {
        offerAdapter?.setOffers(offers)
    }

    override fun updateOffers(position: Int, offerPackage: OfferPackage) {
        // Inserts one package at the given position instead of replacing the whole list.
        offerAdapter?.addOffer(position, offerPackage)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            // Any other request code, or a cancelled result, is ignored; a null package from
            // parsePackage is ignored as well.
            requestCode == 345 && resultCode == Activity.RESULT_OK -> {
                val offerPackage = OfferListActivity.parsePackage(data)
                offerPackage?.let { presenter.setOffer(it) }
            }
        }
    }

    companion object {
        fun newInstance(): OfferSelectionFragment = OfferSelectionFragment()
    }
}
