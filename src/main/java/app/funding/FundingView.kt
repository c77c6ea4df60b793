/*
 * Declares the funding screen view, which only shows or hides loading.
 */
package app.funding

import app.mvp.base.MvpView

interface FundingView : MvpView{

    fun showLoading()
    fun hideLoading()

}
