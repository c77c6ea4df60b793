/*
 * Builds the presenter for a screen. createPresenter passes its disposable container, the three
 * services and the session store straight through to a new AddMoneyPresenter and returns it typed
 * as an MfsPresenter.
 */
package injection

import app.addmoney.AddMoneyPresenter
import app.network.api.CommerceService
import app.network.api.RideService
import app.network.api.WalletService
import app.session.SessionStore
import contracts.MfsPresenter
import io.reactivex.rxjava3.disposables.CompositeDisposable

class PresenterModule {
    fun createPresenter(
        compositeDisposable: CompositeDisposable,
        addMoneyApiHelper: WalletService,
        coreApiHelper: RideService,
        publicApiHelper: CommerceService,
        loggedInSession: SessionStore
    ): MfsPresenter {
        return AddMoneyPresenter(
            compositeDisposable,
            addMoneyApiHelper,
            coreApiHelper,
            publicApiHelper, loggedInSession
            )
    }
}
