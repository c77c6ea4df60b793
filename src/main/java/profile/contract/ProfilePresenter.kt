/*
 * Profile presenter contract: load data, follow the lifecycle and refresh, and handle a chosen
 * social-connect request.
 */
package profile.contract

import app.common.callback.MvpPresenter
import login.ConnectSocialRequest

interface ProfilePresenter : MvpPresenter<ProfileView> {
    fun loadData()
    fun onResume()
    fun onDestroy()
    fun onRefresh()
    fun onItemSelected(profile: ConnectSocialRequest)
}
