/*
 * A settings screen that shows one switch per app permission, each reflecting whether that
 * permission is currently granted. onCreate inflates the layout, sets the toolbar and calls
 * setupListeners, which wires the switches and reads deviceStateAvailable from remote config.
 * Because onResume runs after onCreate, that flag is already set when onResume applies the
 * language, label texts and switch states. Running this on every resume re-syncs the switches
 * after the user comes back from the system settings page. A user tap on a switch opens app
 * settings and does not request the permission in-app.
 */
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
import app.util2.AndroidUtils.getCurrentUser
import app.util2.isAndroid13Plus
import app.util2.setLanguageByIndex

class PermissionsActivity : BaseActivity(), CompoundButton.OnCheckedChangeListener {
    /**
     * Set only at the end of setupListeners. It decides whether the device-state card is shown and
     * whether its switch is synced.
     */
    private var deviceStateAvailable: Boolean = false

    private lateinit var binding: PermissionBinding

    /**
     * Setting isChecked here also triggers onCheckedChanged, but isPressed is false then, so
     * syncing never launches settings.
     */
    private fun updateSwitchStates() {
        binding.permissionLayout.locationSwitch.isChecked = permissionManager.hasLocation(this)
        binding.permissionLayout.notificationSwitch.isChecked =
            permissionManager.hasNotification(this)
        binding.permissionLayout.cameraSwitch.isChecked = permissionManager.hasCamera(this)
        binding.permissionLayout.gallerySwitch.isChecked = permissionManager.hasStorage(this)
        binding.permissionLayout.contactSwitch.isChecked =
            permissionManager.hasContacts(this)
        // The audio and device-state switches are synced only when their cards are enabled.
        // Otherwise they keep whatever state they had.
        if (getCurrentUser().audioRecordEnabled)
            binding.permissionLayout.audioRecordSwitch.isChecked =
                permissionManager.hasRecordAudio(this)
        if (deviceStateAvailable)
            binding.permissionLayout.deviceStateSwitch.isChecked =
                permissionManager.hasPhoneState(this)
    }

    private fun updateDeviceStateText() {
        binding.permissionLayout.deviceStateCard.visibility =
            if (deviceStateAvailable) View.VISIBLE else View.GONE
        if (deviceStateAvailable) {
            binding.permissionLayout.deviceStateTitleText.text = getString(R.string.title_device_state)
            binding.permissionLayout.deviceStateDescText.text =
                getString(R.string.desc_device_state)
        }
    }

    private fun setupListeners() {
        binding.permissionLayout.locationSwitch.setOnCheckedChangeListener(this)
        binding.permissionLayout.cameraSwitch.setOnCheckedChangeListener(this)
        binding.permissionLayout.gallerySwitch.setOnCheckedChangeListener(this)
        binding.permissionLayout.deviceStateSwitch.setOnCheckedChangeListener(this)
        binding.permissionLayout.contactSwitch.setOnCheckedChangeListener(this)
        // The notification card and its listener exist only when isAndroid13Plus() holds. On older
        // versions the card is hidden, although updateSwitchStates still sets its switch.
        binding.permissionLayout.notificationSwitch.apply {
            if (isAndroid13Plus()) {
                binding.permissionLayout.notificationCard.visibility = View.VISIBLE
                binding.permissionLayout.notificationSwitch.setOnCheckedChangeListener(this@PermissionsActivity)
            } else {
                binding.permissionLayout.notificationCard.visibility = View.GONE
            }
        }

        if (getCurrentUser().audioRecordEnabled) {
            binding.permissionLayout.audioRecordCard.visibility = View.VISIBLE
            binding.permissionLayout.audioRecordSwitch.setOnCheckedChangeListener(this)
        } else {
            binding.permissionLayout.audioRecordCard.visibility = View.GONE
        }
        // This is read after the listeners are attached, so the device-state switch always gets a
        // listener even when its card stays hidden.
        deviceStateAvailable = remoteConfigManager.isDeviceStateAvailable()
    }

    private fun openAppSettings() {
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        // Builds a "package:<packageName>" URI so the system opens the details page for this app.
        val uri = Uri.fromParts("package", packageName, null)
        intent.data = uri
        startActivity(intent)
    }

    private fun setLabelTexts() {
        binding.permissionLayout.locationTitleText.text = getString(R.string.location_access)
        binding.permissionLayout.locationDescText.text = getString(R.string.location_access_desc)
        binding.permissionLayout.notificationTitleText.text =
            getString(R.string.txt_allow_notifications)
        binding.permissionLayout.notificationDescText.text =
            getString(R.string.txt_give_access_to_send_notification)
        binding.permissionLayout.cameraTitleText.text = getString(R.string.camera_access)
        binding.permissionLayout.cameraDescText.text = getString(R.string.camera_access_desc)
        binding.permissionLayout.galleryTitleText.text = getString(R.string.gallery_access)
        binding.permissionLayout.galleryDescText.text = getString(R.string.gallery_access_desc)
        binding.permissionLayout.contactTitleText.text = getString(R.string.title_contact_access)
        binding.permissionLayout.contactDescText.text = getString(R.string.desc_contact_access)
        binding.permissionLayout.audioRecordTitleText.text =
            getString(R.string.title_microphone_access)
        binding.permissionLayout.audioRecordDescText.text =
            getString(R.string.desc_microphone_access)
        // This is called last because the device-state texts and card visibility depend on the
        // remote-config flag.
        updateDeviceStateText()
    }

    /**
     * isChecked is ignored. A user tap on any listed switch opens app settings, and the switch
     * shows the real permission state again only after onResume runs updateSwitchStates.
     */
    override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
        compoundButton.apply {
            // isPressed separates user touches from programmatic isChecked changes, which would
            // otherwise reopen settings on every resume.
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
        setToolbarTitle(getString(R.string.txt_permissions))
        setupListeners()
    }

    override fun onResume() {
        super.onResume()
        // The language is applied before setLabelTexts reloads every string, so the labels follow
        // the configured language each time the screen resumes.
        setLanguageByIndex(this, remoteConfigInstance.languageId)
        setLabelTexts()
        updateSwitchStates()
    }
}
