package com.ixdenix.user.ui.play.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Placeholder of the play screen, which the tree lacks under this or any other name: it only lets
 * navigation code name the screen. Opening it fails.
 */
class PlayHomeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        throw UnsupportedOperationException("not built yet")
    }

    companion object {
        fun createIntent(context: Context, verticalName: String?, landingPageUrl: String?): Intent =
            Intent(context, PlayHomeActivity::class.java).apply {
                putExtra("vertical_name", verticalName)
                putExtra("landing_page_url", landingPageUrl)
            }
    }
}
