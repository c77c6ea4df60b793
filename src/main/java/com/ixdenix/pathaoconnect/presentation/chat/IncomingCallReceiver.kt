/*
 * Closes the chat when a phone-state broadcast reports the device ringing; other states leave the
 * chat open, and intents without a state extra return early.
 */
package com.ixdenix.pathaoconnect.presentation.chat

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.telephony.TelephonyManager
import app.chat.ChatCloseListener

class IncomingCallReceiver(private val incomingCallListener: ChatCloseListener) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        val state = intent!!.getStringExtra(TelephonyManager.EXTRA_STATE) ?: return

        if (state == TelephonyManager.EXTRA_STATE_RINGING) {
            incomingCallListener.onClose()
        }
    }
}
