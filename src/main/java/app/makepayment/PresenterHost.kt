/*
 * Lets a screen expose its MerchantInfoView presenter, the type MakePaymentModule provides.
 */
package app.makepayment

import app.merchant2.MerchantInfoView

interface PresenterHost {
    fun getPresenter (): MerchantInfoView
}
