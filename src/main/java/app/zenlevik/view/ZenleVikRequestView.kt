package app.zenlevik.view

import app.common.callback.MvpPresenter
import com.ixdenix.user.ui.zenlevik.requestinfo.model.ZenleVikRequestInfo

/**
 * Show and update both accept nullable request info, so null must be handled.
 */
interface ZenleVikRequestView : MvpPresenter<ZenleVikQuoteView> {
    fun showRequestInfo(requestInfo: ZenleVikRequestInfo?)
    fun clearRequestInfo()
    fun updateRequestInfo(requestInfo: ZenleVikRequestInfo?)
}
