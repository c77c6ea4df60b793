/*
 * Shows the user's profile screen: name, spaced phone number and picture from the PayUtils user
 * session, plus rows that each open another screen. A VerifyPresenter built in init is attached to
 * this activity as its VerifyView. onCreate passes it the device id and calls onRetry. It answers
 * through three callbacks: showMessage stores the terms and help URLs, setResendEnabled shows or
 * hides the funding source row, and hideProgress hands off to the auth flow. Account details open
 * through a result launcher, so a successful edit reloads the picture and is reported back to the
 * caller on back press.
 */
package com.melralio.usersdk.ui.core.profile.home.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import com.melralio.usersdk.R
import com.melralio.usersdk.ui.atom.sybenix.view.SybeNixActivity
import com.melralio.usersdk.ui.common.base.BaseActivity
import com.melralio.usersdk.ui.core.commonwebactivity.InAppWebActivity
import com.melralio.usersdk.ui.core.preauth.rennenix.view.RenneNixActivity
import com.melralio.usersdk.ui.core.profile.accountdetailshome.view.AccountDetailsHomeActivity
import com.melralio.usersdk.ui.core.profile.sessionlog.view.SessionLogActivity
import com.melralio.usersdk.ui.core.security.home.view.SecurityHomeActivity
import com.melralio.usersdk.ui.core.services.view.AllServiceActivity
import com.melralio.usersdk.ui.core.transactionlimit.view.TransactionLimitActivity
import com.melralio.usersdk.ui.core.userqrcode.view.UserQrCodeActivity
import com.melralio.usersdk.ui.fundingsource.fundsourcelist.home.FundSourceTypesListActivity
import com.melralio.usersdk.ui.paymentrequest.home.PaymentRequestActivity
import app.dialog2.MessageBottomSheet
import app.extensions.AuthNavigator
import app.extensions.PayUtils
import app.extensions.applyDrawableStyle
import app.extensions.dpToPx
import app.extensions.loadImageUrl
import app.extensions.navigateTo
import app.extensions.onDebouncedClick
import app.verify.view.VerifyPresenter
import app.verify.view.VerifyView
import presenterfactory.ProfileComponentBuilder

class ProfileSettingsActivity : BaseActivity(), VerifyView {
    private lateinit var mPresenter: VerifyPresenter
    /**
     * Set only by onAccountResult on RESULT_OK; once true, back press returns RESULT_OK to the
     * caller instead of taking the default back path.
     */
    private var resultUpdated = false
    /**
     * Stays empty until the presenter calls showMessage; openTerms and openHelp treat empty as not
     * yet available.
     */
    private var termsUrl = ""
    private var helpUrl = ""
    private lateinit var profilePicIv: ImageView
    private lateinit var fundingSourceRl: RelativeLayout

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity is started; registering from a click handler would throw.
     */
    private val accountDetailsLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            onAccountResult(result)
        }
    /**
     * Must run before any other use of mPresenter in onCreate, because mPresenter is lateinit;
     * attaching the view lets the presenter call back into the VerifyView methods here.
     */
    private fun init() {
        mPresenter = ProfileComponentBuilder.builder()
            .appComponent(PayUtils.getAppComponent())
            .build()
            .presenter
        mPresenter.attachView(this)
    }
    private fun openTerms(view: View) {
        // A click before showMessage has delivered a URL, or after it delivered an empty one,
        // shows an error instead of opening an empty page.
        if (termsUrl.isEmpty()) {
            val msg = getString(R.string.currently_not_available_pay)
            showError(msg)
            return
        }
        startActivity(
            InAppWebActivity.createIntent(
                this,
                termsUrl,
                getString(R.string.terms_privacy_pay)
            )
        )
    }

    private fun openHelp(view: View) {
        // Same guard as openTerms, but keyed on helpUrl, with the help and support title.
        if (helpUrl.isEmpty()) {
            val msg = getString(R.string.currently_not_available_pay)
            showError(msg)
            return
        }
        startActivity(
            InAppWebActivity.createIntent(
                this,
                helpUrl,
                getString(R.string.help_support_pay)
            )
        )
    }
    private fun onAccountResult(result: ActivityResult) {
        // Any other result code, including cancel, leaves resultUpdated and the picture unchanged;
        // the picture is re-read from the session, not from the returned intent.
        if (result.resultCode == RESULT_OK) {
            resultUpdated = true
            loadProfilePic(PayUtils.getUserSession().userProfilePicture)
        }
    }

    override fun onBackPressed() {
        // Lets the caller know the account details were changed here
        if (resultUpdated) {
            setResult(RESULT_OK)
            finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile_home)
        init()
        setToolbarTitleById(R.string.my_profile)
        // The device id goes to the presenter right after init; onRetry at the end of onCreate is
        // the second presenter call made during creation.
        mPresenter.onCodeSubmitted(PayUtils.getDeviceId(this))
        val tvMyQr = findViewById<TextView>(R.id.tvYourQr)
        tvMyQr.applyDrawableStyle(R.color.my_qr_icon, dpToPx(this, 48))
        tvMyQr.setOnClickListener {
            openUserQrCode(it)
        }
        findViewById<RelativeLayout>(R.id.rlMyServices).setOnClickListener {
            openAllServices(it)
        }
        val rlTrustedMerchants= findViewById<RelativeLayout>(R.id.rlRenneNix)
          rlTrustedMerchants.onDebouncedClick {
              navigateTo(this,RenneNixActivity::class.java)

        }
        findViewById<TextView>(R.id.textUserName).text = PayUtils.getUserSession().userName
        findViewById<TextView>(R.id.textMobileNumber).text =
            PayUtils.formatPhoneNumberSpaced(PayUtils.getUserSession().phoneNumber)
        // profilePicIv must be assigned before loadProfilePic two lines below, and fundingSourceRl
        // before setResendEnabled or the funding row listener uses it.
        profilePicIv = findViewById(R.id.profilePicIv)
        fundingSourceRl = findViewById(R.id.fundingSourceRl)
        loadProfilePic(PayUtils.getUserSession().userProfilePicture)
        findViewById<RelativeLayout>(R.id.rlAccountDetails).setOnClickListener {
            openAccountDetails(it)
        }
        findViewById<RelativeLayout>(R.id.rlTransactionLimits).setOnClickListener {
            openTransactionLimit(it)
        }
        findViewById<RelativeLayout>(R.id.rlTermsAndConditions).setOnClickListener {
            openTerms(it)
        }
        findViewById<RelativeLayout>(R.id.rlHelpAndSupport).setOnClickListener {
            openHelp(it)
        }
        findViewById<RelativeLayout>(R.id.rlSecurity).setOnClickListener {
            openSecurityHome(it)
        }
        findViewById<RelativeLayout>(R.id.rlSessionLog).setOnClickListener {
            openSessionLog(it)
        }
        findViewById<RelativeLayout>(R.id.rlPaymentRequest).setOnClickListener {
            openPaymentRequest(it)
        }
        findViewById<TextView>(R.id.tvVersion).text =
            getString(R.string.version, "1.0.4")
        fundingSourceRl.setOnClickListener {
            openFundSourceList(it)
        }
        findViewById<RelativeLayout>(R.id.rlSybeNix).setOnClickListener {
            openSybeNix(it)
        }
        findViewById<RelativeLayout>(R.id.rlLogout).setOnClickListener {
            showLogoutDialog(it)
        }
        // Called last, after every row listener and view reference is in place.
        mPresenter.onRetry()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with attachView in init, so the presenter holds this view only between onCreate
        // and onDestroy.
        mPresenter.detachView()
    }

    /**
     * The parameters shadow the fields, so this. is needed to store them; the values are read only
     * later, when the terms or help row is clicked.
     */
    override fun showMessage(termsUrl: String, helpUrl: String) {
        this.termsUrl = termsUrl
        this.helpUrl = helpUrl
    }

    private fun openSecurityHome(view: View) {
        val intent = Intent(this, SecurityHomeActivity::class.java)
        startActivity(intent)
    }

    private fun openSessionLog(view: View) {
        val intent = Intent(this, SessionLogActivity::class.java)
        startActivity(intent)
    }
    private fun openPaymentRequest(view: View) {
        val intent = Intent(this, PaymentRequestActivity::class.java)
        startActivity(intent)
    }
    private fun loadProfilePic(imageUrl: String) {
        loadImageUrl(profilePicIv, imageUrl)
    }
    private fun openUserQrCode(view: View) {
        navigateTo(this, UserQrCodeActivity::class.java)
    }

    private fun openFundSourceList(view: View) {
        navigateTo(this, FundSourceTypesListActivity::class.java)

    }
    private fun openAllServices(view: View) {
        val intent = AllServiceActivity.createIntent(this)
        startActivity(intent)
    }

    /**
     * Uses accountDetailsLauncher rather than startActivity, so that the result reaches
     * onAccountResult.
     */
    private fun openAccountDetails(view: View) {
        val intent = Intent(this, AccountDetailsHomeActivity::class.java)
        accountDetailsLauncher.launch(intent)
    }

    private fun openTransactionLimit(view: View) {
        val intent = Intent(this, TransactionLimitActivity::class.java)
        startActivity(intent)
    }
    private fun openSybeNix(view: View) {
        val intent= SybeNixActivity.createIntent(false,this)
        startActivity(intent)
    }
    override fun setResendEnabled(enabled: Boolean) {
        // GONE rather than INVISIBLE, so the hidden row takes no space in the layout.
        fundingSourceRl.visibility = if (enabled) View.VISIBLE else View.GONE
    }

    private fun showLogoutDialog(view: View) {
        MessageBottomSheet.Builder()
            .setTitle(getString(R.string.log_out_title_pay))
            .setMessage(getString(R.string.log_out_desc_pay))
            .setOrientation(LinearLayout.HORIZONTAL)
            .setSecondaryButtonText(getString(R.string.cancel_pay))
            .setPrimaryButtonText(getString(R.string.logout_pay))
            .setPrimaryStyle(10)
            .setListener(object : MessageBottomSheet.ActionListener {
                override fun onPrimaryClick() {
                    // The presenter's onResendClicked runs only when ensureInternet returns true.
                    if (ensureInternet()) {
                        mPresenter.onResendClicked()
                    }
                }

                // Left empty, so cancel makes no presenter call.
                override fun onSecondaryClick() {
                }
            })
            .build()
            .show(supportFragmentManager, "")
    }

    override fun hideProgress() {
        // Instead of changing any progress view, this callback sends the user to the auth flow
        // through AuthNavigator.
        AuthNavigator.navigateToAuth(this)
    }
}
