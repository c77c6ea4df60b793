/*
 * Builds the presenter behind the VerifyPresenter type. createPresenter always returns a
 * LogoutPresenter, passing on the given disposable container, both API services and the session
 * store in that order.
 */
package presenterfactory

import app.logout.LogoutPresenter
import app.network.api.CommerceService
import app.network.api.RideService
import app.session.SessionStore
import app.verify.view.VerifyPresenter
import io.reactivex.rxjava3.disposables.CompositeDisposable

class PresenterFactory {

	fun createPresenter(compositeDisposable: CompositeDisposable,
						publicApiHelper: CommerceService,
						coreApiHelper: RideService,
						loggedInSession: SessionStore): VerifyPresenter =
		LogoutPresenter(compositeDisposable,
			publicApiHelper,
			coreApiHelper,
			loggedInSession)
}
