/*
 * A presenter contract bound to a ProfileOptionsView, adding a refresh request.
 */
package app.profile.contract

import app.mvp.base.MvpPresenter

interface ProfileView: MvpPresenter<ProfileOptionsView>{
    fun refreshView()
}
