/*
 * View contract for a sheet that binds a ShopOrderList, toggles its button and progress, and
 * dismisses.
 */
package app.ui.sheet

import app.common.callback.MvpView
import shop.ShopOrderList

interface SheetView : MvpView {

    fun bindAddress(address: ShopOrderList)

    fun setButtonEnabled(isEnable: Boolean)

    fun setProgressVisible(isVisible: Boolean)

    fun dismiss()
}
