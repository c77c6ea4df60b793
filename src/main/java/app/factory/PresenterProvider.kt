/*
 * Declares one contract for handing out a DetailPresenter without exposing how it is built.
 */
package app.factory

import detail.DetailPresenter

interface PresenterProvider {
    fun getPresenter():DetailPresenter
}
