/*
 * Exposes a single ChatPresenter presenter to whatever implements it.
 */
package payment3

import app.chat.view.ChatPresenter

interface PaymentPresenterProvider {
    val presenter: ChatPresenter
}
