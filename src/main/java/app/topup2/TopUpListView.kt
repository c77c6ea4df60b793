/*
 * A StatefulOwner screen contract that shows, appends or empties a list of history strings.
 */
package app.topup2

import base.ui.StatefulOwner

interface TopUpListView : StatefulOwner {
    fun showHistoryList(topUpHistoryList: List<String>)
    fun showEmptyState()
    fun appendHistoryList(topUpHistoryList: List<String>)
}
