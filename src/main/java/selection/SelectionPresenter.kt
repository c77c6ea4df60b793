package selection

import app.common.callback.MvpPresenter

/**
 * Presenter responsible for exposing a list of selectable items.
 */
interface SelectionPresenter : MvpPresenter<SelectionView> {

    /**
     * Loads the available items.
     */
    fun loadItems()
}
