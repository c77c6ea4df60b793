/*
 * View contract that receives profile information to show on the detail screen.
 */
package app.notification.detail

import app.mvp.base.MvpView
import app.profile2.ProfileInfoResponseData

interface DetailView : MvpView {

    fun showDetail(profileInfoData: ProfileInfoResponseData)
}
