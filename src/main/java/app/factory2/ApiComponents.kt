/*
 * Pairs a ContentPresenter with a CipherPresenter exposed under the property name repository.
 */
package app.factory2

import app.cipher.CipherPresenter
import app.mvp.contract.ContentPresenter

interface ApiComponents {
    val  presenter:ContentPresenter
    val  repository: CipherPresenter
}
