/*
 * Lets an implementer expose a single read-only OtpPresenter.
 */
package app.presenter5

import app.sendmoney.contract.OtpPresenter

interface PresenterProvider {
    val presenter: OtpPresenter
}
