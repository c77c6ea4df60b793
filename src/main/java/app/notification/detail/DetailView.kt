package app.notification.detail

import app.mvp.base.MvpView
import app.profile2.ProfileInfoData

interface DetailView : MvpView {

    fun showDetail(profileInfoData: ProfileInfoData)
}
