/*
 * MVP presenter contract for View2; showDetails takes a VerifySourceRequest.
 */
package contract

import app.mvp.base.MvpPresenter
import verifysource.VerifySourceRequest

interface Presenter: MvpPresenter<View2> {

    fun showDetails(request: VerifySourceRequest)

}
