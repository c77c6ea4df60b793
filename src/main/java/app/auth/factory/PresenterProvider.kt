/*
 * Exposes one PresenterView instance to whatever implements this provider.
 */
package app.auth.factory

import app.presenter3.PresenterView

interface PresenterProvider {
    val presenter: PresenterView
}
