package app.ui.ongoing

/**
 * Row of an order-history list; getViewType picks the view holder that shows it.
 */
interface HistoryListItem {
    fun getViewType(): Int
}
