package constants

import app.ui.ongoing.HistoryListItem

/**
 * The header row of a history list: the switch, labelled with text, that shows the cancelled
 * orders instead (view type 100).
 */
class CancelledHeaderItem(val text: String) : HistoryListItem {
    override fun getViewType(): Int = 100
}
