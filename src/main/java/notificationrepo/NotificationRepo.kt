package notificationrepo

import app.api.services.AppRepository
import io.reactivex.disposables.CompositeDisposable
import notification.NotificationStore

/**
 * The notification store of the application component; NotificationStore declares no members.
 */
class NotificationRepo(
    private val compositeDisposable: CompositeDisposable,
    private val coreApiRepository: AppRepository
) : NotificationStore
