/*
 * Presenter contract that adds a single loadData entry point to MvpPresenter.
 */
package app.common.callback

interface DataPresenter<V : MvpView> : MvpPresenter<V> {
    fun loadData()
}
