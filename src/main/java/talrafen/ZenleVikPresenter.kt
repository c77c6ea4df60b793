package talrafen

import com.ixdenix.user.ui.zenlevik.requestinfo.model.ZenleVikRequestInfo
import app.common.callback.MvpPresenter

/**
 * Presenter contract tied to ZenleVikView through MvpPresenter's type parameter.
 */
interface ZenleVikPresenter : MvpPresenter<ZenleVikView> {
    fun requestQuotation(requestInfo: ZenleVikRequestInfo)
}
