/*
 * View contract on MvpView that adds a call to hide loading.
 */
package app.mvp.base2

import app.common.callback.MvpView

interface View2 : MvpView {
    fun hideLoading()
}
