/*
 * View contract exposing a title plus methods to show transit info or an error and to hide
 * loading.
 */
package parcel2

import com.ixdenix.user.entities.parcel.OnTransitInfo
import app.common.callback.MvpView

interface OnTransitView : MvpView {
    val title: String
    fun showTransitInfo(info: OnTransitInfo)
    fun showError(error: String)
    fun hideLoading()
}
