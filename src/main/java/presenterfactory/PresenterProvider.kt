/*
 * Exposes a component's VerifyPresenter without saying how it is built.
 */
package presenterfactory

import app.verify.view.VerifyPresenter

interface PresenterProvider {
	fun getPresenter(): VerifyPresenter
}
