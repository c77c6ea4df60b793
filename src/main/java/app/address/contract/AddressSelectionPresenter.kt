/*
 * Presenter contract for AddressSelectionView: handles a selection given as an invoice request,
 * list refresh, and deletion by id.
 */
package app.address.contract

import app.mvp.base.MvpPresenter
import withdraw.model.CreateBankWithdrawInvoiceRequest

interface AddressSelectionPresenter : MvpPresenter<AddressSelectionView> {

    fun onAddressSelected(request: CreateBankWithdrawInvoiceRequest)
    fun refreshAddresses()
    fun deleteAddress(addressId: String)
}
