/*
 * Exposes one SettingsPresenter through a read-only property that each implementer supplies.
 */
package app.dashboard

import ui.settings.SettingsPresenter

interface PresenterProvider {
    val presenter: SettingsPresenter
}
