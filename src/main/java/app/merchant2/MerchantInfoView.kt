/*
 * Presenter contract for MerchantInfoScreen; shouldHideProgress defaults to true.
 */
package app.merchant2

import app.mvp.base.MvpPresenter

interface MerchantInfoView : MvpPresenter<MerchantInfoScreen> {
    fun showMerchantMessage(message: String, shouldHideProgress: Boolean = true)
}
