/*
 * Declares three accessors, returning an OtpPresenter, a SourceListPresenter and an
 * ItemListPresenter.
 */
package di.provider

import app.wallet.otp.OtpPresenter
import sourcelist.ItemListPresenter
import sourcelist.SourceListPresenter

interface FeatureProvider {
    fun getMainRepository(): OtpPresenter
    fun getDepositRepository(): SourceListPresenter
    fun getPaymentRepository(): ItemListPresenter
}
