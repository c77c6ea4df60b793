/*
 * Presenter contract for the result screen that loads profile information.
 */
package app.result

import app.mvp.base.MvpPresenter

interface ResultView : MvpPresenter<ResultPresenter> {

    fun loadProfileInfo()
}
