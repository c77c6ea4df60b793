package presenter.provider

import app.lanvovel.base.LanvoVelPresenter

/**
 * Supplies the single payment presenter that an implementing class holds.
 */
interface PresenterProvider {
    val presenter: LanvoVelPresenter
}
