/*
 * MVP view contract for showing and hiding a loading state and retrying.
 */
package app.view3

import app.mvp.base.MvpView

interface LoadingView : MvpView{
    fun showLoading()
    fun hideLoading()
    fun onRetry()

}
