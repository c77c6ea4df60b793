package selection

import app.common.callback.MvpView

/**
 * View contract for showing [SelectableItem]s.
 */
interface SelectionView : MvpView {

	/**
	 * Sends selectable items to the UI.
	 */
	fun showItems(items: ArrayList<SelectableItem>)

	/**
	 * The contract has no matching call to hide this state again.
	 */
	fun showEmptyState()
}
