package com.ixdenix.user.ui.core.permissions

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.CompoundButton
import com.ixdenix.user.R
import com.ixdenix.user.ui.base.BaseActivity
import app.ui.binding.PermissionBinding
import utils.getCurrentUser
import utils.isAndroid13Plus
import utils.setLanguageByIndex

/**
 * Lists permission states as switches. A user tap on any switch opens the system app-settings page
 * rather than requesting the permission here.
 */
class PermissionsActivity : BaseActivity(), CompoundButton.OnCheckedChangeListener {
    /**
     * Read from remote config in onCreate, before onResume reads it to show the row and sync its
     * switch.
     */
    private var deviceStateAvailable: Boolean = false

    private lateinit var binding: PermissionBinding

    /**
     * Runs on every resume, so returning from system settings reflects grants changed there. Audio
     * and device-state switches are synced only when their rows are shown.
     */
    private fun updateSwitchStates() {
        binding.permissionLayout.switchLocation.isChecked = permissionManager.isLocationGranted(this)
        binding.permissionLayout.switchNotification.isChecked =
            permissionManager.isNotificationGranted(this)
        binding.permissionLayout.switchCamera.isChecked = permissionManager.isCameraGranted(this)
        binding.permissionLayout.switchGallery.isChecked = permissionManager.isGalleryGranted(this)
        binding.permissionLayout.switchContactAccess.isChecked =
            permissionManager.isContactGranted(this)
        if (getCurrentUser().audioRecordEnabled)
            binding.permissionLayout.switchAudioRecordAccess.isChecked =
                permissionManager.isMicrophoneGranted(this)
        if (deviceStateAvailable)
            binding.permissionLayout.switchDeviceStateAccess.isChecked =
                permissionManager.isDeviceStateGranted(this)
    }

    private fun updateDeviceStateText() {
        binding.permissionLayout.deviceStateRow.visibility =
            if (deviceStateAvailable) View.VISIBLE else View.GONE
        if (deviceStateAvailable) {
            binding.permissionLayout.deviceStateTitle.text = getString(R.string.title_device_state)
            binding.permissionLayout.deviceStateDescription.text =
                getString(R.string.desc_device_state)
        }
    }

    private fun setupListeners() {
        binding.permissionLayout.switchLocation.setOnCheckedChangeListener(this)
        binding.permissionLayout.switchCamera.setOnCheckedChangeListener(this)
        binding.permissionLayout.switchGallery.setOnCheckedChangeListener(this)
        binding.permissionLayout.switchDeviceStateAccess.setOnCheckedChangeListener(this)
        binding.permissionLayout.switchContactAccess.setOnCheckedChangeListener(this)
        // Inside this apply block, plain this is the switch, so the activity must be named
        // explicitly as the listener.
        binding.permissionLayout.switchNotification.apply {
            // Below Android 13 the notification row is hidden and its switch gets no listener.
            if (isAndroid13Plus) {
                binding.permissionLayout.notificationRow.visibility = View.VISIBLE
                binding.permissionLayout.switchNotification.setOnCheckedChangeListener(this@PermissionsActivity)
            } else {
                binding.permissionLayout.notificationRow.visibility = View.GONE
            }
        }

        if (getCurrentUser().audioRecordEnabled) {
            binding.permissionLayout.audioRecordRow.visibility = View.VISIBLE
            binding.permissionLayout.switchAudioRecordAccess.setOnCheckedChangeListener(this)
        } else {
            binding.permissionLayout.audioRecordRow.visibility = View.GONE
        }
        // Assigned after the listeners are set up; the row itself is shown or hidden in
        // updateDeviceStateText.
        deviceStateAvailable = remoteConfigManager.isDeviceStateAvailable()
    }

    private fun openAppSettings() {
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        // A package URI for this app, so settings opens this app's details page.
        val uri = Uri.fromParts("package", packageName, null)
        intent.data = uri
        startActivity(intent)
    }

    private fun setLabelTexts() {
        binding.permissionLayout.locationTitle.text = getString(R.string.location_access)
        binding.permissionLayout.locationDescription.text = getString(R.string.location_access_desc)
        binding.permissionLayout.notificationTitle.text =
            getString(R.string.txt_allow_notifications)
        binding.permissionLayout.notificationDescription.text =
            getString(R.string.txt_give_access_to_send_notification)
        binding.permissionLayout.cameraTitle.text = getString(R.string.camera_access)
        binding.permissionLayout.cameraDescription.text = getString(R.string.camera_access_desc)
        binding.permissionLayout.galleryTitle.text = getString(R.string.gallery_access)
        binding.permissionLayout.galleryDescription.text = getString(R.string.gallery_access_desc)
        binding.permissionLayout.contactTitle.text = getString(R.string.title_contact_access)
        binding.permissionLayout.contactDescription.text = getString(R.string.desc_contact_access)
        binding.permissionLayout.microphoneTitle.text =
            getString(R.string.title_microphone_access)
        binding.permissionLayout.microphoneDescription.text =
            getString(R.string.desc_microphone_access)
        updateDeviceStateText()
    }

    override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
        compoundButton.apply {
            // updateSwitchStates sets isChecked in code on each resume, which also fires this
            // callback. The isPressed check skips those calls, so only a real tap opens settings
            // and returning from settings does not reopen it.
            if (isPressed)
                when (id) {
                    R.id.switchAudioRecordAccess,
                    R.id.switchCamera,
                    R.id.switchContactAccess,
                    R.id.switchDeviceStateAccess,
                    R.id.switchGallery,
                    R.id.switchLocation,
                    R.id.switchNotification -> openAppSettings()
                }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PermissionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()
        toolbarTitle = getString(R.string.txt_permissions)
        setupListeners()
    }

    override fun onResume() {
        super.onResume()
        // The language is applied before the labels are set, so getString returns text in the
        // chosen language. Labels are set again on every resume.
        setLanguageByIndex(this, remoteConfigInstance.languageIndex)
        setLabelTexts()
        updateSwitchStates()
    }
}
