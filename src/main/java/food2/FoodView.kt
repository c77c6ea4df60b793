/*
 * Presenter contract for the food screen's errors, messages, loading state and tags, and for
 * sub-items fetched by position.
 */
package food2

import app.common.callback.MvpPresenter
import issues.ShopIssue
import java.util.ArrayList

interface FoodView : MvpPresenter<FoodListener> {
    fun showError(message: String)
    fun showMessage(message: String)
    fun hideLoading()
    fun showTags(tags: List<String>)

    fun getSubItems(position: Int): ArrayList<ShopIssue>
}
