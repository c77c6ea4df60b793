/*
 * Shows the user's support tickets, loaded through the application's sessionCache; pull-to-refresh
 * reloads them, and a tap opens the chosen ticket as a SupportRequest. onCreate wires the list to
 * the shared tickets array, sets up the support identity and then starts the first load. When
 * remote config has no JWT token, a background job is enqueued and the identity is set later from
 * an EventBus FlagHolder event. That event is received only while the screen is started, because
 * the bus is registered in onStart and unregistered in onStop. Load callbacks check isDestroyed
 * and isFinishing before touching views.
 */
package com.ixdenix.user.ui.core.support.view

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.error.model.ApiError
import app.holder.FlagHolder
import app.ui.binding.ActivityCurrentTicketsBinding
import app.ui.util.ignoreException
import app.work.WorkScheduler
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.ui.base.BaseActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import support.SupportRequest
import support.SupportService
import tickets.SupportTicket
import support.tickets.TicketAdapter

class CurrentTicketsActivity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener,
    TicketAdapter.TicketClickListener {

    private lateinit var binding: ActivityCurrentTicketsBinding
    /**
     * Backing list shared with the adapter; showTickets replaces its contents in place so the
     * adapter keeps the same reference, and onTicketClick indexes into it.
     */
    private val tickets: ArrayList<SupportTicket> = ArrayList()
    private lateinit var ticketsAdapter: TicketAdapter
    private val ticketRepository = IxdenixApplication.getInstance().sessionCache

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCurrentTicketsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()
        setToolbarTitle(getString(R.string.support))
        binding.contentLayout.ticketsRecycler.layoutManager = LinearLayoutManager(this)
        binding.contentLayout.swipeRefresh.setColorSchemeResources(
            R.color.colorRed,
            R.color.colorGreen,
            R.color.colorBlue,
        )
        binding.contentLayout.swipeRefresh.setOnRefreshListener(this)
        ticketsAdapter = TicketAdapter(tickets, this)
        binding.contentLayout.ticketsRecycler.adapter = ticketsAdapter
        initZendeskSupport()
        loadSupportedTickets()
    }


    override fun onDestroy() {
        // Pending calls are cancelled before the views go away; the destroyed checks in the load
        // callbacks cover any result that still arrives.
        ticketRepository.cancelPending()
        super.onDestroy()
    }

    override fun onRefresh() {
        // Both load callbacks clear this spinner, and so does the catch in loadSupportedTickets.
        binding.contentLayout.swipeRefresh.isRefreshing = true
        loadSupportedTickets()
    }

    /**
     * position refers to the filtered, newest-first list, since the adapter shows this same array.
     */
    override fun onTicketClick(position: Int) {
        tracker.logEvent("Support Ticket Clicked ")
        ticketRepository.showRequest(
            this,
            SupportRequest().also {
                it.ticketId = tickets[position].ticketId
                it.category = tickets[position].category
                it.details = tickets[position].details
            },
        )
    }

    private fun initZendeskSupport() {
        try {
            ticketRepository.init(this)

            // A missing or empty token starts a background fetch behind a progress indicator;
            // onZendeskTokenFetched hides the indicator and applies the token once the job reports
            // back.
            if (remoteConfigInstance.zendeskJwtToken.isNullOrEmpty()) {
                showProgress()
                WorkScheduler.enqueueJwtAuthentication(this)
            } else {
                ticketRepository.setJwtIdentity(remoteConfigInstance.zendeskJwtToken)
            }
        } catch (e: Exception) {
            // A setup failure is logged but does not stop the ticket load that follows in
            // onCreate.
            e.ignoreException()
            tracker.logException(e)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onZendeskTokenFetched(event: FlagHolder) {
        hideProgress()
        if (remoteConfigInstance.zendeskJwtToken.isNullOrEmpty()) {
            showMessage(getString(R.string.something_went_wrong))
        } else {
            ticketRepository.setJwtIdentity(remoteConfigInstance.zendeskJwtToken)
        }
    }

    private fun loadSupportedTickets() {
        try {
            showProgress()
            ticketRepository.fetchRequests(
                this,
                object : SupportService.RequestListCallback {
                    override fun onRequestsLoaded(supportedTickets: ArrayList<SupportTicket>) {
                        try {
                            // The callback can run after the user has left; returning early keeps
                            // it from touching the views of a finished activity.
                            if (isDestroyed || isFinishing) return
                            hideProgress()
                            binding.contentLayout.swipeRefresh.isRefreshing = false
                            showTickets(supportedTickets)
                        } catch (e: Exception) {
                            e.ignoreException()
                        }
                    }

                    override fun onRequestsError(error: ApiError) {
                        try {
                            if (isDestroyed || isFinishing) return
                            hideProgress()
                            binding.contentLayout.swipeRefresh.isRefreshing = false
                            showMessage("Error: ${error.message}")
                        } catch (e: Exception) {
                            e.ignoreException()
                        }
                    }
                },
            )
        } catch (e: Exception) {
            // A failure thrown directly by fetchRequests resets both progress indicators and shows
            // a generic error.
            e.ignoreException()
            hideProgress()
            binding.contentLayout.swipeRefresh.isRefreshing = false
            showMessage(getString(R.string.something_went_wrong))
        }
    }

    private fun showTickets(tickets: ArrayList<SupportTicket>) {
        // Tickets without a title are dropped. The sort compares createdAt in reverse, so with
        // createdAt values 1 and 3 the ticket with 3 comes first.
        if (tickets.size > 0) {
            this.tickets.clear()
            this.tickets.addAll(
                tickets.filter {
                    it.title.isNullOrEmpty().not()
                }
            )
            binding.contentLayout.emptyView.visibility = View.GONE
            binding.contentLayout.ticketsRecycler.visibility = View.VISIBLE
            // Newest tickets first
            this.tickets.sortWith { ticket0, ticket1 -> ticket1.createdAt.compareTo(ticket0.createdAt) }
        } else {
            binding.contentLayout.emptyView.visibility = View.VISIBLE
            binding.contentLayout.ticketsRecycler.visibility = View.GONE
        }
        ticketsAdapter.notifyDataSetChanged()
    }

    override fun onStart() {
        super.onStart()
        registerEventBus()
    }

    override fun onStop() {
        super.onStop()
        unregisterEventBus()
    }
}
