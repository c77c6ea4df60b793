package app.subscription

/**
 * Row of the active-subscription options list; getViewType picks its view holder.
 */
interface OptionsViewItem {
    fun getViewType(): Int
}
