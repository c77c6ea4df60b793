/*
 * Declares a view contract that receives a list of notification entities.
 */
package app.profile.contract

import app.mvp.base.MvpView
import app.notification.model.NotificationEntity
import java.util.ArrayList

interface ProfileOptionsView : MvpView{
    fun showOptions(options: ArrayList<NotificationEntity>)
}
