/*
 * Presenter contract for a content screen that receives raw string input.
 */
package app.mvp.contract

import app.mvp.base.MvpPresenter

interface ContentPresenter: MvpPresenter<ContentView> {
    fun handleInput(input: String)
}
