/*
 * Ties the presenter contract to CategoryView and adds no members of its own.
 */
package parcel.category

import app.common.callback.MvpPresenter

interface CategoryPresenterContract : MvpPresenter<CategoryView>
