/*
 * Declares a presenter contract bound to ProgressView that exposes nullable AuthInfo and either
 * shows a SocialInfo result or shows and hides search.
 */
package app.courier.views

import app.auth.model.AuthInfo
import app.common.callback.MvpPresenter
import social.SocialInfo

interface CourierSearchView : MvpPresenter<ProgressView> {
    val courier: AuthInfo?
    fun showResult(socialInfo: SocialInfo)
    fun showSearch()
    fun hideSearch()
}
