/*
 * View contract that shows a fetched Quotation or a state with no quotation.
 */
package talrafen

import com.ixdenix.user.entities.zenlevik.Quotation
import app.common.callback.MvpView

interface ZenleVikView : MvpView {
    fun showQuotation(data: Quotation)
    fun showNoQuotation()
}
