package app.mvp.base

/**
 * Base contract for all MVP Presenters.
 *
 * A Presenter communicates with its View only through the [V] interface.
 *
 * Lifecycle:
 * - [attachView] when the view becomes active
 * - [detachView] when the view goes away
 */
interface MvpPresenter<V : MvpView> {

    /**
     * Attach the View to the Presenter.
     */
    fun attachView(mvpView: V)

    /**
     * Detach the View from the Presenter.
     */
    fun detachView()
}
