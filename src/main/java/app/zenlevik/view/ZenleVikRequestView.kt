package app.zenlevik.view

import app.common.callback.MvpPresenter
import com.ixdenix.user.ui.zenlevik.requestinfo.model.ZenleVikRequestInfo

/**
 * Show and update take the screen's request info, which is set before either is called.
 */
interface ZenleVikRequestView : MvpPresenter<ZenleVikQuoteView> {
    fun showRequestInfo(requestInfo: ZenleVikRequestInfo)
    fun clearRequestInfo()
    fun updateRequestInfo(requestInfo: ZenleVikRequestInfo)
}
