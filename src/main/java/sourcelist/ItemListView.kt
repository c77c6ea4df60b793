/*
 * View contract: display OutgoingData items and toggle a progress indicator.
 */
package sourcelist

import app.mvp.base.MvpView
import app.request.model.OutgoingData

interface ItemListView : MvpView {
    fun showItems(items: List<OutgoingData>)

    fun showProgress()

    fun hideProgress()

}
