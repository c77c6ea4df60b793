package com.ixdenix.user.ui.food.collectionservice.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Placeholder of the screen of p07-food-discovery, which is not built yet: it only lets navigation code name
 * the screen. Opening it fails.
 */
class CollectionServiceActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        throw UnsupportedOperationException("not built yet")
    }

    companion object {
        fun newIntent(context: Context, collectionId: String, collectionName: String): Intent {
            val intent = Intent(context, CollectionServiceActivity::class.java)
            intent.putExtra("key_collection_id", collectionId)
            intent.putExtra("key_collection_name", collectionName)
            return intent
        }
    }
}
