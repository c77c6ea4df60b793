/*
 * Contract for a holder that hands out its ResultView presenter.
 */
package presenters2

import app.result.ResultView

interface PresenterHolder {

    fun getPresenter(): ResultView

}
