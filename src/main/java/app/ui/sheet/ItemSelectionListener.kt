/*
 * Presenter for SheetView; its one action reports an address id and a pickup flag.
 */
package app.ui.sheet

import app.common.callback.MvpPresenter

interface ItemSelectionListener :
    MvpPresenter<SheetView> {

    fun onSelection(addressId: Int, isCourierPickedUp: Boolean)
}
