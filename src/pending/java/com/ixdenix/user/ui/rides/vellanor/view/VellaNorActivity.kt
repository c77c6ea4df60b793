package com.ixdenix.user.ui.rides.vellanor.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.ixdenix.user.ui.rides.vellanor.model.VellaNorModel

/**
 * Placeholder of the rider profile screen, which is not built yet: it only lets the chat name the
 * screen. Opening it fails.
 */
class VellaNorActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        throw UnsupportedOperationException("not built yet")
    }

    companion object Navigator {
        fun createIntent(activity: Context, vellaNorModel: VellaNorModel): Intent {
            val intent = Intent(activity, VellaNorActivity::class.java)
            intent.putExtra("data", vellaNorModel)
            return intent
        }
    }
}
