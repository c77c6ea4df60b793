/*
 * Contract for any component able to hand out an OtpAttemptPresenter.
 */
package app.mvp.factory

import ui.otpattempt.OtpAttemptPresenter

interface PresenterProvider {
    fun getPresenter(): OtpAttemptPresenter
}
