/*
 * Selection view contract: shows a title, clears the selection and displays a count.
 */
package selection.contract

import app.common.callback.MvpView

interface SelectionView : MvpView {
    fun showTitle(title: String)
    fun clearSelection()
    fun showCount(count: Int)
}
