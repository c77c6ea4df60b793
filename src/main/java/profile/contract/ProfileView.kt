/*
 * View contract for a profile form: show profile details, refresh and save-button state, saving
 * progress, and error or success feedback.
 */
package profile.contract

import app.common.callback.MvpView
import app.model5.ProfileInfo

interface ProfileView : MvpView {
    fun showDetails(profile: ProfileInfo)
    fun setRefreshing(enable: Boolean)
    fun clearForm()
    fun setSaveEnabled(enabled: Boolean)
    fun showSaving()
    fun hideSaving()
    fun showError(msg: String)
    fun showFormError()
    fun showSuccess()
}
