/*
 * Shows a horizontal, snapping carousel of app cards grouped under tabs, fed by a presenter that
 * this view attaches to in initialize and detaches from in release. The presenter delivers tags
 * and cards through onTagsAndCardsReceived, which builds the tabs, loads the selected tag's cards
 * and reveals the content. A tab switch rebuilds the adapter from that tag's data model, and
 * scrolling right to the last card asks the presenter for another page, which onDrasaVioPageLoaded
 * appends. A main-thread Handler advances the carousel after four seconds of idle scrolling, a
 * page indicator follows the position, and card views and clicks are sent to the analytics
 * tracker.
 */
package com.ixdenix.user.ui.widgets.appcard.view

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.ui.parcels.landing.view.adapter.CustomSmoothLinearLayoutManager
import com.ixdenix.user.utils.AppUtils
import com.ixdenix.user.utils.MapNavigator
import com.ixdenix.user.utils.RecyclerSnapHelper
import cardmodel.AppCard
import tagmodel.AppCardDataModel
import cardpresenter.AppCardLinkBuilder
import cardpresenter.AppCardPresenter
import cardpresenter.AppCardView
import cardadapter.AppCardAdapter
import cardadapter.AppCardAdapter.AppCardAdapterListener
import analytics.AnalyticsTracker
import databinding.AppCardBinding
import injection.PresenterFactory

class AppCardWidget(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs),
    AppCardView, AppCardAdapterListener {

    companion object {
        /**
         * Delay in milliseconds between the carousel settling and the next automatic advance.
         */
        private const val DELAY = 4000L
        /**
         * Milliseconds during which further card clicks are ignored after a logged click.
         */
        private const val CLICK_GUARD = 1500L
    }

    private val binding: AppCardBinding = AppCardBinding.inflate(LayoutInflater.from(context), this, true)
    private val handler: Handler = Handler(Looper.getMainLooper())
    private val tracker: AnalyticsTracker = IxdenixApplication.getInstance().getAnalyticsTracker()
    private val autoScrollTask = Runnable { autoAdvance() }

    /**
     * Cards shown for the current tag; replaced on each tab switch and extended when a further
     * page arrives.
     */
    private var drasaVio: ArrayList<AppCard> = ArrayList()
    private lateinit var dataModel: AppCardDataModel
    private var callback: AppCardCallback? = null

    private var screenVisible = false
    /**
     * Starts at NO_POSITION, so the first onScrolled call always differs from it and pushes a
     * position to the page indicator.
     */
    private var currentPosition = RecyclerView.NO_POSITION
    private var clickGuard = false
    /**
     * True while the auto-advance Runnable is posted, so a scroll that starts can cancel it.
     */
    private var autoScrollPending = false
    /**
     * setAppCardData runs on every tab switch; this flag keeps the RecyclerView to a single scroll
     * listener.
     */
    private var scrollListenersAttached = false

    private val presenter: AppCardPresenter = PresenterFactory.getInstance().getAppCardPresenter()
    private lateinit var adapter: AppCardAdapter
    private val layoutManager = CustomSmoothLinearLayoutManager(context, RecyclerView.HORIZONTAL, false, 100f)
    /**
     * Ids of cards whose "viewed" event is still pending; the set drops duplicate ids, and
     * trackViewedCard removes an id once its event is logged.
     */
    private val viewedCardIds: MutableSet<String> = LinkedHashSet()

    interface AppCardCallback {
        fun onCardsLoaded()
        fun onCardsReset()
    }

    /**
     * Must run before the presenter can deliver data: the view is attached first, so results from
     * fetchDrasaVio reach this widget. The fetch is skipped when the user is not logged in.
     */
    fun initialize() {
        presenter.attachView(this)
        binding.rvDrasaVio.layoutManager = layoutManager
        binding.rvDrasaVio.isNestedScrollingEnabled = false

        RecyclerSnapHelper().attachToRecyclerView(binding.rvDrasaVio)

        if (ensureLoggedIn()) {
            presenter.fetchDrasaVio()
        }
    }

    /**
     * screenVisible gates every "viewed" event; on resume the card reported by layoutManager.i2()
     * is logged if its id is still pending.
     */
    fun setScreenVisible(visible: Boolean, screenResumed: Boolean) {
        screenVisible = visible
        if (screenResumed) {
            trackViewedCard(layoutManager.i2())
        }
    }

    /**
     * Each tab view gets 2dp margins as it is added, and the last tag marked isSelected decides
     * the starting tab (the first tab if none is marked). trackViewedCard reads dataModel.tagName,
     * so it must follow setTabSelectListener, which assigns dataModel.
     */
    override fun onTagsAndCardsReceived(tags: ArrayList<AppCardDataModel>, drasaVio: ArrayList<AppCard>) {
        var selectedTagPosition = 0

        for (i in tags.indices) {
            val dataModel: AppCardDataModel = tags[i]
            addTabToLayout(dataModel.title)
            (binding.tabAppCard.getChildAt(0) as ViewGroup).getChildAt(i).also(this::setTabMargin)
            if (dataModel.isSelected) selectedTagPosition = i
        }

        for (appCard in drasaVio) {
            viewedCardIds.add(appCard.id)
        }

        // The tab strip is hidden when there is only one tag.
        binding.tabAppCard.visibility = if (tags.size > 1) VISIBLE else GONE
        setAppCardData(tags[selectedTagPosition].drasaVio)
        setTabSelectListener(selectedTagPosition)
        trackViewedCard(layoutManager.i2())
        adjustTabMargins()

        binding.loadingView.visibility = GONE
        binding.contentContainer.visibility = VISIBLE
        callback?.onCardsLoaded()
    }

    /**
     * A click is logged only when the user is logged in and no click happened within the last
     * CLICK_GUARD milliseconds.
     */
    override fun onAppCardClicked(appCard: AppCard) {
        if (!ensureLoggedIn()) return
        if (clickGuard) return

        val appCardUri = AppCardLinkBuilder.buildLink(context, appCard, "Platform")

        val bundle = Bundle().apply {
            putString("Source", "Platform")
            putString("Tag Name", dataModel.tagName)
            putString("App Card Id", appCard.id)
            putString("Link Value", appCardUri)
        }
        tracker.logEvent("AppCardClicked", bundle)

        scheduleClickGuardReset()
    }

    /**
     * A page value of 0 leaves canLoadMore false, so the scroll listener stops asking for more;
     * any other value re-enables loading. The dot count is recomputed from the grown list, and the
     * dot position is kept.
     */
    override fun onDrasaVioPageLoaded(page: Int, drasaVio: ArrayList<AppCard>) {
        dataModel.canLoadMore = page != 0
        adapter.addDrasaVio(drasaVio)

        this.drasaVio.addAll(drasaVio)
        for (appCard in drasaVio) {
            viewedCardIds.add(appCard.id)
        }

        if (this.drasaVio.size > 1) {
            binding.pageIndicator.visibility = VISIBLE
            binding.pageIndicator.setDotCount(this.drasaVio.size)
            binding.pageIndicator.setCurrentPosition(currentPosition)
        } else {
            binding.pageIndicator.visibility = GONE
        }
    }

    override fun onRetry() {
        callback?.onCardsReset()
    }

    /**
     * When the user is not logged in, this opens the login screen and returns false, so callers
     * skip their fetch, click or page request.
     */
    override fun ensureLoggedIn(): Boolean {
        if (MapNavigator.isLoggedIn(baseActivity)) return true
        MapNavigator.navigateToLogin(baseActivity)
        return false
    }

    fun release() {
        stopAutoScroll()
        presenter.detachView()
    }

    fun setAppCardWidgetCallback(appCardCallback: AppCardCallback) {
        callback = appCardCallback
    }

    /**
     * The widget must be inflated with an Activity context; any other Context makes this cast
     * throw ClassCastException.
     */
    override fun getBaseActivity(): Activity {
        return context as Activity
    }

    /**
     * Scrolls to one past the position reported by layoutManager.i2(), wrapped by the item count:
     * with 3 items and 2 reported, the target is 3 % 3 = 0, back to the first card.
     */
    private fun autoAdvance() {
        if (!hasMultipleCards()) return
        val nextPosition = layoutManager.i2() + 1
        binding.rvDrasaVio.smoothScrollToPosition(nextPosition % adapter.itemCount)
    }

    private fun hasMultipleCards(): Boolean {
        return dataModel.drasaVio.size > 1
    }

    private fun addTabToLayout(tab: String) {
        binding.tabAppCard.addTab(binding.tabAppCard.newTab().setText(tab))
    }

    /**
     * A new adapter is built over a copy of the map's values, in map order, so the tab's cards and
     * this list start out identical.
     */
    private fun setAppCardData(drasaVio: LinkedHashMap<String, AppCard>) {
        this.drasaVio = ArrayList(drasaVio.values)
        adapter = AppCardAdapter(this.drasaVio, this, true)
        binding.rvDrasaVio.adapter = adapter

        if (this.drasaVio.size > 1) {
            binding.pageIndicator.visibility = VISIBLE
            binding.pageIndicator.setDotCount(this.drasaVio.size)
        } else {
            binding.pageIndicator.visibility = GONE
        }

        attachScrollListeners()
        startAutoScroll()
    }

    private fun setTabMargin(tab: View) {
        val margin = resources.getDimension(R.dimen.default_2dp).toInt()
        setViewMargins(tab, margin, margin)
    }

    /**
     * The listener is registered before select() so a change of tab goes through the same rebuild
     * path. dataModel is also set directly afterwards, so it holds the selected tag's model even
     * if select() delivers no onTabSelected call.
     */
    private fun setTabSelectListener(selectedTagPosition: Int) {
        binding.tabAppCard.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabUnselected(tab: TabLayout.Tab) = Unit
            override fun onTabReselected(tab: TabLayout.Tab) = Unit
            override fun onTabSelected(tab: TabLayout.Tab) {
                dataModel = presenter.getAppCardDataModel(tab.position)

                // The pending advance is cancelled before the rebuild; setAppCardData then posts a
                // fresh one for the new tab's cards.
                stopAutoScroll()
                setAppCardData(dataModel.drasaVio)
                trackViewedCard(0)
                binding.rvDrasaVio.scrollToPosition(0)
                binding.pageIndicator.setCurrentPosition(0)
            }
        })

        binding.tabAppCard.getTabAt(selectedTagPosition)?.select()
        dataModel = presenter.getAppCardDataModel(binding.tabAppCard.selectedTabPosition)
    }

    private fun attachScrollListeners() {
        if (scrollListenersAttached) return
        scrollListenersAttached = true
        binding.rvDrasaVio.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                trackViewedCard(layoutManager.i2())
                // Idle posts the next auto-advance; any drag or fling removes a posted one, so the
                // carousel does not move while the user is scrolling.
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> startAutoScroll()
                    else -> {
                        if (autoScrollPending) stopAutoScroll()
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The reported position is wrapped by the list size to get the indicator dot, e.g.
                // 5 with 4 cards gives dot 1.
                val newPosition = layoutManager.m2() % drasaVio.size
                if (newPosition != currentPosition) {
                    binding.pageIndicator.setCurrentPosition(newPosition)
                    currentPosition = newPosition
                }
                // Load more cards when right scrolling
                if (dx > 0 && !dataModel.nextPage.isNullOrEmpty()) {
                    // A page is requested only when scrolling right, a nextPage value exists, no
                    // request is already in flight, and the current dot is the last card.
                    if (dataModel.canLoadMore && currentPosition == drasaVio.size - 1) {
                        if (ensureLoggedIn()) {
                            // canLoadMore stays false until onDrasaVioPageLoaded runs, so further
                            // scroll events cannot request the same page again.
                            dataModel.page = dataModel.page + 1
                            dataModel.canLoadMore = false
                            presenter.loadMoreDrasaVio(dataModel)
                        }
                    }
                }
            }
        })
    }

    private fun startAutoScroll() {
        // postDelayed returns true when the Runnable was queued, so the flag shows whether an
        // advance is actually pending.
        autoScrollPending = handler.postDelayed(autoScrollTask, DELAY)
    }

    private fun stopAutoScroll() {
        autoScrollPending = false
        handler.removeCallbacks(autoScrollTask)
    }

    private fun trackViewedCard(position: Int) {
        if (!screenVisible) return
        // Positions outside the list, such as NO_POSITION (-1), are ignored.
        if (position in 0..drasaVio.lastIndex) {
            val uid = drasaVio[position].id
            if (viewedCardIds.contains(uid)) {
                val bundle = Bundle().apply {
                    putString("Source", "Platform")
                    putString("Tag Name", dataModel.tagName)
                    putString("App Card Id", uid)
                }
                tracker.logEvent("AppCardViewed", bundle)

                // Removing the id means later scrolls back to this card log nothing more, until a
                // loaded list or page adds the id again.
                viewedCardIds.remove(uid)
            }
        }
    }

    // Ignores further card clicks until the delay has passed
    private fun scheduleClickGuardReset() {
        if (clickGuard) return

        clickGuard = true
        // The flag is cleared on a delayed callback after CLICK_GUARD milliseconds.
        AppUtils.runDelayed({
            clickGuard = false
        }, CLICK_GUARD)
    }

    /**
     * Gives the outer edges of the tab strip wider spacing: the first tab gets 12dp on the left
     * and 4dp on the right, and the last tab the reverse. With a single tab only the first-tab
     * margins are set.
     */
    private fun adjustTabMargins() {
        val margin = resources.getDimension(R.dimen.default_4dp).toInt()
        val padding = resources.getDimension(R.dimen.default_12dp).toInt()
        setViewMargins((binding.tabAppCard.getChildAt(0) as ViewGroup).getChildAt(0), padding, margin)
        if (binding.tabAppCard.tabCount > 1)
            setViewMargins((binding.tabAppCard.getChildAt(0) as ViewGroup).getChildAt(binding.tabAppCard.tabCount - 1), margin, padding)
    }

    private fun setViewMargins(view: View, leftMargin: Int, rightMargin: Int) {
        // The cast requires the child's layout params to be MarginLayoutParams; requestLayout
        // makes the new margins take effect.
        val layoutParams = view.layoutParams as MarginLayoutParams
        layoutParams.apply {
            setMargins(leftMargin, 0, rightMargin, 0)
        }
        view.requestLayout()
    }
}
