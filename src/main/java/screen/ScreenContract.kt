package screen

import app.mvp.base.MvpPresenter

/**
 * Contract between the screen view and its presenter
 * */
interface ScreenContract : MvpPresenter<ScreenView> {
    fun load()

    /**
     * Presenter side of ScreenView; getInitialScreens starts the screen's settings load.
     */
    interface ScreenRepo: MvpPresenter<ScreenView> {
        fun getInitialScreens()
    }
}
