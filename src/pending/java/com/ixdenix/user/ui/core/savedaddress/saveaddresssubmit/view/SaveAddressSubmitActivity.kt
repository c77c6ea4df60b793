package com.ixdenix.user.ui.core.savedaddress.saveaddresssubmit.view

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/** Placeholder until this screen joins the build: code in the build only names it. Opening it fails. */
class SaveAddressSubmitActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        throw UnsupportedOperationException("SaveAddressSubmitActivity is not in the build yet")
    }
}
