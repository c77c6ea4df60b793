/*
 * Dagger component that combines the four wallet modules and exposes one provision method per
 * interface they bind. The bindings are unscoped, so each call builds a new presenter.
 */
package app.di.wallet

import app.bill.view.BillPresenter
import app.sendmoney2.ContactPickerView
import app.sendmoney2.ContactSearchView
import app.presentation.contract.ContractView
import dagger.Component

@Component(
    modules = [RecipientSearchModule::class, SolreRixModule::class, ContactModule::class,SplitRequestModule::class]
)
interface MelvaRiaComponent {

    fun contactSearchView(): ContactSearchView
    fun contractView(): ContractView

    fun contactPickerView(): ContactPickerView

    fun billPresenter(): BillPresenter

}
