/*
 * Presenter contract bound to FlowScreen, adding message, title and detail display calls.
 */
package flowview

import app.mvp.base.MvpPresenter

interface FlowView: MvpPresenter<FlowScreen> {
    fun showMessage(message: String)
    fun showTitle(title: String)
    fun showDetails(title: String, details: String)
}
