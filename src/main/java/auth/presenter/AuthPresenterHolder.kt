/*
 * Lets an owner expose its RequestPresenter through one read-only property.
 */
package auth.presenter

import transfer.RequestPresenter

interface AuthPresenterHolder {
    val presenter: RequestPresenter
}
