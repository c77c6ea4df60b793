/*
 * Drives the phone-number login screen: it wires the phone input, buttons and terms links, and
 * moves panels between entry, loading, error and done states. User actions go to a presenter that
 * initPresenter fetches and attaches to this fragment; the presenter answers through the
 * CourierDetailView overrides. Login results, retries and back presses go to the LoginView host
 * captured in onAttach, which may be absent. Sticky EventBus events are received only between
 * onResume and onPause; they switch the startup and error panels and are removed once handled.
 * onViewCreated runs setupClickListeners before initPresenter, and onDestroyView detaches the
 * presenter before dropping the binding.
 */
package app.login.otp

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.auth.model.Country
import app.common.callback.BaseFragment
import app.courier.views.CourierDetailView
import app.courier.views.CourierListView
import app.dialogs2.DialogBuilder
import app.dialogs2.DialogManager
import app.login.event.ErrorMessageEvent
import app.login.event.HomeNavigationEvent
import app.login.event.LoginSuccessEvent
import app.login.event.PhoneAnalytics
import app.login.event.RegistrationEvent
import app.login.event.ShowErrorEvent
import app.login.event.SocialLoginEvent
import login2.UserLoginInfo
import app.ui.binding.LoginNumberEntryBinding
import app.ui.util.removeStickyEvent
import app.ui.util.makeLinks
import app.util2.AppUtils
import app.util2.postDelayedAction
import com.ixdenix.user.R
import com.ixdenix.user.ui.core.components.view.LoginPhoneNumberView
import food.model.component
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PhoneLoginFragment : BaseFragment(), CourierDetailView, View.OnClickListener {
    private var _binding: LoginNumberEntryBinding? = null
    /**
     * Non-null accessor, valid only between onCreateView and onDestroyView; any use outside that
     * window throws.
     */
    private val binding get() = _binding!!

    /**
     * Set in initPresenter during onViewCreated; any presenter call before that throws because the
     * property is lateinit.
     */
    private lateinit var presenter: CourierListView
    /**
     * Null when the hosting context is not a LoginView and again after onDetach, so every use goes
     * through ?. or a null check.
     */
    private var listener: LoginView? = null
    private fun setupPhoneInput() {
        binding.loginPhoneView
            .setListener(object : LoginPhoneNumberView.LoginPhoneNumberViewListener {
                override fun onFlagClicked() {
                    AppUtils.hideKeyboard(this@PhoneLoginFragment.activity)
                    openCountryPicker()
                }

                // A valid number enables Continue only when a host is attached and
                // hasNumberChanged allows it; otherwise the button keeps its current state.
                override fun onPhoneNumberValid(normalizedNumber: String) {
                    if (listener != null) {
                        if (hasNumberChanged()) {
                            enableContinueButton()
                        }
                    }
                }

                override fun onPhoneNumberInvalid() {
                    disableContinueButton()
                }
            })
    }

    /**
     * Greys rlBack out to 30% opacity and disables it, which also stops its back action in
     * onClick.
     */
    private fun disableSubmitButton() {
        binding.rlBack.isEnabled = false
        binding.rlBack.alpha = 0.3f
    }

    private fun enableSubmitButton() {
        binding.rlBack.isEnabled = true
        binding.rlBack.alpha = 1f
    }

    /**
     * Logs the full number as country prefix followed by local digits, but passes only the local
     * digits to the presenter.
     */
    private fun onContinueClicked() {
        PhoneAnalytics.logPhoneNumber(binding.loginPhoneView.getCountryCodePrefix() + binding.loginPhoneView.getPhoneNumber())
        AppUtils.hideKeyboard(activity)
        presenter.showMessage(binding.loginPhoneView.getPhoneNumber())
    }

    private fun onTryAgainClicked() {
        PhoneAnalytics.logTryAgain()
        presenter.showEmpty()
    }

    private fun onFacebookClicked() {
        if (checkInternet()) {
            tracker.logEvent("LV2_SelectContinueWIthFb")
            onFacebookLogin()
        }
    }

    private fun hideAllViews() {
        binding.rlSettingsErrorRootContainer.visibility = View.GONE
        binding.rlLoadingContainer.visibility = View.GONE
        binding.pbLoaderSettings.visibility = View.GONE
        binding.rlSettingsErrorContainer.visibility = View.GONE
    }

    private fun setupClickListeners() {
        binding.rlBack.setOnClickListener(this)
        binding.btnContinue.setOnClickListener(this)
        binding.btnTryAgain.setOnClickListener(this)
        binding.btnTryAgainSettings.setOnClickListener(this)
        binding.rlFbCustomBtn.setOnClickListener(this)
        binding.ivNumberInfo.setOnClickListener(this)
        setupPhoneInput()
        setupTermsText()
    }

    private fun setupTermsText() {
        binding.tvTermsCondition.text =
            getString(R.string.txt_term_condition_privacy_policy)
        // Turns the terms and privacy labels into tappable spans within the text set just above;
        // each tap opens its page through AppUtils.openUriIfResolvable.
        binding.tvTermsCondition.makeLinks(
            *arrayOf<Pair<String, View.OnClickListener>>(
                Pair<String, View.OnClickListener>(
                    getString(R.string.txt_term_condition),
                    object : View.OnClickListener {
                        override fun onClick(v: View) {
                            AppUtils.openUriIfResolvable(
                                activity,
                                "https://app.example/terms"
                            )
                        }
                    }),
                Pair<String, View.OnClickListener>(
                    getString(R.string.txt_privacy_policy),
                    object : View.OnClickListener {
                        override fun onClick(v: View) {
                            AppUtils.openUriIfResolvable(
                                activity,
                                "https://app.example/privacy"
                            )
                        }
                    }),
            )
        )
    }

    private fun initPresenter() {
        presenter = component().getSupportApi()
        presenter.attachView(this)
    }

    // Returns false and shows the blocked error when the entered number may not request a new OTP.
    private fun hasNumberChanged(): Boolean {
        if (this.listener == null) {
            return false
        }
        val nowString = binding.loginPhoneView.getPhoneNumber()
        // Trace with saved number "98": entering "97" takes this branch, restores the terms text
        // and returns true, while entering "98" fails it and is blocked below. With nothing saved,
        // only a number equal to getSavedPhoneNumber() is blocked.
        if (this.listener!!.isNumberSaved() && !TextUtils.equals(nowString, this.listener!!.getSavedPhoneNumber())) {
            // Restores the terms text, which may still show the blocked error from an earlier
            // check.
            setupTermsText()
        } else if (this.listener!!.isNumberSaved() || TextUtils.equals(
                nowString,
                this.listener!!.getSavedPhoneNumber()
            )
        ) {
            showBlockedError()
            return false
        }
        return true
    }

    /**
     * Does nothing when the presenter returns no country list; a picked country goes to
     * presenter.showDriver, not straight to the phone input.
     */
    private fun openCountryPicker() {
        val countries = presenter.getItems()
        if (countries != null) {
            val countryDialog = CountryPickerDialog(countries)
            countryDialog
                .setListener(object : CountryPickerDialog.CountryPickListener {
                    override fun onCountryPicked(country: Country) {
                        presenter.showDriver(country)
                    }
                })
            val manager = requireActivity().supportFragmentManager
            countryDialog.show(manager, "language")
        }
    }

    private fun showAllDone() {
        binding.rlSettingsErrorRootContainer.visibility = View.VISIBLE
        binding.rlLoadingContainer.visibility = View.VISIBLE
        binding.ivDone.visibility = View.VISIBLE
        binding.tvLoadingStatus.text = getString(R.string.txt_all_done)
        binding.pbLoaderSettings.visibility = View.GONE
        // Give the "all done" state a moment on screen before moving on.
        postDelayedAction({
            listener?.onStartupComplete()
        }, 200L)
    }

    private fun showStartupFailure() {
        binding.rlSettingsErrorRootContainer.visibility = View.VISIBLE
        binding.rlSettingsErrorContainer.visibility = View.VISIBLE
        binding.rlLoadingContainer.visibility = View.GONE
    }

    private fun showFacebookProgress() {
        binding.rlSettingsErrorRootContainer.visibility = View.VISIBLE
        binding.rlLoadingContainer.visibility = View.VISIBLE
        binding.pbLoaderSettings.visibility = View.VISIBLE
        binding.rlSettingsErrorContainer.visibility = View.GONE
    }

    override fun setLoading(loading: Boolean) {
        binding.rlFbCustomBtn.visibility = if (loading) View.VISIBLE else View.GONE
        binding.tvOr.visibility = if (loading) View.VISIBLE else View.GONE
    }

    override fun setDetails(loginInfo: UserLoginInfo) {
        listener?.setPhoneNumberState(false, null)
        listener?.setLoading(true)
        listener?.onLoginInfo(loginInfo)
        AppUtils.showKeyboard(activity)
    }

    override fun hideDialog() {
        listener?.setLoading(false)
        listener?.onLoginFailed()
        AppUtils.showKeyboard(activity)
    }

    /**
     * Restores the entry panel and focuses the number field with the keyboard up, but leaves
     * Continue's enabled state unchanged.
     */
    override fun showRetry() {
        binding.llNumberContainer.visibility = View.VISIBLE
        enableSubmitButton()
        binding.loginPhoneView.focusPhoneNumber()
        AppUtils.showKeyboard(activity)
    }

    override fun showNoInternet() {
        binding.loginPhoneView.setEnable(true)
        binding.llNumberContainer.visibility = View.VISIBLE
        enableSubmitButton()
        binding.pbLoader.visibility = View.GONE
        binding.tvTermsCondition.visibility = View.VISIBLE
        binding.tvErrorNumber.visibility = View.GONE
        enableContinueButton()
    }

    /**
     * isSystem chooses where the message goes. True puts it in the terms text and disables
     * Continue. False shows it in the number error view and enables Continue.
     */
    override fun showAlert(message: String?, isSystem: Boolean) {
        binding.loginPhoneView.setEnable(true)
        binding.llNumberContainer.visibility = View.VISIBLE
        enableSubmitButton()
        binding.pbLoader.visibility = View.GONE
        if (isSystem) {
            disableContinueButton()
            binding.tvErrorNumber.visibility = View.GONE
            binding.tvTermsCondition.visibility = View.VISIBLE
            binding.tvTermsCondition.text = message
        } else {
            binding.tvErrorNumber.visibility = View.VISIBLE
            binding.tvErrorNumber.text = message
            binding.tvTermsCondition.visibility = View.GONE
            enableContinueButton()
        }
    }

    override fun showTitle(message: String) {
        enableSubmitButton()
        binding.rlCountryErrorContainer.visibility = View.VISIBLE
        binding.tvErrorCountry.text = message
    }

    fun showPhoneVerification() {
        setLoading(false)
        binding.rlFacebookAuthenticated.visibility = View.VISIBLE
        binding.tvMobileInstruction.text = getString(R.string.txt_connect_mobile_number)
        binding.ivNumberInfo.visibility = View.VISIBLE
        showHelpDialog()
    }

    override fun showCancel() {
        disableSubmitButton()
        binding.rlCountryErrorContainer.visibility = View.GONE
        binding.sfShimmerContainer.visibility = View.VISIBLE
    }

    /**
     * The host is taken from the attaching context only when it implements LoginView; otherwise
     * listener stays null and host callbacks become no-ops.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is LoginView) {
            listener = context as LoginView
        }
    }

    /**
     * Removing the sticky event after handling keeps the next onResume registration from replaying
     * it and hiding the panels again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onCanceledAuthentication(event: LoginSuccessEvent) {
        val bus = EventBus.getDefault()
        bus.removeStickyEvent(LoginSuccessEvent::class.java)
        hideAllViews()
    }

    /**
     * ivNumberInfo reopens the same help dialog shown on phone verification; back and
     * settings-retry taps are dropped when no host is attached.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.rlBack -> if (listener != null) {
                listener!!
                    .onBackPressed()
            }

            R.id.rlFbCustomBtn -> onFacebookClicked()
            R.id.btnContinue -> onContinueClicked()
            R.id.btnTryAgain -> onTryAgainClicked()
            R.id.btnTryAgainSettings -> if (listener != null) {
                listener!!
                    .onRetryRequested()
            }

            R.id.ivNumberInfo -> showHelpDialog()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = LoginNumberEntryBinding.inflate(
            inflater, container, false
        )
        return binding.root
    }

    /**
     * Detaches the presenter before clearing the binding, since every view callback here reads
     * binding with !! and would throw once _binding is null.
     */
    override fun onDestroyView() {
        presenter.detachView()
        _binding = null
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * Besides clearing the panels, passes the event's message to the inherited showMessage.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onErrorAuthentication(event: ShowErrorEvent) {
        val bus = EventBus.getDefault()
        bus.removeStickyEvent(ShowErrorEvent::class.java)
        hideAllViews()
        showMessage(event.message)
    }

    /**
     * Registration is tied to the resumed state, so no subscriber here runs while the fragment is
     * paused; sticky events are delivered on the next registration in onResume.
     */
    override fun onPause() {
        super.onPause()
        unregisterEventBus()
    }

    override fun onResume() {
        super.onResume()
        registerEventBus()
    }

    /**
     * Not sticky, so a RegistrationEvent posted while this fragment is paused is missed.
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    fun onStartPhoneNumberVerification(event: RegistrationEvent) {
        hideAllViews()
        showPhoneVerification()
        showHelpDialog()
    }

    /**
     * Only clears the sticky SocialLoginEvent so it is not replayed; no views change.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onSuccessAuthentication(event: SocialLoginEvent) {
        val bus = EventBus.getDefault()
        bus.removeStickyEvent(SocialLoginEvent::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupClickListeners()
        initPresenter()
    }

    /**
     * Builds a non-cancelable dialog whose positive-button handler does nothing further, and shows
     * it in the child fragment manager through DialogManager.
     */
    fun showHelpDialog() {
        val dialogFragment = DialogBuilder(108)
            .setType(1)
            .setTitle(getString(R.string.txt_connect_mobile_number))
            .setMessage(getString(R.string.txt_reason_of_mobile_number))
            .setPositiveText(getString(R.string.got_it))
            .setCancelable(false)
            .setPositiveClickListener { }
        DialogManager.getInstance().showDialog(dialogFragment, childFragmentManager)
    }

    fun onFacebookLogin() {
        showFacebookProgress()
        if (listener != null) {
            listener!!.onLoginCompleted()
        }
    }

    /**
     * Locks input while a request is pending: the phone view, submit and Continue are disabled,
     * the loader shows, and both the terms and error texts are hidden. showNoInternet and
     * showAlert undo this.
     */
    override fun onRetry() {
        binding.loginPhoneView.setEnable(false)
        binding.llNumberContainer.visibility = View.VISIBLE
        disableSubmitButton()
        binding.pbLoader.visibility = View.VISIBLE
        binding.tvTermsCondition.visibility = View.GONE
        binding.tvErrorNumber.visibility = View.GONE
        disableContinueButton()
    }

    override fun showItem(country: Country) {
        binding.loginPhoneView.setCountry(country)
    }

    override fun onRefresh() {
        binding.sfShimmerContainer.visibility = View.GONE
    }

    override fun showSuccess() {
        binding.rlCountryErrorContainer.visibility = View.GONE
    }

    override fun showToast(message: String?) {
        // Reports the number as valid to the host, along with the presenter's message, which may
        // be null.
        listener?.setPhoneNumberState(true, message)
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onCompletedStartupProcess(event: HomeNavigationEvent) {
        // Sticky, so completion posted while this fragment is paused arrives on the next resume.
        EventBus.getDefault().removeStickyEvent(HomeNavigationEvent::class.java)
        showAllDone()
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onFailedStartupProcess(event: ErrorMessageEvent) {
        EventBus.getDefault().removeStickyEvent(ErrorMessageEvent::class.java)
        showStartupFailure()
    }

    private fun disableContinueButton() {
        binding.btnContinue.isEnabled = false
    }

    private fun enableContinueButton() {
        binding.btnContinue.isEnabled = true
    }

    /**
     * Overwrites the terms text; setupTermsText, called from hasNumberChanged, restores it once a
     * different number is entered.
     */
    private fun showBlockedError() {
        binding.tvTermsCondition.text = getString(R.string.error_otp_blocked)
    }

    companion object {
        /**
         * Plain constructor factory; the fragment takes no arguments.
         */
        fun create(): PhoneLoginFragment {
            return PhoneLoginFragment()
        }
    }
}
