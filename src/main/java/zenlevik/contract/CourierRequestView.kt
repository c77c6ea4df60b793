/*
 * View contract for a courier request: main and submit progress, a submit result dialog, an empty
 * state and category items with a loading flag.
 */
package zenlevik.contract

import app.address6.CategoryEntity
import app.common.callback.MvpView

interface CourierRequestView : MvpView {
    override fun showProgress()
    override fun hideProgress()
    fun hideSubmitProgress()
    fun showSubmitResultDialog()
    fun showEmptyState()
    fun showItems(categories: ArrayList<CategoryEntity>?, loading: Boolean)
}
