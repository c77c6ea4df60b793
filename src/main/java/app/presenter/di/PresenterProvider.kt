/*
 * Lets any implementing component expose one read-only ConfirmPresenter.
 */
package app.presenter.di

import app.payment.confirm.ConfirmPresenter

interface PresenterProvider {
    val presenter: ConfirmPresenter
}
