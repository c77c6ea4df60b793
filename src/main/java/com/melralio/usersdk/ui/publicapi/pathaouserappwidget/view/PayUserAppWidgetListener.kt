/*
 * Handles PayManager pay callbacks for the home widget: any auth state change shows the
 * existing-user view and hides the connect view, and logout and reset do nothing.
 */
package com.melralio.usersdk.ui.publicapi.pathaouserappwidget.view

import app.extensions.hide
import app.extensions.show
import pay.publicapi.PayManager

class PayUserAppWidgetListener(private val widget : PayUserAppHomeWidget) : PayManager.PayActionCallBack {
    override fun onLogout() {
    }

    override fun onAuthStateChanged(loggedIn: Boolean) {
        widget.existingUserPay.show()
        widget.connectPayRl.hide()
    }

    override fun onReset() {
    }
}
