/*
 * Explains why chat needs microphone access and asks for it, adding phone-state access when the
 * launching intent sets key_phone_state_permission. The flag is read in onCreate before the views
 * are set up, because both the description text and the requested permissions depend on it. A
 * grant leaves through onBackPressed, and a permanent denial shows PermissionDialog. onResume
 * closes the screen whenever hasAudioPermission reports true.
 */
package com.ixdenix.pathaoconnect.presentation.chat.view

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import app.R
import app.databinding.ChatPermissionBinding
import app.chat2.PermissionDialog
import ixdenix.connect.hasAudioPermission

class ChatPermissionActivity : AppCompatActivity() {
    private lateinit var binding: ChatPermissionBinding
    /**
     * Defaults to false, so a launch without the extra asks only for RECORD_AUDIO.
     */
    private var phoneStatePermission = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ChatPermissionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        readIntentExtras()
        setupViews()
    }

    private fun readIntentExtras() {
        phoneStatePermission = intent.getBooleanExtra("key_phone_state_permission", false)
    }

    private fun setupViews() {
        binding.backButton.setOnClickListener {
            onBackClick(it)
        }

        if (phoneStatePermission) {
            val sb = StringBuilder()
            sb.append(resources.getString(R.string.chat_permission_label))
            sb.append("\n")
            sb.append(resources.getString(R.string.chat_permission_label_2))
            binding.descriptionTv.text = sb.toString()
        }
        binding.requestPermissionButton.setOnClickListener {
            onPermissionRequestClick(it)
        }
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    private fun onPermissionRequestClick(view: View) {
        if (phoneStatePermission) {
            // RECORD_AUDIO comes first in both arrays, so index 0 of the result always refers to
            // it.
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE), 6969)
        } else {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.RECORD_AUDIO), 6969)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Only the first result is inspected, so a granted microphone with a denied phone state
        // still counts as success. An empty result array, which Android delivers when the request
        // is interrupted, is ignored.
        if (requestCode == 6969 && grantResults.isNotEmpty()) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                onBackPressed()
            } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                // Denied with "don't ask again": the system prompt won't show anymore
                val dialog = PermissionDialog()
                dialog.show(supportFragmentManager, dialog.tag)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (hasAudioPermission(this)) {
            finish()
        }
    }
}
