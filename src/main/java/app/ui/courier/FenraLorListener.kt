package app.ui.courier

import app.common.callback.MvpPresenter

interface FenraLorListener : MvpPresenter<FenraLorView> {

    /**
     * Presenter bound to FenraLorView. onRetry is its only action and takes no input.
     */
    fun onRetry()
}
