/*
 * Lets a presenter attach and detach its view, contravariant in the view type.
 */
package app.common.callback

interface MvpPresenter<in V : MvpView> {
    fun detachView()
    fun attachView(view: V)
}
