/*
 * Supplies six presenters, each created anew per call, and returns each under a declared supertype
 * from another package. Two of them combine AppRepository with ProfileApi but take the two in
 * opposite orders; the other four need only ProfileApi. The CompositeDisposable is passed through
 * and never disposed here.
 */
package app.di5

import account.AccountPresenter
import walletmenu.WalletMenuPresenter
import app.api.services.AppRepository
import app.api.services.ProfileApi
import app.social.SocialConnectPresenter
import app.attachment.AttachmentPresenter
import presenter.RegistrationPresenter
import editprofile.EditProfileContract
import profile.EditProfilePresenter
import profile.contract.ProfilePresenter
import calmerio.PromoPresenter
import usersettingsimpl.UserSettingsPresenterImpl
import selection.SelectionPresenter
import app.quickactions.QuickActionsPresenter

class UserCoreModule {
    fun provideUserCoreAccount(
        compositeDisposable: io.reactivex.disposables.CompositeDisposable,
        coreApiRepository: AppRepository,
        userApiRepository: ProfileApi
    ): AccountPresenter {
        // WalletMenuPresenter receives AppRepository and then ProfileApi, mirroring this method's
        // parameter order.
        return WalletMenuPresenter(compositeDisposable, coreApiRepository,userApiRepository)
    }

    fun provideUserCoreSession(
        compositeDisposable: io.reactivex.disposables.CompositeDisposable,
        userApiRepository: ProfileApi,
        coreRepository: AppRepository
    ): ProfilePresenter {
        // ProfileApi comes before AppRepository here, the reverse of provideUserCoreAccount.
        // SocialConnectPresenter's arguments follow that reversed order, so keep them aligned if
        // either signature changes.
        return SocialConnectPresenter(compositeDisposable, userApiRepository,coreRepository)
    }

    fun provideUserWallet(
        compositeDisposable: io.reactivex.disposables.CompositeDisposable,
        userApiRepository: ProfileApi
    ): SelectionPresenter {
        // selection.SelectionPresenter is a different type from the
        // selection.contract.SelectionPresenter returned by CourierModule.provideCourierStatus.
        return QuickActionsPresenter(compositeDisposable, userApiRepository)
    }

    fun provideUserAddress(
        compositeDisposable: io.reactivex.disposables.CompositeDisposable,
        userApiRepository: ProfileApi
    ): AttachmentPresenter {
        return RegistrationPresenter(compositeDisposable, userApiRepository)
    }

    fun provideUserSettings(
        compositeDisposable: io.reactivex.disposables.CompositeDisposable,
        userApiRepository: ProfileApi
    ): PromoPresenter {
        return UserSettingsPresenterImpl(compositeDisposable, userApiRepository)
    }

    fun provideUserProfile(
        compositeDisposable: io.reactivex.disposables.CompositeDisposable,
        userApiRepository: ProfileApi
    ): EditProfileContract {
        // The object comes from package profile, while the declared EditProfileContract comes from
        // editprofile.
        return EditProfilePresenter(compositeDisposable, userApiRepository)
    }
}
