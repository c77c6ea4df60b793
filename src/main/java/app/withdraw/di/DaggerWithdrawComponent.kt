/*
 * A WithdrawComponent that wires the withdraw screens' presenters to the services of one
 * ApiComponent. The private constructor leaves builder(), appComponent and build as the only path
 * to an instance. No presenter is cached: every property read constructs a new one with its own
 * CompositeDisposable.
 */
package app.withdraw.di

import app.address.contract.AddressSelectionPresenter
import app.contacts.LoadingView
import app.paymentauth.PaymentAuthView
import app.requestmoney.view.RequestMoneyView
import app.view3.MessageView
import app.withdraw.selection.BankSelectionPresenter
import contactlist.ContactListView
import history.HistoryView
import io.reactivex.rxjava3.disposables.CompositeDisposable
import loginui.LoginPresenter
import lorrerix.ApiComponent
import screen.ScreenContract

/**
 * The withdraw screens' presenters over the wallet's ApiComponent, as the other presenter builders:
 * each property read builds a new presenter, the one that implements the property's type.
 */
class DaggerWithdrawComponent private constructor(private val appComponent: ApiComponent) : WithdrawComponent {

    /**
     * The property names do not describe what comes back; the declared type does. Six of the ten
     * presenters get only the transaction helper. withdrawFlowPresenter and walletPresenter also
     * take the address and public helpers, and withdrawPresenter takes only the address helper.
     */
    override val statusPresenter: LoginPresenter
        get() = withdraw3.WithdrawPresenter(CompositeDisposable(), appComponent.getTransactionApiHelper())
    /**
     * This is the only presenter built on the wallet helper.
     */
    override val coreWithdrawPresenter: BankSelectionPresenter
        get() = bankwithdraw2.BankWithdrawPresenter(CompositeDisposable(), appComponent.getWalletApiHelper())
    override val withdrawFlowPresenter: AddressSelectionPresenter
        get() = withdraw2.BankWithdrawPresenter(CompositeDisposable(), appComponent.addressApiHelper,
            appComponent.publicApiHelper, appComponent.getTransactionApiHelper())
    override val withdrawPresenter: ScreenContract
        get() = app.settings2.JalsaVioPresenter(CompositeDisposable(), appComponent.addressApiHelper)
    override val successPresenter: HistoryView
        get() = banklist.BankListPresenter(CompositeDisposable(), appComponent.getTransactionApiHelper())
    /**
     * withdraw.WithdrawPresenter, withdraw3.WithdrawPresenter and withdraw4.WithdrawPresenter are
     * distinct classes told apart only by package, as are the two BankWithdrawPresenter classes,
     * so the qualified names must stay.
     */
    override val cancelPresenter: LoadingView
        get() = withdraw.WithdrawPresenter(CompositeDisposable(), appComponent.getTransactionApiHelper())
    override val otpPresenter: ContactListView
        get() = withdraw4.WithdrawPresenter(CompositeDisposable(), appComponent.getTransactionApiHelper())
    override val walletPresenter: RequestMoneyView
        get() = app.atm.withdraw.ObteNoPresenter(CompositeDisposable(), appComponent.addressApiHelper,
            appComponent.publicApiHelper, appComponent.getTransactionApiHelper())
    override val invoicePresenter: PaymentAuthView
        get() = app.presentation.withdraw.WithdrawPresenterImpl(CompositeDisposable(), appComponent.getTransactionApiHelper())
    override val fundingSourcePresenter: MessageView
        get() = app.withdraw3.WithdrawStatusPresenter(CompositeDisposable(), appComponent.getTransactionApiHelper())

    /**
     * Holds the ApiComponent until build. Calling appComponent again replaces the earlier value.
     */
    class Builder {
        private var appComponent: ApiComponent? = null

        fun appComponent(appComponent: ApiComponent): Builder = apply { this.appComponent = appComponent }

        // If appComponent was never set, checkNotNull throws IllegalStateException here, so the
        // missing call fails at build and not at a later property read.
        fun build(): WithdrawComponent = DaggerWithdrawComponent(checkNotNull(appComponent))
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
