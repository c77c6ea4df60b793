package com.ixdenix.user.ui.core.qrcodescanner.view

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/** Placeholder until the QR scanner (part p14; CameraX and ML Kit) joins the build. Opening it fails. */
class QRCodeScanningActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        throw UnsupportedOperationException("not built yet")
    }
}
