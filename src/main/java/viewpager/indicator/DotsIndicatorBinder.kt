package viewpager.indicator

import com.tbuonomo.viewpagerdotsindicator.BaseDotsIndicator

/**
 * Adapter-bound indicator helper to wire dots indicator to view pager components.
 *
 * @param Attachable view pager or recycler view component type
 * @param Adapter adapter of attachable component
 */
abstract class DotsIndicatorBinder<Attachable, Adapter : Any> {

    /**
     * Attaches dots indicator to given attachable component
     *
     * @param baseDotsIndicator dots indicator
     * @param attachable component to be attached
     */
    fun attach(baseDotsIndicator: BaseDotsIndicator, attachable: Attachable) {
        // A missing adapter fails here, before any observer or pager is attached, so nothing is
        // left half-wired.
        val adapter =
            getAdapter(attachable)
                ?: throw IllegalStateException("Please set an adapter to the view pager (1 or 2) or the recycler before initializing the dots indicator")

        // This runs on every attach, so attaching twice to the same adapter registers a second
        // observer.
        observeAdapter(attachable, adapter, Refresher(baseDotsIndicator))

        baseDotsIndicator.setPager(createPager(attachable, adapter))
        // Refresher makes the same call after each adapter change, so first setup and later
        // updates share one path.
        baseDotsIndicator.m()
    }

    /**
     * Create pager connector between dots indicator and its attachable component
     *
     * @param attachable attachable component
     * @param adapter adapter of attachable component
     * @return pager connector
     */
    abstract fun createPager(
        attachable: Attachable,
        adapter: Adapter
    ): BaseDotsIndicator.b_2

    /**
     * Gets adapter of attachable component
     *
     * @param attachable component holding adapter
     * @return adapter of attachable component or null if it doesn't have any
     */
    abstract fun getAdapter(attachable: Attachable): Adapter?

    /**
     * Observes adapter for changes to refresh attached dots indicator in time
     *
     * @param attachable attachable component which holds its adapter
     * @param adapter data changes provider
     * @param onChanged executes on adapter data changes
     */
    abstract fun observeAdapter(
        attachable: Attachable,
        adapter: Adapter,
        onChanged: () -> Unit
    )

    /**
     * Runs on every adapter change notification, with no filtering by kind or position.
     */
    private class Refresher(private val indicator: BaseDotsIndicator) : () -> Unit {
        override fun invoke() {
            refresh()
        }

        private fun refresh() {
            // View.post queues the call on the view's message queue. The refresh then runs after
            // the adapter's notification has returned, not inside it.
            indicator.post {
                refreshIndicator(indicator)
            }
        }

        private fun refreshIndicator(baseDotsIndicator: BaseDotsIndicator) {
            baseDotsIndicator.m()
        }
    }
}
