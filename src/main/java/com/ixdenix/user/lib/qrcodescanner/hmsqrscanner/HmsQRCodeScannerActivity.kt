package com.ixdenix.user.lib.qrcodescanner.hmsqrscanner

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.huawei.hms.hmsscankit.OnResultCallback
import com.huawei.hms.hmsscankit.RemoteView
import com.huawei.hms.ml.scan.HmsScan
import com.huawei.hms.ml.scan.HmsScanBase
import com.ixdenix.user.R
import com.ixdenix.user.lib.qrcodescanner.QrScannerDialogHelper

/**
 * Scans one QR code and hands its text back as the activity result under "key_scan_result_hms";
 * the benefits dialog can instead return "view_benefits_clicked".
 */
class HmsQRCodeScannerActivity : AppCompatActivity(), QrScannerDialogHelper.ViewBenefitsListener {

    private lateinit var remoteView: RemoteView

    private fun setupRemoteView(savedInstanceState: Bundle?) {
        // Obtain screen density of the device.
        val density = resources.displayMetrics.density

        // Set the size of the scanning frame (pixel).
        val scanFrameSize = 300

        // Obtain the screen width.
        val width = resources.displayMetrics.widthPixels

        // Obtain the screen height.
        val height = resources.displayMetrics.heightPixels
        // Set the scanning area, centered on the screen.
        val scanFrameRect = Rect()
        // The frame is 300 dp scaled to pixels and centred. For example, with width 1080 and
        // density 3, left = 540 - 450 = 90 and right = 990. width / 2 is integer division.
        scanFrameRect.left = (width / 2 - scanFrameSize * density / 2)
            .toInt()
        scanFrameRect.right = (width / 2 + scanFrameSize * density / 2)
            .toInt()
        scanFrameRect.top = (height / 2 - scanFrameSize * density / 2)
            .toInt()
        scanFrameRect.bottom = (height / 2 + scanFrameSize * density / 2)
            .toInt()

        // Initialize RemoteView and set related parameters during initialization.
        remoteView = RemoteView.Builder().setContext(this).setBoundingBox(scanFrameRect)
            .setFormat(HmsScanBase.QRCODE_SCAN_TYPE).build()

        // Load the onCreate() method of RemoteView to implement the lifecycle management of RemoteView.
        remoteView.onCreate(savedInstanceState)

        // The following describes how to add a listener callback to receive the scanning result:
        remoteView.setOnResultCallback(object : OnResultCallback {
            override fun onResult(result: Array<out HmsScan>?) {
                // A null or empty result, or a first code with no text, is ignored, so scanning
                // goes on. Only the first code is returned.
                if (!result.isNullOrEmpty()) {
                    if (!result[0].originalValue.isNullOrEmpty()) {
                        val intent = Intent()
                        intent.putExtra("key_scan_result_hms", result[0].originalValue)
                        setResult(Activity.RESULT_OK, intent)
                        // setResult must come before finish() or the caller does not get the
                        // value.
                        finish()
                    }
                }
            }
        })

        // Instantiate the new LayoutParams object.
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )

        // Find the view used to add RemoteView.
        val frameLayout = findViewById<FrameLayout>(R.id.square_box)

        // Add RemoteView to the layout.
        frameLayout.addView(remoteView, params)
    }

    private fun setupCloseButton(){
        findViewById<ImageView>(R.id.btnClose).setOnClickListener {
            finish()
        }
    }

    private fun setupFlashButton() {
        val hasFlash =
            this@HmsQRCodeScannerActivity.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)

        if (!hasFlash) {
            // INVISIBLE rather than GONE keeps the button's space in the layout.
            findViewById<ImageView>(R.id.btnFlash).visibility = View.INVISIBLE
        } else
            findViewById<ImageView>(R.id.btnFlash).visibility = View.VISIBLE

        findViewById<ImageView>(R.id.btnFlash).setOnClickListener {

            // lightStatus is read before switchLight(), so each branch sets the icon for the state
            // the light is switching to.
            if (remoteView.lightStatus) {
                // To stop flash lights, call the following API:
                remoteView.switchLight()
                findViewById<ImageView>(R.id.btnFlash).setImageResource(R.drawable.ic_flash_off_vd_white_24)
            } else {
                // To enable flash lights, call the following API:
                remoteView.switchLight()
                findViewById<ImageView>(R.id.btnFlash).setImageResource(R.drawable.ic_flash_on_vd_white_24)
            }
        }

    }

    /**
     * RESULT_OK here carries no scan value, so callers must check "view_benefits_clicked" first.
     */
    override fun onViewBenefitsClicked() {
        val intent = Intent()
        intent.putExtra("view_benefits_clicked", true)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hms_qrcode_scanner)
        // Must run after setContentView, because it looks up square_box. It must also run before
        // the flash button and lifecycle callbacks, which use the lateinit remoteView.
        setupRemoteView(savedInstanceState)
        setupFlashButton()
        setupCloseButton()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Load the onDestroy() method of RemoteView to implement the lifecycle management of RemoteView.
        remoteView.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Load the onPause() method of RemoteView to implement the lifecycle management of RemoteView.
        remoteView.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Load the onResume() method of RemoteView to implement the lifecycle management of RemoteView.
        remoteView.onResume()
        // This runs on every resume, and each call replaces the previous listener.
        findViewById<LinearLayout>(R.id.llViewBenefits).setOnClickListener {
            QrScannerDialogHelper.show(
                this@HmsQRCodeScannerActivity,
                supportFragmentManager
            )
        }
    }

    override fun onStart() {
        super.onStart()
        // Load the onStart() method of RemoteView to implement the lifecycle management of RemoteView.
        remoteView.onStart()
    }

    override fun onStop() {
        super.onStop()
        // Load the onStop() method of RemoteView to implement the lifecycle management of RemoteView.
        remoteView.onStop()
    }
}
