/*
 * Presenter contract for SettingsView that adds one call taking an error message string.
 */
package ui.settings

import app.mvp.base.MvpPresenter

interface SettingsPresenter:MvpPresenter<SettingsView> {
    fun showError(message: String)
}
