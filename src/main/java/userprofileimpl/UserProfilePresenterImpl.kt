package userprofileimpl

import app.api.services.ProfileApi
import io.reactivex.disposables.CompositeDisposable
import theme.ThemeHandle

/**
 * The theme handle of the settings component; ThemeHandle declares no members.
 */
class UserProfilePresenterImpl(
    private val compositeDisposable: CompositeDisposable,
    private val userApiRepository: ProfileApi
) : ThemeHandle
