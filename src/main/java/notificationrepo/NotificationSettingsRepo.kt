package notificationrepo

import app.api.services.AppRepository
import io.reactivex.disposables.CompositeDisposable
import notification.NotificationSettingsStore

/**
 * The notification-settings store of the application component; NotificationSettingsStore declares
 * no members.
 */
class NotificationSettingsRepo(
    private val compositeDisposable: CompositeDisposable,
    private val coreApiRepository: AppRepository
) : NotificationSettingsStore
