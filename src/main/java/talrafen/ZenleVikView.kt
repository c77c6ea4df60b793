package talrafen

import com.ixdenix.user.entities.zenlevik.Quotation
import app.common.callback.MvpView

interface ZenleVikView : MvpView {
    /**
     * Quotation may be null; showNoQuotation is a separate empty path.
     */
    fun showQuotation(data: Quotation?)
    fun showNoQuotation()
}
