package app.di5

import account.AccountPresenter
import walletmenu.WalletMenuPresenter as AccountPresenterImpl
import app.api.services.AppRepository
import app.api.services.ProfileApi
import app.social.SocialConnectPresenter
import app.attachment.AttachmentPresenter as UserAddressPresenter
import presenter.RegistrationPresenter as UserAddressPresenterImpl
import editprofile.EditProfileContract as UserProfilePresenter
import profile.EditProfilePresenter as UserProfilePresenterImpl
import profile.contract.ProfilePresenter
import calmerio.PromoPresenter as UserSettingsPresenter
import usersettingsimpl.UserSettingsPresenterImpl
import selection.SelectionPresenter as UserWalletPresenter
import app.quickactions.QuickActionsPresenter as UserWalletPresenterImpl

/**
 * The account and session presenters need both AppRepository and ProfileApi. The wallet, address,
 * settings and profile presenters need only ProfileApi.
 */
class UserCoreModule {
    fun provideUserCoreAccount(
        compositeDisposable: io.reactivex.disposables.CompositeDisposable,
        coreApiRepository: AppRepository,
        userApiRepository: ProfileApi
    ): AccountPresenter {
        // AppRepository comes before ProfileApi here, the reverse of provideUserCoreSession. Keep
        // each call in step with its own constructor.
        return AccountPresenterImpl(compositeDisposable, coreApiRepository,userApiRepository)
    }

    fun provideUserCoreSession(
        compositeDisposable: io.reactivex.disposables.CompositeDisposable,
        userApiRepository: ProfileApi,
        coreRepository: AppRepository
    ): ProfilePresenter {
        // Returns SocialConnectPresenter typed as ProfilePresenter, so callers see only the
        // ProfilePresenter contract.
        return SocialConnectPresenter(compositeDisposable, userApiRepository,coreRepository)
    }

    fun provideUserWallet(
        compositeDisposable: io.reactivex.disposables.CompositeDisposable,
        userApiRepository: ProfileApi
    ): UserWalletPresenter {
        return UserWalletPresenterImpl(compositeDisposable, userApiRepository)
    }

    fun provideUserAddress(
        compositeDisposable: io.reactivex.disposables.CompositeDisposable,
        userApiRepository: ProfileApi
    ): UserAddressPresenter {
        return UserAddressPresenterImpl(compositeDisposable, userApiRepository)
    }

    fun provideUserSettings(
        compositeDisposable: io.reactivex.disposables.CompositeDisposable,
        userApiRepository: ProfileApi
    ): UserSettingsPresenter {
        return UserSettingsPresenterImpl(compositeDisposable, userApiRepository)
    }

    fun provideUserProfile(
        compositeDisposable: io.reactivex.disposables.CompositeDisposable,
        userApiRepository: ProfileApi
    ): UserProfilePresenter {
        return UserProfilePresenterImpl(compositeDisposable, userApiRepository)
    }
}
