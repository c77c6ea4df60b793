/*
 * A history list item whose view type is always 200.
 */
package constants

import app.ui.ongoing.HistoryListItem

class ConstantTwoHundred : HistoryListItem {
    override fun getViewType(): Int = 200
}
