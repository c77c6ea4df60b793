/*
 * Declares one method that supplies a VerifyDetailsView instance.
 */
package app.presenter.factory

import contract.verify.VerifyDetailsView

interface PresenterProvider {
    fun getPresenter(): VerifyDetailsView
}
