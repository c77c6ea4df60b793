/*
 * Shows outgoing payment requests in a paged list, with an empty-state view, a shimmer placeholder
 * and swipe-to-refresh around it. A presenter built in onCreateView sends each page to showItems.
 * showItems may add a local contact name to each item, then appends the page to the list the
 * adapter was built with. onViewCreated asks for the first page, LoadMoreScrollListener asks for
 * later pages through the presenter field, and a swipe clears the list before asking again.
 */
package app.incoming

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.extensions.PayUtils
import app.extensions.ResultCallback
import app.ui.util.getColorCompat
import app.extensions.getDrawableCompat
import app.extensions.hide
import app.extensions.show
import app.mvp.base.BaseFragment
import app.request.model.OutgoingData
import com.melralio.usersdk.ui.findreceiver.model.ReceiverInfo
import com.melralio.usersdk.ui.melvaria.splitmoneydetails.view.PaymentRequestDetailsActivity
import di.provider.RequestsComponentBuilder
import requests.OutgoingRequestAdapter
import resources.R
import sourcelist.ItemListPresenter
import sourcelist.ItemListView

/**
 * Displays the outgoing payment requests and opens [PaymentRequestDetailsActivity] for a selected one.
 */
class OutgoingRequestsFragment : BaseFragment(), ItemListView {

  /**
   * Internal so LoadMoreScrollListener can call loadItems on it. It is set in onCreateView, before
   * onViewCreated first uses it.
   */
  internal lateinit var presenter: ItemListPresenter
  private lateinit var outgoingList: RecyclerView
  private lateinit var emptyStateLayout: LinearLayout
  private lateinit var refreshLayout: SwipeRefreshLayout
  private lateinit var shimmerLayout: LinearLayout
  /**
   * Every page that arrives in showItems is appended here. Whether it is empty decides if an empty
   * page means "no requests at all" or "no more pages".
   */
  private val requests = ArrayList<OutgoingData>()

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // Runs before inflation, so the presenter is attached before onViewCreated asks for the first
    // page.
    initPresenter()
    return inflater.inflate(
      R.layout.fragment_outgoing_requests,
      container, false
    )
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    outgoingList = view.findViewById(R.id.rvOutgoingList)
    emptyStateLayout = view.findViewById(R.id.llEmptyState)
    refreshLayout = view.findViewById(R.id.srTransaction)
    shimmerLayout = view.findViewById(R.id.llShimmerState)

    setupAdapter()
    // Needs the adapter and list from the steps above. The listener then calls presenter.loadItems
    // whenever a downward scroll reaches the last item.
    setupPagination()

    refreshLayout.setColorSchemeColors(
      requireContext().getColorCompat(R.color.swipeColor)
    )
    refreshLayout.setOnRefreshListener {
      reloadRequests()
    }
    presenter.refreshItems()
  }

  private fun setupPagination() {
    // No layout manager is set in this class, so the layout must supply a LinearLayoutManager or
    // this cast throws.
    val layoutManger = outgoingList.layoutManager as LinearLayoutManager
    outgoingList.addOnScrollListener(
      LoadMoreScrollListener(
        layoutManger, this
      )
    )
  }

  private fun initPresenter() {
    presenter = RequestsComponentBuilder.builder()
      .appComponent(PayUtils.getAppComponent()).build()
      .getPaymentRepository()
    presenter.attachView(this)
  }

  private fun setupAdapter() {
    val outgoingAdapter = OutgoingRequestAdapter(
      requests,
      object : ResultCallback<OutgoingData> {
        override fun onResult(outgoingData: OutgoingData) {
          startActivity(
            PaymentRequestDetailsActivity.factory.createIntent(
              requireActivity(),
              outgoingData.requestGroupId,
              outgoingData.requestType,
              getString(R.string.payment_requests_pay)
            )
          )
        }
      }
    )
    outgoingList.adapter = outgoingAdapter
    val itemDecoration = DividerItemDecoration(
      context,
      DividerItemDecoration.VERTICAL
    )
    val drawable =
      requireContext().getDrawableCompat(R.drawable.divider)!!
    itemDecoration.setDrawable(drawable)
    outgoingList.addItemDecoration(itemDecoration)
  }

  private fun reloadRequests() {
    // Emptying the list makes the next showItems treat its result as a first page. The adapter is
    // notified; the list is hidden until new items arrive.
    requests.clear()
    outgoingList.adapter?.notifyDataSetChanged()
    // Swiping stays off until the next showItems call turns it back on, and the spinner is cleared
    // at once because the shimmer and empty state show progress instead.
    refreshLayout.isEnabled = false
    refreshLayout.isRefreshing = false
    outgoingList.hide()
    presenter.refreshItems()
  }

  override fun showItems(requestList: List<OutgoingData>) {
    refreshLayout.isEnabled = true
    // An empty page has two meanings. With nothing shown yet, it shows the empty state. With items
    // already listed, it reports that there is no more data and leaves the list and shimmer as
    // they are.
    if (requests.isEmpty() && requestList.isEmpty()) {
      emptyStateLayout.show()
      outgoingList.hide()
      hideProgress()
      return
    } else if (requests.size > 0 && requestList.isEmpty()) {
      showError(getString(R.string.no_more_data_pay))
      return
    }

    emptyStateLayout.hide()
    outgoingList.show()
    for (item in requestList) {
      // Items without a request number skip the contact lookup but are still added below.
      val requestNumber = item.requests.firstOrNull() ?: continue
      // Looks up a local contact name for the request's number when contacts may be read
      val receivers = requireContext().run {
        if (PayUtils.hasContactsPermission(
            this
          )
        ) {
          val contentResolver = requireActivity().contentResolver
          val receiverInfos = PayUtils.searchContacts(requestNumber, contentResolver, 1)
          receiverInfos
        } else {
          ArrayList<ReceiverInfo>()
        }
      }
      if (receivers.isNotEmpty()) {
        val receiverInfo = receivers[0]
        // Only the first search result is checked. Its name is used only when its normalized
        // number equals the request number exactly.
        if (receiverInfo.normalizeNumber() == requestNumber) {
          item.localContactName = receiverInfo.name
        }
      }
    }
    // For example, with 20 items shown and a page of 10, rows 20 to 29 are reported as inserted.
    val previousCount = requests.size
    requests.addAll(requestList)
    hideProgress()
    outgoingList.adapter?.notifyItemRangeInserted(previousCount, requestList.size)
  }

  override fun showProgress() {
    shimmerLayout.show()
  }

  override fun hideProgress() {
    shimmerLayout.hide()
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Pairs with attachView in initPresenter, which runs again when the view is recreated.
    presenter.detachView()
  }

  companion object {
    /**
     * Creates the [OutgoingRequestsFragment] instance
     */
    fun create() = OutgoingRequestsFragment()
  }
}
