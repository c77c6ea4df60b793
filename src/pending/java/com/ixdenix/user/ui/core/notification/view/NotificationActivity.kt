package com.ixdenix.user.ui.core.notification.view

import android.content.Context
import android.os.Bundle
import app.model5.NotificationDataEntity
import androidx.appcompat.app.AppCompatActivity

/** Placeholder until this screen joins the build: code in the build only names it. Opening it fails. */
class NotificationActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        throw UnsupportedOperationException("NotificationActivity is not in the build yet")
    }

    companion object {
        fun showWithNotification(context: Context, notification: NotificationDataEntity) {
            throw UnsupportedOperationException("NotificationActivity is not in the build yet")
        }
    }
}
