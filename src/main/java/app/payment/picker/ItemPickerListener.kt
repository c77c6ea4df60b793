/*
 * Presenter contract bound to ItemPickerView that is told which list position was picked.
 */
package app.payment.picker

import app.mvp.base.MvpPresenter

interface ItemPickerListener : MvpPresenter<ItemPickerView> {

    fun onItemPicked(position: Int)

}
