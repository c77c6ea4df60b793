package com.ixdenix.user.ui.chat.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.ixdenix.pathaoconnect.presentation.model.ChatConfig

/**
 * Placeholder of the screen of p04-home-promos-support, which is not built yet: it only lets
 * notification code name the screen. Opening it fails.
 */
class IxdenixChatActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        throw UnsupportedOperationException("not built yet")
    }

    companion object {
        fun createIntent(context: Context, chatConfig: ChatConfig, hasData: Boolean = false): Intent =
            Intent(context, IxdenixChatActivity::class.java).apply {
                putExtra("chat_config", chatConfig)
                putExtra("data", hasData)
            }
    }
}
