/*
 * View contract adding content, empty-state and retry displays to MvpView.
 */
package app.mvp.contract

import app.mvp.base.MvpView

interface ContentView: MvpView {
    fun showContent()
    fun showEmptyState()
    fun showRetry()
}
