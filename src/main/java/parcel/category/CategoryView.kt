/*
 * Screen contract for a category list, which adds loading display and list display to MvpView.
 */
package parcel.category

import app.common.callback.MvpView
import com.ixdenix.user.ui.parcels.home.model.Category

interface CategoryView : MvpView {

    /**
     * Show shimmer
     */
    fun showLoading()

    fun showCategories(categories: ArrayList<Category>)
}
