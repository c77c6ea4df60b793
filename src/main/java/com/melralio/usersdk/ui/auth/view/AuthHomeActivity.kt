/*
 * Hosts the onboarding, sign-in and sign-up screens as fragments in one container. It switches
 * between them by hiding and showing rather than replacing, so each fragment keeps its state.
 * Three pieces of state work together: screenState names the visible screen ("on_boarding",
 * "login" or "sign_up"), backStackDepth counts the screens pushed, and isFirstLaunch marks that
 * onboarding came first. onCreate picks the start screen, fragment callbacks push screens and
 * raise the depth, and onBackPressed reads the depth and screenState to undo one step. Each change
 * to screenState restyles the status bar after a short delay.
 */
package com.melralio.usersdk.ui.auth.view

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.MutableLiveData
import com.melralio.usersdk.ui.addmoney.home.view.AddMoneyHomeActivity
import com.melralio.usersdk.ui.common.base.BaseActivity
import com.melralio.usersdk.ui.core.main.view.PayMainActivity
import com.melralio.usersdk.ui.core.permission.view.PermissionActivity
import com.melralio.usersdk.ui.makepayment.home.view.MakePaymentHomeActivity
import com.melralio.usersdk.ui.sendmoney.home.view.SendMoneyActivity
import app.extensions.AuthNavigator
import app.extensions.PayUtils
import app.extensions.findFragmentByTag
import app.extensions.getColorCompat
import app.extensions.navigateTo
import app.login3.LoginFragment
import app.onboarding.OnBoardingFragment
import permissionmodel.PermissionEntity
import res.AnimRes
import res.ColorRes
import res.IdRes
import res.LayoutRes
import app.signup.number.SignUpEnterNumberFragment

class AuthHomeActivity : BaseActivity() {

    companion object {

        /**
         * onCreate reads "phone_number": a non-empty value skips onboarding and opens login with
         * the number passed to the fragment.
         */
        fun createIntent(activity: Activity, phoneNumber: String, userName: String): Intent =
            Intent(activity, AuthHomeActivity::class.java)
                .putExtra("phone_number", phoneNumber)
                .putExtra("user_name", userName)
    }

    /**
     * Names the visible screen; onBackPressed and onResume branch on it, and its changes are
     * observed to update the status bar. It is written with .value, which LiveData allows only on
     * the main thread.
     */
    private val screenState = MutableLiveData<String>()

    /**
     * Set only when onboarding is the first screen; it makes onBackPressed use its depth-based
     * branch instead of the login and sign-up branches.
     */
    private var isFirstLaunch = false

    /**
     * Starts at 0; each push raises it and each back step lowers it. Example: onboarding gives 1,
     * Sign in gives 2, then Sign up from login gives 3. Back goes to 2 and then to 1, and at 1 the
     * activity closes.
     */
    private var backStackDepth = 0

    /**
     * Null only if intent is null; otherwise it holds the extra's value, or -1 when the extra is
     * absent.
     */
    private var navigationFlag: Int? = null

    /** Shows the fragment already added under the tag, or adds the one built. */
    private fun FragmentTransaction.showOrAdd(tag: String, build: () -> Fragment): FragmentTransaction =
        supportFragmentManager.findFragmentByTag(tag)?.let { show(it) } ?: add(IdRes.container, build(), tag)

    /**
     * Adds onboarding as the first screen at depth 1. Its two callbacks each hide onboarding with
     * a slide and push login or sign-up on top.
     */
    private fun showOnBoarding() {
        backStackDepth++
        supportFragmentManager
            .beginTransaction()
            .add(
                IdRes.container,
                OnBoardingFragment.newInstance(object : OnBoardingFragment.FragmentChangeListener {

                    override fun onSignIn() {
                        // Raised even when showOrAdd reuses an existing login fragment, because
                        // the back step from depth 2 lowers it again.
                        backStackDepth++
                        screenState.value = "login"
                        supportFragmentManager
                            .beginTransaction()
                            .setCustomAnimations(
                                AnimRes.slide_from_end,
                                AnimRes.slide_to_start
                            )
                            .hide(findFragmentByTag(supportFragmentManager, OnBoardingFragment.getTag()))
                            .showOrAdd(LoginFragment.getTag()) { buildLoginFragment(null) }
                            .commit()
                    }

                    override fun onSignUp() {
                        backStackDepth++
                        screenState.value = "sign_up"
                        // An existing sign-up fragment has resetForm called on it before it is
                        // shown again.
                        val signUp = supportFragmentManager.findFragmentByTag(SignUpEnterNumberFragment.getFragmentTag())
                        if (signUp is SignUpEnterNumberFragment) signUp.resetForm()
                        supportFragmentManager
                            .beginTransaction()
                            .setCustomAnimations(
                                AnimRes.slide_from_end,
                                AnimRes.slide_to_start
                            )
                            .hide(findFragmentByTag(supportFragmentManager, OnBoardingFragment.getTag()))
                            .showOrAdd(SignUpEnterNumberFragment.getFragmentTag()) { buildSignUpFragment() }
                            .commit()
                    }
                }),
                OnBoardingFragment.getTag()
            )
            .commit()
    }

    /**
     * Builds a LoginFragment whose listener handles switching to sign-up and leaving after login.
     * phoneNumber is passed to the fragment and is null when login is opened from onboarding or
     * sign-up.
     */
    private fun buildLoginFragment(phoneNumber: String?): Fragment {


        return LoginFragment.newInstance(phoneNumber, object : LoginFragment.LoginListener {
            override fun onSignUp() {
                hideKeyboard()
                screenState.value = "sign_up"
                // The transaction is kept in a var because what it adds or shows depends on
                // whether a sign-up fragment already exists.
                var transaction = supportFragmentManager
                    .beginTransaction()
                    .setCustomAnimations(AnimRes.slide_from_end, AnimRes.slide_to_start)
                    .hide(findFragmentByTag(supportFragmentManager, LoginFragment.getTag()))
                val f = supportFragmentManager
                    .findFragmentByTag(SignUpEnterNumberFragment.getFragmentTag())
                if (f == null) {
                    // The depth grows only when a new fragment is added; showing an existing one
                    // leaves the count unchanged.
                    backStackDepth++
                    transaction = transaction
                        .add(
                            IdRes.container,
                            buildSignUpFragment(), SignUpEnterNumberFragment.getFragmentTag()
                        )
                } else {
                    transaction = transaction.show(f)
                }
                if (f is SignUpEnterNumberFragment) {
                    f.resetForm()
                }
                transaction.commit()
            }

            override fun onLoggedIn() {

                // A "from_pay" extra takes priority. It is forwarded to PayMainActivity, and the
                // method returns before finishAffinity, so this activity is not finished.
                if (intent.hasExtra("from_pay")) {
                    val from = intent.getStringExtra("from_pay")
                    startActivity(
                        Intent(this@AuthHomeActivity, PayMainActivity::class.java)
                            .apply { putExtra("from_pay", from) }
                    )
                    return
                } else {
                    // Otherwise the navigation flag picks the destination: 1 opens send money, 2
                    // make payment, 3 add money, and any other value, including -1 when the extra
                    // is missing, the main screen.
                    val flag = intent.getIntExtra("extra_navigation_flag", -1)

                    when (flag) {
                        1 -> navigateTo(
                            this@AuthHomeActivity,
                            SendMoneyActivity::class.java
                        )

                        2 -> navigateTo(
                            this@AuthHomeActivity,
                            MakePaymentHomeActivity::class.java
                        )

                        3 -> navigateTo(
                            this@AuthHomeActivity,
                            AddMoneyHomeActivity::class.java
                        )

                        else -> AuthNavigator.navigateToMain(this@AuthHomeActivity)
                    }
                }

                // Finishes this activity and the ones below it in the task that share its
                // affinity, so going back from the destination does not return to the auth
                // screens.
                finishAffinity()
            }
        })
    }

    /**
     * On the login screen the bar is white and the system UI flags are cleared. On other screens,
     * from API 23 on, the light-status-bar flag is added so icons draw dark on the white bar;
     * below API 23 nothing changes for those screens.
     */
    private fun updateStatusBar() {
        if (screenState.value == "login") {
            window.statusBarColor = getColorCompat(this, ColorRes.white)
            // Setting the flags to 0 drops every visibility flag, including the light-status-bar
            // flag that the other branch adds.
            window.decorView.systemUiVisibility = 0
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                window.decorView.systemUiVisibility =
                    window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                window.statusBarColor = getColorCompat(this, ColorRes.white)
            }
        }
    }

    /**
     * Used when a token is stored or a phone number was passed; login becomes the first and only
     * screen, at depth 1.
     */
    private fun showLoginScreen(phoneNumber: String?) {
        backStackDepth++
        // should show the sign in flow
        supportFragmentManager
            .beginTransaction()
            .add(IdRes.container, buildLoginFragment(phoneNumber), LoginFragment.getTag())
            .commit()
    }

    /**
     * Handles back in two modes. After onboarding, the depth alone decides the step. Otherwise
     * screenState decides, and on the login screen the login fragment gets the press first.
     */
    override fun onBackPressed() {
        if (isFirstLaunch) {
            when (backStackDepth) {
                1 -> {
                    // At depth 1 only onboarding has been added, so the default back closes the
                    // activity; the return skips the decrement below.
                    super.onBackPressed() //Do not remove
                    return
                }
                // Depth 2 means login or sign-up sits on top of onboarding. screenState picks
                // which of the two is visible, and that one is hidden to reveal onboarding.
                2 -> {
                    hideKeyboard()
                    val currentFragment = findFragmentByTag(
                        supportFragmentManager,
                        if (screenState.value == "login") LoginFragment.getTag()
                        else SignUpEnterNumberFragment.getFragmentTag()
                    )

                    supportFragmentManager
                        .beginTransaction()
                        .setCustomAnimations(AnimRes.slide_from_start, AnimRes.slide_out_end)
                        .hide(currentFragment)
                        .show(
                            findFragmentByTag(
                                supportFragmentManager,
                                OnBoardingFragment.getTag()
                            )
                        )
                        .commit()
                    screenState.value = "on_boarding"

                }
                // Depth 3 means both login and sign-up sit above onboarding; back swaps to the
                // other one and flips screenState. Example: onboarding, Sign in, then Sign up from
                // login leaves sign-up visible at depth 3; back shows login and the depth drops to
                // 2.
                3 -> {
                    val currentFragment = findFragmentByTag(
                        supportFragmentManager,
                        if (screenState.value == "login") LoginFragment.getTag()
                        else SignUpEnterNumberFragment.getFragmentTag()
                    )
                    val previousFragment = findFragmentByTag(
                        supportFragmentManager,
                        if (screenState.value == "login") SignUpEnterNumberFragment.getFragmentTag()
                        else LoginFragment.getTag()
                    )
                    supportFragmentManager
                        .beginTransaction()
                        .setCustomAnimations(AnimRes.slide_from_start, AnimRes.slide_out_end)
                        .hide(currentFragment)
                        .show(previousFragment)
                        .commit()
                    screenState.value = if (screenState.value == "login")
                        "sign_up"
                    else "login"
                }
                else -> {
                }
            }
            // Runs after depths 2 and 3, and for any depth other than 1.
            backStackDepth--
            return
        }


        if (screenState.value == "login") {
            val fragment =
                findFragmentByTag(supportFragmentManager, LoginFragment.getTag()) as LoginFragment
            // A true result lets the activity handle the press. A false result means the fragment
            // consumed it, and nothing else happens, because the sign-up branch below does not
            // match "login".
            if (fragment.handleBackPress2()) {
                // Login as the first screen has nothing under it at depth 1, so back closes the
                // activity.
                if (backStackDepth == 1) {
                    hideKeyboard()
                    super.onBackPressed()
                    return
                }
                // At a higher depth, login was opened from sign-up, so back returns to sign-up.
                supportFragmentManager
                    .beginTransaction()
                    .setCustomAnimations(AnimRes.slide_from_start, AnimRes.slide_out_end)
                    .hide(findFragmentByTag(supportFragmentManager, LoginFragment.getTag()))
                    .show(
                        findFragmentByTag(
                            supportFragmentManager,
                            SignUpEnterNumberFragment.getFragmentTag()
                        )
                    )
                    .commit()
                screenState.value = "sign_up"
                backStackDepth--
                return
            }
        }

        // In this mode sign-up is opened from login, so back returns to login, or closes the
        // activity at depth 1.
        if (screenState.value == "sign_up") {
            if (backStackDepth == 1) {
                hideKeyboard()
                super.onBackPressed()
                return
            }
            supportFragmentManager
                .beginTransaction()
                .setCustomAnimations(AnimRes.slide_from_start, AnimRes.slide_out_end)
                .hide(findFragmentByTag(supportFragmentManager, SignUpEnterNumberFragment.getFragmentTag()))
                .show(findFragmentByTag(supportFragmentManager, LoginFragment.getTag()))
                .commit()
            screenState.value = "login"
            backStackDepth--
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.activity_auth_home)
        // Null only if intent is null; otherwise it holds the extra's value, or -1 when the extra
        // is absent.
        navigationFlag = intent?.getIntExtra("extra_navigation_flag", -1)
        val phoneNumber = intent.getStringExtra("phone_number")
        // Onboarding shows only when no token is stored and no phone number was passed; either one
        // sends the user straight to login.
        if (PayUtils.getAppComponent().getPreferences().getToken().isEmpty() && (phoneNumber == null || phoneNumber.isEmpty())) {
            screenState.value = "on_boarding"
            isFirstLaunch = true
            showOnBoarding()
        } else {
            screenState.value = "login"
            showLoginScreen(phoneNumber)
        }

        // Checked on every create from Android 13 on, where the permission exists. If notification
        // permission is not granted, PermissionActivity opens on top of this screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
            != PackageManager.PERMISSION_GRANTED
        ) {
            val permission = ArrayList<PermissionEntity>()
            permission.add(PayUtils.getNotificationPermission(this))
            startActivity(PermissionActivity.createIntent(this, permission))
        }
    }

    /**
     * Gives input focus or the keyboard to the visible login or sign-up screen; onboarding gets
     * neither.
     */
    override fun onResume() {
        super.onResume()

        if (screenState.value == "login") {
            val fragment =
                findFragmentByTag(supportFragmentManager, LoginFragment.getTag()) as LoginFragment
            fragment.requestInputFocus()
        } else if (screenState.value == "sign_up") {
            val fragment = findFragmentByTag(
                supportFragmentManager,
                SignUpEnterNumberFragment.getFragmentTag()
            ) as SignUpEnterNumberFragment
            fragment.showKeyboard()
        }

        // With the activity as lifecycle owner, LiveData sends the current value when the activity
        // becomes active and then each later change; each one leads to a delayed status bar
        // update.
        screenState.observe(this) {
            onScreenChanged(it)
        }
    }

    /**
     * Builds the sign-up fragment. Its listener switches to login and treats Continue as a back
     * press.
     */
    private fun buildSignUpFragment(): Fragment {
        return SignUpEnterNumberFragment.newInstance(object :
            SignUpEnterNumberFragment.FragmentChangeListener {
            override fun onSignInClicked() {
                hideKeyboard()
                screenState.value = "login"
                var transaction = supportFragmentManager
                    .beginTransaction()
                    .setCustomAnimations(AnimRes.slide_from_end, AnimRes.slide_to_start)
                    .hide(
                        findFragmentByTag(
                            supportFragmentManager,
                            SignUpEnterNumberFragment.getFragmentTag()
                        )
                    )
                val f = supportFragmentManager
                    .findFragmentByTag(LoginFragment.getTag())
                if (f == null) {
                    // As on the login side, the depth grows only when the login fragment is newly
                    // added.
                    backStackDepth++
                    transaction = transaction.add(
                        IdRes.container,
                        buildLoginFragment(null),
                        LoginFragment.getTag()
                    )
                } else {
                    transaction = transaction.show(f)
                }
                transaction.commit()
                // refreshState runs only on a reused login fragment, after its show has been
                // committed; a newly built fragment skips it.
                if (f is LoginFragment) {
                    f.refreshState()
                }
            }

            override fun onContinue() {
                // Continue goes through onBackPressed, so it acts exactly like back from sign-up
                // at the current depth.
                onBackPressed()
            }
        })
    }

    /**
     * Posts the restyle to the main looper with a 250 ms delay. updateStatusBar reads screenState
     * itself when the delay ends, not the screen value passed in.
     */
    private fun onScreenChanged(screen: String?) {
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            updateStatusBar()
        }, 250)
    }
}
