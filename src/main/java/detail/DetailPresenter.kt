/*
 * Presenter contract bound to DetailView that loads one detail by its unique id.
 */
package detail

import app.mvp.base.MvpPresenter

interface DetailPresenter : MvpPresenter<DetailView> {
    fun loadDetail(uniqueId: String)
}
