/*
 * Exposes a presenter typed as RequestDetailsView, which may be null.
 */
package presenter2

import app.payments.view.RequestDetailsView

interface PresenterProvider {
    val presenter: RequestDetailsView?
}
