/*
 * Shows the signed-in user's profile and manages linking a Facebook account to it. The presenter
 * comes from createSettingsProvider().getLocaleApi() and is attached in setupListeners. From then
 * on it drives the screen through the ProfileView methods: showDetails fills the fields,
 * setRefreshing switches the Facebook row, and showSuccess starts the social login. The login
 * result comes back through onActivityResult to socialAuth, then to onSuccess, which passes a
 * ConnectSocialRequest to the presenter. A "started_social_authentication" flag in the
 * application's cartManager makes onResume skip one reload on return from that login.
 * Email-verification events arrive over the event bus only between onStart and onStop.
 */
package com.ixdenix.user.ui.core.profile.view

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.PopupMenu
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.ui.base.BaseActivity
import com.ixdenix.user.ui.core.editprofile.view.EditProfileActivity
import com.ixdenix.user.ui.model.PassData
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.holder.EmailVerifiedEvent
import app.holder.ReadOnlyText
import app.ui.binding.ProfileBinding
import profile.contract.ProfilePresenter
import profile.contract.ProfileView
import app.model5.ProfileInfo
import app.model5.UserProfile
import app.util2.AppUtils
import app.util2.AndroidUtils
import app.city.AppSettings
import app.dialogs2.DialogBuilder
import app.dialogs2.DialogManager
import app.imageui.ImageLoader
import social.FacebookAuth
import social.SocialAuth
import social.SocialInfo
import login.ConnectSocialRequest
import di.createSettingsProvider
import verification.VerifyEmailDialog

/**
 * Acts as the presenter's view, the click handler for the four profile rows and the callback for
 * the Facebook login.
 */
class ProfileActivity : BaseActivity(), View.OnClickListener, ProfileView,
    SocialAuth.Callback {
    private lateinit var presenter: ProfilePresenter
    private lateinit var binding: ProfileBinding
    /**
     * Created with the activity; its callback is set in setupListeners, and it only learns of
     * login results through onActivityResult.
     */
    private val socialAuth: SocialAuth = FacebookAuth()
    /**
     * Null when the launching intent had no "passData" extra; only its data field is read, to
     * decide on the update-success snackbar.
     */
    private var passData: PassData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // API 33 added the typed getParcelableExtra; older releases use the deprecated form, and
        // the safe cast gives null when the extra is missing or of another type.
        passData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("passData", PassData::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>("passData") as? PassData
        }
        setupToolbar()
        setToolbarTitle(getString(R.string.more_text_profile))
        // Must run after passData is read, because setupListeners checks it.
        setupListeners()
    }

    private fun setupListeners() {
        // Created and attached in onCreate and detached in onDestroy, so it already exists by the
        // first onResume, which calls presenter.onResume.
        presenter = createSettingsProvider().getLocaleApi()
        presenter.attachView(this)
        socialAuth.setCallback(this)
        binding.layoutProfile.editProfileLayout.setOnClickListener(this)
        binding.layoutProfile.nonVerifiedIcon.setOnClickListener(this)
        binding.layoutProfile.menuFacebookIcon.setOnClickListener(this)
        binding.layoutProfile.facebookConnectLayout.setOnClickListener(this)
        // The snackbar shows only when the launcher set passData.data to the class's simple name,
        // "ProfileActivity".
        if (passData != null && passData!!.data == ProfileActivity::class.java.simpleName) {
            val msg = getString(R.string.profile_update_successful)
            showSnackbar(msg, 1)
        }
    }

    override fun showFormError() {
        startActivity(Intent(this@ProfileActivity, EditProfileActivity::class.java))
    }

    /**
     * Hides the loading container and reveals the profile and edit rows; hideSaving does exactly
     * the reverse.
     */
    override fun showSaving() {
        binding.layoutProfile.loadingContainer.setVisibility(View.GONE)
        binding.layoutProfile.profileLayout.visibility = View.VISIBLE
        binding.layoutProfile.editProfileLayout.visibility = View.VISIBLE
    }

    override fun hideSaving() {
        binding.layoutProfile.loadingContainer.setVisibility(View.VISIBLE)
        binding.layoutProfile.profileLayout.visibility = View.GONE
        binding.layoutProfile.editProfileLayout.visibility = View.GONE
    }

    /**
     * True shows the connected state: the overflow menu icon and the connected label. False shows
     * the plain icon and the connect label. onClick later reads the menu icon's visibility to
     * decide whether a tap on the connect row offers to connect.
     */
    override fun setRefreshing(on: Boolean) {
        binding.layoutProfile.menuFacebookIcon.visibility = if (on) View.VISIBLE else View.GONE
        binding.layoutProfile.facebookIcon.visibility = if (on) View.GONE else View.VISIBLE
        val labelResId = if (on) R.string.txt_facebook_connected else R.string.txt_connect_facebook
        binding.layoutProfile.facebookStatus.text = getString(labelResId)
        binding.layoutProfile.facebookConnectLayout.visibility = View.VISIBLE
    }

    /**
     * Hides the settings loader before showing the message.
     */
    override fun showError(errorMessage: String) {
        setSaveEnabled(false)
        showMessage(errorMessage)
    }

    /**
     * Stores the name and picture path in preferences and merges the name and a non-empty email
     * into the stored UserProfile, then saves it back. Any exception is logged and the remaining
     * steps are skipped. A failure partway through can therefore leave the views half filled and
     * the stored profile unsaved.
     */
    override fun showDetails(profileInfo: ProfileInfo) {
        try {
            val name = profileInfo.name
            val email = profileInfo.email
            AndroidUtils.savePreference(applicationContext, "user name", name)
            // No separator is added, so a path such as "/u/1.jpg" must bring its own leading slash
            // to land directly after the host.
            val profilePicture = "https://cdn.rideshare.example" + profileInfo.profilePicture
            ImageLoader.create(this)
                .loadPath(profilePicture)
                .errorId(R.drawable.ic_profile_pic_black)
                .placeholderId(R.drawable.ic_profile_pic_black)
                .into(binding.layoutProfile.profileImage)
            AndroidUtils.savePreference(
                applicationContext,
                "profile pictude",
                profilePicture
            )
            val userProfile: UserProfile =
                AppSettings.getInstance(this@ProfileActivity).loadAuthData(this)
            binding.layoutProfile.name.setText(name)
            userProfile.name = name
            binding.layoutProfile.nonVerifiedIcon.visibility =
                if (profileInfo.isEmailVerified) View.GONE else View.VISIBLE
            binding.layoutProfile.number.text = profileInfo.phoneNumber
            // A null or empty email shows a prompt string in the field and leaves the stored email
            // as it was.
            if (email == null || email.isEmpty()) {
                binding.layoutProfile.email.text = getString(R.string.pls_give_email)
            } else {
                binding.layoutProfile.email.text = email
                userProfile.email = email
            }
            val dob = profileInfo.dateOfBirth
            // Without a date of birth, the field keeps whatever text it already had.
            if (dob != null) {
                binding.layoutProfile.dateOfBirth.text = AppUtils.formatDate(dob)
            }
            showGender(profileInfo)
            // Saves only after the name and email have been copied into userProfile.
            AppSettings.getInstance(this).saveAuthData(this, userProfile)
        } catch (e: Exception) {
            tracker.logException(e)
        }
    }

    /**
     * Sets the flag before startLogin, so the onResume that follows the login UI consumes it
     * instead of reloading.
     */
    override fun showSuccess() {
        setSaveEnabled(true)
        val cartManager = IxdenixApplication.getInstance().cartManager
        cartManager.add("started_social_authentication")
        socialAuth.startLogin(this)
    }

    override fun setSaveEnabled(enabled: Boolean) {
        binding.layoutProfile.settingsLoader.visibility = if (enabled) View.VISIBLE else View.GONE
    }

    override fun clearForm() {
        showMessage(getString(R.string.no_internet_msg))
    }


    /**
     * Maps gender codes 1, 2 and 3 to the first three entries of R.array.gender; any other code
     * leaves the field unchanged.
     */
    private fun showGender(model: ProfileInfo) {
        val genderList = resources.getStringArray(R.array.gender)
        when (model.gender) {
            1 -> binding.layoutProfile.gender.setText(genderList!!.get(0))
            2 -> binding.layoutProfile.gender.setText(genderList!!.get(1))
            3 -> binding.layoutProfile.gender.setText(genderList!!.get(2))
        }
    }

    /**
     * Both subscribers receive events only while registered, between onStart and onStop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEmailVerificationFailed(event: ReadOnlyText) {
        showMessage(event.text)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEmailVerificationSuccess(success: EmailVerifiedEvent) {
        // Asks the presenter to reload, the same call onResume makes.
        presenter.onResume()
    }

    override fun onClick(view: View) {
        if (view.id == R.id.ivMenuFacebook) {
            showFacebookMenu(binding.layoutProfile.menuFacebookIcon)
        } else if (view.id == R.id.ivNonVerifiedIcon) {
            // A blank email field makes the tap do nothing, so neither the dialog nor the event
            // occurs.
            if (TextUtils.isEmpty(binding.layoutProfile.email.text.toString().trim())) {
                return
            }
            showVerifyEmailDialog(binding.layoutProfile.email.text.toString().trim())
            tracker.logEvent("More Verify Email Tapped")
        } else if (view.id == R.id.rlEditProfile) {
            presenter.loadData()
            tracker.logEvent("More Edit Profile Tapped")
        } else if (view.id == R.id.rlFacebookConnect) {
            // Offers the connect dialog only while the menu icon is hidden, meaning setRefreshing
            // last showed the not-connected state.
            if (binding.layoutProfile.menuFacebookIcon.visibility != View.VISIBLE) {
                showConnectFacebookDialog()
            }
        }
    }


    private fun showConnectFacebookDialog() {
        try {
            // Both Facebook dialogs use builder id 103 and type 1 and differ only in text and
            // positive action. A NullPointerException while building or showing one is logged
            // instead of crashing.
            val dialogBuilder = DialogBuilder(103)
                .setType(1)
                .setTitle(getString(R.string.txt_facebook_faster_login))
                .setMessage(getString(R.string.txt_by_connecting_facebook))
                .setPositiveButtonText(getString(R.string.txt_connect_now))
                .setNegativeButtonText(getString(R.string.cancel))
                .setOnPositiveClickListener { onConnectConfirmed() }
            DialogManager.getInstance().showDialog(dialogBuilder, supportFragmentManager)
        } catch (e: NullPointerException) {
            tracker.logException(e)
        }
    }

    private fun showDisconnectFacebookDialog() {
        try {
            val dialogBuilder = DialogBuilder(103)
                .setType(1)
                .setTitle(getString(R.string.txt_should_disconnect_facebook))
                .setMessage(getString(R.string.txt_result_of_disconnect))
                .setPositiveButtonText(getString(R.string.txt_disconnect))
                .setNegativeButtonText(getString(R.string.cancel))
                .setOnPositiveClickListener { onDisconnectConfirmed() }
            DialogManager.getInstance().showDialog(dialogBuilder, supportFragmentManager)
        } catch (e: NullPointerException) {
            tracker.logException(e)
        }
    }

    private fun showFacebookMenu(view: View) {
        val popup = PopupMenu(this, view)
        // The listener is set before show, so a selection is routed to onFacebookMenuItemClick.
        popup.setOnMenuItemClickListener { item: MenuItem -> onFacebookMenuItemClick(item) }
        popup.inflate(R.menu.menu_facebook_login)
        popup.show()
    }

    private fun showVerifyEmailDialog(email: String) {
        val dialog = VerifyEmailDialog.newInstance(email)
        dialog.show(supportFragmentManager, dialog.javaClass.simpleName)
    }

    /**
     * Forwards every result to socialAuth so the login flow can finish and call onSuccess or
     * onCancel.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        socialAuth.handleActivityResult(requestCode, resultCode, data)
    }

    /**
     * Connect and disconnect confirmations go to presenter.onRefresh and presenter.onDestroy
     * respectively; the presenter's later view calls drive the screen from there.
     */
    private fun onConnectConfirmed() {
        presenter.onRefresh()
    }

    private fun onDisconnectConfirmed() {
        presenter.onDestroy()
    }

    /**
     * Returns true, consuming the click, only for the disconnect item.
     */
    private fun onFacebookMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_disconnect -> {
                showDisconnectFacebookDialog()
                return true
            }
        }
        return false
    }

    /**
     * Copies the login result into the request in the order provider, token, id, name, email,
     * picture URL.
     */
    override fun onSuccess(socialInfo: SocialInfo) {
        presenter.onItemSelected(
            ConnectSocialRequest(
                socialInfo.provider, socialInfo.token,
                socialInfo.id, socialInfo.name, socialInfo.email, socialInfo.profilePicUrl
            )
        )
    }

    /**
     * Hides the settings loader that showSuccess made visible.
     */
    override fun onCancel() {
        setSaveEnabled(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detached here so the presenter stops holding this view once the activity is destroyed.
        presenter.detachView()
    }

    override fun onResume() {
        super.onResume()
        // Returning from the social login flow: consume the flag instead of reloading
        val cartManager = IxdenixApplication.getInstance().cartManager
        // Without the flag, every resume reloads, including the first one after onCreate.
        if (!cartManager.contains("started_social_authentication")) {
            presenter.onResume()
        } else {
            cartManager.remove("started_social_authentication")
        }
    }

    fun showSnackbarMessage(message: String) {
        // Posts on the activity's content root view, so it does not rely on the binding.
        AppUtils.showSnackbar(findViewById(android.R.id.content), message, 3)
    }

    override fun onStart() {
        super.onStart()
        // Registered in onStart and unregistered in onStop, which pairs each registration with one
        // removal.
        registerEventBus()
    }

    public override fun onStop() {
        super.onStop()
        unregisterEventBus()
    }
}
