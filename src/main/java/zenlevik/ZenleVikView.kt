package zenlevik

import app.common.callback.MvpPresenter
import com.ixdenix.user.ui.zenlevik.requestinfo.model.ZenleVikRequestInfo

/**
 * Presenter of the intercity courier request screen (ZenleVikScreen is that screen's view
 * contract): loads the product types, quotes a request and places the order.
 */
interface ZenleVikView : MvpPresenter<ZenleVikScreen> {
    fun showRequestInfo(requestInfo: ZenleVikRequestInfo)
    fun showLoading()
    fun showConfirmation(requestInfo: ZenleVikRequestInfo)
}
