/*
 * Declares the presenter for the funding screen, which receives a profile-edit navigator.
 */
package app.funding

import app.mvp.base.MvpPresenter
import app.profile.edit.ProfileEditRequest

interface FundingPresenter : MvpPresenter<FundingView> {
    fun setNavigator(navigator: ProfileEditRequest)
}
