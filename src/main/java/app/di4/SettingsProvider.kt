/*
 * Groups six accessors returning edit-profile, profile, selection, account, attachment and promo
 * presenters. SelectionPresenter here is selection.SelectionPresenter, not the selection.contract
 * type that LoanProvider returns.
 */
package app.di4

import app.attachment.AttachmentPresenter
import calmerio.PromoPresenter
import profile.contract.ProfilePresenter
import selection.SelectionPresenter
import account.AccountPresenter
import editprofile.EditProfileContract

interface SettingsProvider {
    fun getThemeApi(): EditProfileContract
    fun getLocaleApi(): ProfilePresenter
    fun getPrivacyApi(): SelectionPresenter
    fun getSecurityPrefsApi(): AccountPresenter
    fun getDisplayApi(): AttachmentPresenter
    fun getAccessibilityApi(): PromoPresenter
}
