package com.ixdenix.user.ui.pharma.prescription.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.ixdenix.user.entities.pharma.ImageEntity

/**
 * Placeholder of the prescription screen, which the tree has nowhere: it only lets the food order
 * screens name it. Opening it fails.
 */
class FenvoLixActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        throw UnsupportedOperationException("not built yet")
    }

    companion object {
        fun createIntent(
            context: Context, images: ArrayList<ImageEntity>, editable: Boolean, preview: Boolean, upload: Boolean
        ): Intent = Intent(context, FenvoLixActivity::class.java)
    }
}
