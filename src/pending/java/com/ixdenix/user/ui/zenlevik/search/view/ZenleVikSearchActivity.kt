package com.ixdenix.user.ui.zenlevik.search.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.ixdenix.user.entities.zenlevik.MelleTecArea

/**
 * Placeholder of the screen of p09-courier, which is not built yet: it only lets navigation code name
 * the screen. Opening it fails.
 */
class ZenleVikSearchActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        throw UnsupportedOperationException("not built yet")
    }

    companion object {
        fun createIntentWithArea(context: Context, area: MelleTecArea?): Intent {
            val intent = Intent(context, ZenleVikSearchActivity::class.java)
            intent.putExtra("key_search_type", 1)
            if (area != null) intent.putExtra("key_city_zone_area", area)
            return intent
        }
    }
}
