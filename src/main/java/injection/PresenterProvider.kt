/*
 * Exposes one MfsPresenter to whichever component implements this interface.
 */
package injection

import contracts.MfsPresenter

interface PresenterProvider {
    val presenter: MfsPresenter
}
