package app.ui.sheet

import app.common.callback.MvpView
import shop.ShopOrderList as SancusSettings

/**
 * View driven by ItemSelectionListener; button enabling and progress visibility are separate
 * calls.
 */
interface SheetView : MvpView {

    fun bindAddress(address: SancusSettings)

    fun setButtonEnabled(isEnable: Boolean)

    fun setProgressVisible(isVisible: Boolean)

    fun dismiss()
}
