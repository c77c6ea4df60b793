/*
 * Single-method contract for anything that can hand out a Presenter.
 */
package presenterfactory2

import presenter.Presenter

interface PresenterProvider {
    fun getPresenter(): Presenter
}
