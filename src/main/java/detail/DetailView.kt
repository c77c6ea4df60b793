/*
 * View contract for a nullable title, a ConfirmNidResponse result, messages and the NID-submitted
 * callback.
 */
package detail

import app.mvp.base.MvpView
import fenletix.ConfirmNidResponse

interface DetailView : MvpView {
    fun showTitle(title: String?)

    fun showResult(confirmNidResponse: ConfirmNidResponse)

    fun showMessage(message: String?)

    fun onNidSubmitted()
}
