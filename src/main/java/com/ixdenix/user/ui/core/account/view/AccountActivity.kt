/*
 * Shows the account and settings screen: it inflates a binding, sets which rows are visible from
 * remote configuration, and passes taps on to a presenter that handles navigation. On create it
 * gets the presenter, attaches itself as the view, sets row visibility, fills the points banner
 * and version text, and sends every tappable view through one shared listener into onSingleClick.
 * Each resume refreshes the profile header and the notification badge. A nonzero unseen count asks
 * the presenter for the latest notification, which comes back through showLatestNotification or
 * showNoNotifications. Choosing a language and finishing logout both restart the task at a new
 * root activity, and the presenter is detached in onDestroy.
 */
package com.ixdenix.user.ui.core.account.view

import account.AccountPresenter
import account.AccountView
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.ixdenix.user.R
import com.ixdenix.user.ui.base.BaseActivity
import com.ixdenix.user.ui.core.notification.view.NotificationActivity
import com.ixdenix.user.ui.core.onboarding.view.OnboardingActivity
import com.ixdenix.user.ui.core.platform.view.PlatformActivity
import com.ixdenix.user.ui.model.PassData
import app.city.AppSettings
import app.ui.binding.AccountBinding
import di.createSettingsProvider
import dialog.LanguageDialog
import dialog.LogoutDialog
import app.ui.util.ignoreException
import app.ui.util.setGroupClickListener
import icons.NotificationIcons
import app.imageui.ImageLoader
import app.model5.NotificationDataEntity
import com.google.gson.Gson
import com.google.gson.JsonObject
import svg.SvgLoader
import app.util2.AndroidUtils
import app.util2.AppUtils
import app.util2.DebouncedClickListener

/**
 * Implements AccountView so the presenter can push notification results and logout completion back
 * here, and LogoutListener so the logout dialog's two choices reach this activity.
 */
class AccountActivity : BaseActivity(), AccountView, DebouncedClickListener.OnSingleClickListener,
    LogoutDialog.LogoutListener {

    private lateinit var binding: AccountBinding

    private lateinit var presenter: AccountPresenter

    /**
     * Set only when a zone is found for the current country; otherwise it stays empty, and the
     * call-support row keeps whatever visibility the layout gives it.
     */
    private var supportPhone: String = ""

    /**
     * The binding must be inflated and set as content before any helper touches binding, and
     * initViews must run here because onResume, which follows onCreate, reads the presenter field.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AccountBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()
        setToolbarTitle(getString(R.string.account_and_settings))
        initViews()
        updatePromoBanner()
        setVersionText()
        bindClickListeners()
        // Logged once per creation, not on every resume.
        tracker.logEvent("Left Drawer Click")
    }

    private fun initViews() {
        // Assigns the lateinit presenter; updateNotificationBadge and onDestroy both read it, so
        // it must be set before either can run.
        presenter = createSettingsProvider().getSecurityPrefsApi()
        presenter.attachView(this)

        val serviceStatus = remoteConfigInstance.loadServiceFlags()

        binding.clDigipay.visibility = if (serviceStatus.bookingEnabled) View.VISIBLE else View.GONE
        // The divider copies its row's visibility so the two appear and disappear together.
        binding.dividerDigipay.visibility = binding.clDigipay.visibility

        val configManager = remoteConfigManager
        binding.clBusinessProfile.visibility = if (configManager.isOnline()) View.VISIBLE else View.GONE
        binding.dividerBusinessProfile.visibility = binding.clBusinessProfile.visibility

        val currentCountryId = remoteConfigInstance.countryId

        // countryId is held as a string and parsed to an int for the zone lookup.
        val zone =
            configManager.getZone(Integer.parseInt(currentCountryId))

        if (zone != null) {
            binding.clCallSupport.visibility = View.VISIBLE
            binding.dividerCallSupport.visibility = View.VISIBLE
            supportPhone = zone.getNumber()!!
        }
        val isPlusEnabled = remoteConfigInstance.getPlusConfig().isActive
        // Comparing with true means anything other than true hides the section.
        if (isPlusEnabled == true) {
            binding.clProfileSection.visibility = View.VISIBLE
        } else {
            binding.clProfileSection.visibility = View.GONE
        }
    }

    /**
     * Detaching after destruction stops the presenter from pushing results into a dead view.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    /**
     * Refreshed on every resume so changes made on screens opened from here show up on return.
     */
    override fun onResume() {
        super.onResume()
        updateProfile()
        updateNotificationBadge()
    }

    private fun updateNotificationBadge() {
        // The unseen count is stored as a string preference.
        val unseenCount: String? = AndroidUtils.getPreference(baseActivity, "unseen_notification_length")

        // A null, empty or "0" count shows the empty state; a count such as "3" shows the loading
        // placeholder and the "3" label, then asks the presenter for the newest notification.
        if (unseenCount.isNullOrEmpty() || unseenCount == "0") {
            binding.clNoNotification.visibility = View.VISIBLE
            binding.clUnseenNotification.visibility = View.GONE
            binding.tvUnseenCount.visibility = View.GONE
        } else {
            binding.clNoNotification.visibility = View.GONE
            binding.clUnseenNotification.visibility = View.VISIBLE
            // The loading placeholder stays visible until the presenter answers through
            // showLatestNotification or showNoNotifications.
            binding.clNotificationLoading.visibility = View.VISIBLE
            binding.clRecentNotification.visibility = View.GONE
            binding.tvUnseenCount.visibility = View.VISIBLE
            binding.tvUnseenCount.text = getString(R.string.new_unseen_notification_count, unseenCount)
            presenter.loadLatestNotification()
        }
    }

    /**
     * Parses the JSON into a NotificationDataEntity with Gson, swaps the loading placeholder for
     * the preview, and picks the icon by notification type and the body text by the saved language
     * id. The click handler captures this entity and replaces any earlier handler, so a tap opens
     * the most recently loaded notification.
     */
    override fun showLatestNotification(notification: JsonObject) {
        val recentNotification = Gson().fromJson(notification, NotificationDataEntity::class.java)
        binding.clNotificationLoading.visibility = View.GONE
        binding.clRecentNotification.visibility = View.VISIBLE

        val selectedLanguage = AppSettings.getInstance(this).languageId
        binding.ivRecentNotificationIcon.setImageDrawable(NotificationIcons.getIcon(this, recentNotification.getNotificationType()))
        binding.tvRecentNotification.text = recentNotification.getLocalizedBody(selectedLanguage)

        binding.clRecentNotification.setOnClickListener {
            NotificationActivity.handleNotificationClick(this, recentNotification)
        }
    }

    /**
     * Returns the badge to its empty state, for example when the count was nonzero but the
     * presenter found nothing to show.
     */
    override fun showNoNotifications() {
        binding.clNoNotification.visibility = View.VISIBLE
        binding.clUnseenNotification.visibility = View.GONE
        binding.tvUnseenCount.visibility = View.GONE
    }

    /**
     * Every view shares one DebouncedClickListener that calls back onSingleClick on this activity.
     * Inside the with block, this refers to that listener, not to the activity.
     */
    private fun bindClickListeners() {
        val debouncedClickListener = DebouncedClickListener(this)

        with(debouncedClickListener) {
            binding.tvRating.setOnClickListener(this)
            binding.clPoints.setOnClickListener(this)
            binding.clNotifications.setOnClickListener(this)
            binding.clProfile.setOnClickListener(this)
            binding.clBusinessProfile.setOnClickListener(this)
            binding.clDigipay.setOnClickListener(this)
            binding.clSavedAddress.setOnClickListener(this)
            binding.clPromos.setOnClickListener(this)
            binding.clFreeRides.setOnClickListener(this)
            binding.clLanguage.setOnClickListener(this)
            binding.clPermissions.setOnClickListener(this)
            binding.clCallSupport.setOnClickListener(this)
            binding.clHelp.setOnClickListener(this)
            binding.clPolicies.setOnClickListener(this)
            binding.clSettings.setOnClickListener(this)
            binding.clNotificationBadge.setOnClickListener(this)
            binding.ivFacebook.setOnClickListener(this)
            binding.ivInstagram.setOnClickListener(this)
            binding.ivYoutube.setOnClickListener(this)
            binding.ivLinkedin.setOnClickListener(this)
            binding.clLogout.setOnClickListener(this)
            binding.clProfileSection.setOnClickListener(this)
            binding.clSupportRequests.setOnClickListener(this)
            // The group is wired through the setGroupClickListener extension, and onSingleClick
            // matches it by grpProfile's id.
            binding.grpProfile.setGroupClickListener(this)
        }
    }

    /**
     * Dispatches on the tapped view's id; a null view or an unmatched id does nothing. Most
     * branches log an analytics event and then delegate to the presenter, but settings, the badge,
     * the social icons, the profile group and the profile section skip the event.
     */
    override fun onSingleClick(view: View?) {
        when (view?.id) {
            binding.tvRating.id -> {
                tracker.logEvent("Rating Badge Tapped")
                presenter.openRating()
            }
            binding.clPoints.id -> {
                AppUtils.logLoyaltyEvent(this, "Points Profile Tapped")
                presenter.openWalletLogin()
            }
            binding.clNotifications.id -> {
                tracker.logEvent("FV2_ProfileNotification")
                presenter.openNotifications()
            }
            binding.clProfile.id -> {
                tracker.logEvent("More Profile Clicked")
                presenter.openProfile()
            }
            binding.clBusinessProfile.id -> {
                tracker.logEvent("More Business Profile Clicked")
                presenter.openBusinessProfile()
            }
            binding.clDigipay.id -> {
                tracker.logEvent("More Digipay Tapped")
                presenter.openPayHome()
            }
            binding.clSavedAddress.id -> {
                tracker.logEvent("More Savedaddress Tapped")
                presenter.openSavedAddresses()
            }
            binding.clPromos.id -> {
                tracker.logEvent("FV2_NavMorePromos")
                presenter.openPromotions()
            }
            binding.clFreeRides.id -> {
                tracker.logEvent("More Freerides Tapped")
                presenter.openDiscounts()
            }
            binding.clLanguage.id -> {
                tracker.logEvent("More Language Tapped")
                showLanguageDialog()
            }
            binding.clPermissions.id -> {
                tracker.logEvent("More Permissions Tapped")
                presenter.openPermissions()
            }
            binding.clCallSupport.id -> {
                // Dials supportPhone, which is empty when no zone was found for the country.
                AppUtils.dialPhone(supportPhone, this)
            }
            binding.clHelp.id -> {
                tracker.logEvent("More Help Tapped")
                presenter.openHelp()
            }
            binding.clSupportRequests.id -> {
                tracker.logEvent("FV2_SupportRequests")
                presenter.openTickets()
            }
            binding.clPolicies.id -> {
                tracker.logEvent("More Policies Tapped")
                presenter.openPolicies()
            }
            binding.clLogout.id -> {
                tracker.logEvent("More Logged out Tapped")
                showLogoutDialog()
            }
            binding.clSettings.id -> {
                presenter.openAppInfo()
            }
            // Opens the same screen as the notifications row, but without logging an event.
            binding.clNotificationBadge.id -> {
                presenter.openNotifications()
            }
            binding.ivFacebook.id -> {
                presenter.openWebUrl(facebookUrl())
            }
            binding.ivInstagram.id -> {
                presenter.openWebUrl(instagramUrl())
            }
            binding.ivYoutube.id -> {
                presenter.openWebUrl(youtubeUrl())
            }
            binding.ivLinkedin.id -> {
                presenter.openWebUrl(linkedinUrl())
            }
            binding.grpProfile.id -> {
                presenter.openProfile()
            }
            binding.clProfileSection.id -> {
                presenter.openPlus()
            }
        }
    }

    /**
     * Passes this activity as the listener so the dialog's choices arrive at onLogoutAllDevices
     * and onLogoutThisDevice.
     */
    private fun showLogoutDialog() {
        val logoutDialog = LogoutDialog()
        logoutDialog.setListener(this)
        logoutDialog.show(supportFragmentManager, logoutDialog.tag)
    }

    private fun showLanguageDialog() {
        val languageDialog = LanguageDialog()
        languageDialog.setListener(object : LanguageDialog.LanguageListener {
            override fun onLanguageSelected(id: Int) {
                // The qualified this is needed because inside the anonymous object, a plain this
                // means the listener.
                this@AccountActivity.onLanguageSelected(id)
            }
        })
        languageDialog.show(supportFragmentManager, "language")
    }

    override fun onLogoutAllDevices() {
        presenter.refreshWalletAccount()
    }

    override fun onLogoutThisDevice() {
        presenter.openPaySummary()
    }

    /**
     * Ids outside 0 to 2 change no setting, but the app still restarts at the platform screen.
     */
    private fun onLanguageSelected(id: Int) {
        // 0 = Bangla, 1 = English, 2 = Nepali
        when (id) {
            0 -> changeLanguage("bn", id)
            1 -> changeLanguage("en", id)
            2 -> changeLanguage("ne", id)
        }

        // Restarting from the platform screen rebuilds the UI so the newly set locale takes
        // effect.
        navigateToPlatform()
    }

    private fun changeLanguage(languageCode: String, id: Int) {
        AppUtils.setLocale(this, languageCode)
        remoteConfigInstance.setLanguageId(id)
        tracker.logEvent("Language Change")
    }

    private fun navigateToPlatform() {
        val platformIntent = Intent(this, PlatformActivity::class.java)
        with(platformIntent) {
            // Combined with NEW_TASK, CLEAR_TASK removes the whole back stack, so the platform
            // screen becomes the only activity; finish also closes this screen.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
        startActivity(platformIntent)
        finish()
    }

    /**
     * Fills the name and phone from the stored auth data and reads the rating from its own
     * preference.
     */
    private fun updateProfile() {
        val userProfile = remoteConfigInstance.loadAuthData(this)
        binding.tvName.text = userProfile.name
        binding.tvPhone.text = userProfile.phone

        val rating = AndroidUtils.getPreference(this, "user_rating")

        if (rating.isNullOrEmpty()) {
            // INVISIBLE rather than GONE keeps the badge's space, so the header layout does not
            // shift when there is no rating.
            binding.tvRating.visibility = View.INVISIBLE
            binding.tvRating.text = ""
        } else {
            binding.tvRating.visibility = View.VISIBLE
            binding.tvRating.text = rating
        }

        // The same default profile drawable serves as both the loading placeholder and the
        // fallback when the picture fails to load.
        ImageLoader.create(this)
            .loadPath(userProfile.picture)
            .errorId(R.drawable.ic_profile_pic_black)
            .placeholderId(R.drawable.ic_profile_pic_black)
            .into(binding.ivProfilePicture)
    }

    private fun updatePromoBanner() {
        // With no cached config the points row is hidden and nothing else in the banner is filled.
        if (remoteConfigInstance.getCacheConfig() == null) {
            binding.clPoints.visibility = View.GONE
            return
        }

        binding.clPoints.visibility = View.VISIBLE
        val wrapperItem = remoteConfigInstance.getCacheConfig()
        binding.tvLevel.text = wrapperItem.level
        // textColorCode must be a color string that Color.parseColor accepts, such as "#RRGGBB",
        // or parseColor throws IllegalArgumentException.
        binding.tvLevel.setTextColor(Color.parseColor(wrapperItem.textColorCode))

        // Missing points are shown as "0".
        binding.tvPoints.text = wrapperItem.points ?: "0"

        var badgeUrl = wrapperItem.badgeUrl
        if (!badgeUrl.isNullOrEmpty()) {
            // A badge URL with no "svg" anywhere in it gets ".svg" appended, so ".../gold" becomes
            // ".../gold.svg"; a URL with "svg" anywhere in it is left unchanged.
            if (!badgeUrl.contains("svg")) {
                badgeUrl += ".svg"
            }
            SvgLoader.loadSvg(context, binding.ivBadge, badgeUrl)
        }

    }


    private fun setVersionText() {
        // The version string is inserted into the text_version format resource.
        binding.tvVersion.text = String.format(getString(R.string.text_version), "10.5.0")
    }

    /**
     * For this and the three other social links, a countryId of exactly "2" selects the first URL
     * and any other value selects the second.
     */
    private fun facebookUrl(): String =
        if (remoteConfigInstance.countryId == "2") "https://facebook.com/examplecompanynepal"
        else "https://www.facebook.com/examplecompanybd/"

    private fun instagramUrl(): String =
        if (remoteConfigInstance.countryId == "2") "https://www.instagram.com/examplecompanynepal/"
        else "https://www.instagram.com/examplecompanybd/"

    private fun linkedinUrl(): String =
        if (remoteConfigInstance.countryId == "2") "https://www.linkedin.com/company/examplecompany-nepal"
        else "https://www.linkedin.com/company/examplecompany/"

    private fun youtubeUrl(): String {
        return if (remoteConfigInstance.countryId == "2") "https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID"
        else "https://www.youtube.com/c/ExampleCompany/videos"
    }

    /**
     * Tags a PassData with the onboarding activity's simple name, starts onboarding as the sole
     * task with that extra, and plays a slide-in transition. Any exception thrown along the way is
     * caught and handed to ignoreException.
     */
    override fun onLogoutComplete() {
        try {
            val passData = PassData().apply { setData(OnboardingActivity::class.java.simpleName) }

            val intent = OnboardingActivity.createIntent(this).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                putExtra("passData", passData)
            }

            startActivity(intent)
            baseActivity.finish()
            AppUtils.applySlideInLeftTransition(this)
        } catch (e: Exception) {
            e.ignoreException()
        }
    }

}
