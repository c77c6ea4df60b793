/*
 * Dagger component that exposes ten presenters, each typed only by an interface. The concrete
 * class behind a getter is chosen by whichever provider binds that interface. For example,
 * MfsSelectionFragment reads statusPresenter as a LoginPresenter. Anything the graph cannot
 * construct itself has to come from the ApiComponent dependency.
 */
package app.withdraw.di

import app.address.contract.AddressSelectionPresenter
import contactlist.ContactListView
import app.contacts.LoadingView
import app.paymentauth.PaymentAuthView
import app.requestmoney.view.RequestMoneyView
import app.extensions.PayUtils
import app.view3.MessageView
import app.withdraw.selection.BankSelectionPresenter
import dagger.Component
import history.HistoryView
import loginui.LoginPresenter
import screen.ScreenContract
import lorrerix.ApiComponent

/**
 * Only presenter bindings come from WithdrawModule; a_2 and the service dependencies it needs must
 * be exposed by ApiComponent.
 */
@Component(
    dependencies = [ApiComponent::class]
)
interface WithdrawComponent {

    val statusPresenter: LoginPresenter
    val coreWithdrawPresenter: BankSelectionPresenter
    val withdrawFlowPresenter: AddressSelectionPresenter
    val withdrawPresenter: ScreenContract
    val successPresenter: HistoryView
    val cancelPresenter: LoadingView
    val otpPresenter: ContactListView
    val walletPresenter: RequestMoneyView
    val invoicePresenter: PaymentAuthView
    val fundingSourcePresenter: MessageView

    companion object {

        /**
         * Builds a new component on every call, seeded with the component from PayUtils, so
         * separate calls yield separate graphs.
         */
        fun create(): WithdrawComponent {
            return DaggerWithdrawComponent.builder()
                .appComponent(PayUtils.getAppComponent())
                .build()
        }

    }

}
