/*
 * Presenter contract for the notification list, which can reload it and toggle its loading state.
 */
package app.notification.list

import app.mvp.base.MvpPresenter

interface NotificationsPresenter : MvpPresenter<NotificationsView> {

    fun refresh()

    fun setLoading(s: Boolean)
}
