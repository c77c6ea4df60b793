/*
 * Hosts a multi-step card onboarding flow in which an intro, steps two to four and a fee stage are
 * shown as fragments in one container. The toolbar title, progress value and back/close buttons
 * are kept in line with the back-stack depth. When the rejected extra is present, onCreate sets
 * the in-progress title and calls the presenter's showRejected. Otherwise the intent's
 * CardRequestInfoData goes into the view model and showStep rebuilds the steps up to its completed
 * index. Each step's onNext listener records the new step in the view model before building the
 * next fragment. Back and close presses go through confirmation dialogs, and an OK result from the
 * success screen ends the flow with RESULT_OK.
 */
package com.melralio.usersdk.ui.paycards.onboarding.common.host.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import resources.DefaultResources
import resources.Layouts
import resources.Strings
import resources.ViewIds
import com.melralio.usersdk.ui.common.base.BaseActivity
import com.melralio.usersdk.ui.paycards.onboarding.common.model.CardRequestInfoData
import com.melralio.usersdk.ui.paycards.onboarding.confirmcard.data.CardFeeData
import com.melralio.usersdk.ui.paycards.onboarding.success.CardApplicationSuccessActivity
import com.melralio.usersdk.util.customview.widget.PayStateProgressBar
import viewmodel.CardOnboardingViewModel
import cardfee.CardFeeFragment
import stepthree.StepThreeFragment
import intro.IntroFragment
import steptwo.StepTwoFragment
import stepfour.StepFourFragment
import feestep.CardFeeStep
import contract.CardOnboardingHomePresenter
import contract.CardOnboardingHomeView
import di.CardOnboardingComponent
import core.AppHolder
import core.beginTransaction
import core.findByTag
import core.hide
import core.onClick
import core.parcelableExtra
import core.show
import dialog.ConfirmationDialog

/**
 * Implements CardOnboardingHomeView so that the presenter attached in initPresenter can call
 * showShimmer and onCardInfoLoaded; onDestroy detaches it again.
 */
class CardOnboardingHomeActivity : BaseActivity(), CardOnboardingHomeView {

    private lateinit var mPresenter: CardOnboardingHomePresenter

    /**
     * Its state.value.step is set to 1 through 4 by the onNext listeners, and the back handling
     * and the toolbar listener read it to tell the fee stage (step 4) apart from earlier steps.
     */
    private val viewModel: CardOnboardingViewModel by viewModels()

    private lateinit var titleTv: TextView
    private lateinit var stateProgressBar: PayStateProgressBar
    private lateinit var backButton: ImageView
    private lateinit var closeProcessImv: ImageView
    private lateinit var shimmerLl: LinearLayout

    /**
     * Set only in onCreate for a rejected launch; at the fee stage it makes back finish without a
     * prompt and shows the back button instead of close.
     */
    private var cardRejected = false

    /**
     * Registered as a field initializer because the Activity Result API needs registration before
     * the activity is started. On RESULT_OK it passes RESULT_OK to this activity's caller, clears
     * the session's onboarding flag and finishes; any other result leaves the flow open.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK)
                AppHolder.session().setCardOnboardingActive(false)
                finish()
            }
        }

    /**
     * The order of the when branches matters: the two step-4 branches must be checked before the
     * general 0..4 depth range, which would otherwise match them too.
     */
    override fun onBackPressed() {
        val step = viewModel.state.value.step
        when {

            // Fee stage with an empty back stack: a rejected applicant leaves at once, and anyone
            // else must confirm the exit.
            step == 4 && supportFragmentManager.backStackEntryCount == 0 -> {
                if (cardRejected) finish() else showExitConfirm()
            }

            // At step 4 with one entry, the default handling pops that entry without a prompt.
            step == 4 && supportFragmentManager.backStackEntryCount == 1 -> {
                super.onBackPressed()
            }

            // Covers every other depth up to 4, including step 4 with 2 to 4 entries. For example,
            // step 2 with one entry and no CardFeeStep found by tag shows the back dialog. Only
            // depths above 4 reach the default branch.
            supportFragmentManager.backStackEntryCount in 0..4 -> {
                if (supportFragmentManager.findFragmentByTag(CardFeeStep.tag()) == null) {
                    showBackConfirmDialog()
                } else {
                    showExitConfirm()
                }
            }

            else -> super.onBackPressed()
        }
    }

    /**
     * setContentView must run before bindViews looks up views. The back-stack listener is
     * registered before any fragment transaction in this method.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(Layouts.activityCardOnboardingHome)
        initPresenter()
        bindViews()
        addBackStackListener()
        // Only the presence of the rejected extra is checked, not its boolean value, and it takes
        // priority over the card-info extra.
        if (intent.hasExtra("key_card_rejected")) {
            titleTv.text = getString(Strings.applicationInProgressTitle)
            cardRejected = true
            mPresenter.showRejected()
        } else {
            // This expects an intent built by createIntent; if parcelableExtra yields null, the
            // non-null cast throws.
            val cardRequestInfoData =
                intent.parcelableExtra("key_card_info_data", CardRequestInfoData::class.java) as CardRequestInfoData
            loadCardInfo(cardRequestInfoData)
            // completedStepIndex decides how many steps showStep rebuilds, and 4 goes straight to
            // the fee stage.
            showStep(cardRequestInfoData.completedStepIndex)
        }
    }

    private fun addBackStackListener() {
        // Keeps the toolbar in line with the step that is now on top of the back stack.
        supportFragmentManager.addOnBackStackChangedListener {
            // Each depth maps to a title, a progress value in steps of 20 and the back/close
            // visibility; for example, depth 2 gives the step-three title at 40. Depths 0 and 1
            // are told apart by step 4 in the view model, and depths above 5 leave the toolbar
            // unchanged.
            when (supportFragmentManager.backStackEntryCount) {
                0 -> if (viewModel.state.value.step == 4) {
                    // At the base of the fee stage, rejected applicants get back without close,
                    // and everyone else gets close without back.
                    updateToolbar(Strings.applicationInProgressTitle, 80, cardRejected, !cardRejected)
                } else {
                    updateToolbar(Strings.introStepTitle, 0, true, false)
                }
                1 -> if (viewModel.state.value.step == 4) {
                    updateToolbar(Strings.cardFeeTitle, 100, true, false)
                } else {
                    updateToolbar(Strings.stepTwoTitle, 20, true, false)
                }
                2 -> updateToolbar(Strings.stepThreeTitle, 40, true, false)
                3 -> updateToolbar(Strings.stepFourTitle, 60, true, false)
                4 -> updateToolbar(Strings.applicationInProgressTitle, 80, false, true)
                5 -> updateToolbar(Strings.cardFeeTitle, 100, true, false)
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Pairs with attachView in initPresenter.
        mPresenter.detachView()
    }


    /**
     * Confirming calls l() on the activity's back-pressed dispatcher, and cancelling keeps the
     * current step.
     */
    private fun showBackConfirmDialog() {
        ConfirmationDialog.Builder()
            .setTitle(getString(Strings.backConfirmTitle))
            .setMessage(getString(Strings.backConfirmMessage))
            .setIcon(DefaultResources.dialogIcon)
            .setPositiveText(getString(Strings.backConfirmPositive))
            .setNegativeText(getString(Strings.backConfirmNegative))
            .setStyle(0)
            .setListener(object : ConfirmationDialog.Listener {
                override fun onConfirm() {
                    onBackPressedDispatcher.l()
                }

                override fun onCancel() {}
            })
            .setCancelable(true)
            .build()
            .show(supportFragmentManager, "")
    }

    /**
     * Used when resuming at step 4 and from onCardInfoLoaded. The block it passes calls
     * showProgress, and the toolbar is set here with the same values the listener uses for depth 0
     * at step 4.
     */
    private fun showFinalStep() {
        supportFragmentManager.r()
            .c(ViewIds.fragmentContainer, createCardFeeStep(), CardFeeStep.tag())
            .w { showProgress() }
            .k()
        updateToolbar(Strings.applicationInProgressTitle, 80, cardRejected, cardRejected.not())
    }

    /**
     * isSelected marks a step the user has already passed. After setStep(3), step > 3 is false, so
     * a step four reached through onNext starts unselected.
     */
    private fun createStepThreeFragment(isSelected: Boolean): StepThreeFragment {
        return StepThreeFragment.newInstance(isSelected, object : StepThreeFragment.Listener {
            override fun onNext() {
                viewModel.setStep(3)
                beginTransaction(this@CardOnboardingHomeActivity)
                    .r(findByTag(supportFragmentManager, StepThreeFragment.tag()))
                    .c(ViewIds.fragmentContainer, createStepFourFragment(viewModel.state.value.step > 3), StepFourFragment.tag())
                    .h(StepThreeFragment.tag())
                    .k()
            }
        })
    }

    /**
     * Cancel opens a non-cancelable dialog whose confirm runs this activity's onBackPressed
     * through BackPressedListener, so the step and depth rules apply instead of a direct finish.
     */
    private fun createCardFeeFragment(cardFeeData: CardFeeData): CardFeeFragment {
        return CardFeeFragment.newInstance(cardFeeData, object : CardFeeFragment.Listener {
            override fun onCancelClicked() {
                ConfirmationDialog.Builder()
                    .setTitle(getString(Strings.cancelCardTitle))
                    .setIcon(DefaultResources.cancelDialogIcon)
                    .setPositiveText(getString(Strings.cancelCardPositive))
                    .setMessage(getString(Strings.cancelCardMessage))
                    .setListener(BackPressedListener(this@CardOnboardingHomeActivity))
                    .setCancelable(false)
                    .build()
                    .show(supportFragmentManager, "")
            }

            override fun onAccepted() {
                // Only an OK result from this screen triggers the finishing logic in
                // resultLauncher.
                resultLauncher.b(
                    Intent(
                        this@CardOnboardingHomeActivity,
                        CardApplicationSuccessActivity::class.java
                    )
                )
            }
        })
    }

    /**
     * After setStep(1), step > 1 is false, so step two built here is unselected.
     */
    private fun createIntroFragment(isSelected: Boolean): IntroFragment {
        return IntroFragment.newInstance(isSelected, object : IntroFragment.Listener {
            override fun onNext() {
                viewModel.setStep(1)
                beginTransaction(this@CardOnboardingHomeActivity)
                    .r(findByTag(supportFragmentManager, IntroFragment.tag()))
                    .c(
                        ViewIds.fragmentContainer,
                        createStepTwoFragment(viewModel.state.value.step > 1),
                        StepTwoFragment.tag()
                    )
                    .h(IntroFragment.tag())
                    .k()
            }
        })

    }

    /**
     * Setting step 4 makes the back handling and the toolbar listener treat what follows as the
     * fee stage.
     */
    private fun createStepFourFragment(isSelected: Boolean): StepFourFragment {
        return StepFourFragment.newInstance(isSelected, object : StepFourFragment.Listener {
            override fun onNext() {
                viewModel.setStep(4)
                beginTransaction(this@CardOnboardingHomeActivity)
                    .r(findByTag(supportFragmentManager, StepFourFragment.tag()))
                    .c(ViewIds.fragmentContainer, createCardFeeStep(), CardFeeStep.tag())
                    .h(CardFeeStep.tag())
                    .k()
            }
        })
    }

    /**
     * After setStep(2), step > 2 is false, so step three built here is unselected.
     */
    private fun createStepTwoFragment(isSelected: Boolean): StepTwoFragment {
        return StepTwoFragment.newInstance(isSelected, object : StepTwoFragment.Listener {
            override fun onNext() {
                viewModel.setStep(2)
                beginTransaction(this@CardOnboardingHomeActivity)
                    .r(findByTag(supportFragmentManager, StepTwoFragment.tag()))
                    .c(
                        ViewIds.fragmentContainer,
                        createStepThreeFragment(viewModel.state.value.step > 2),
                        StepThreeFragment.tag()
                    )
                    .h(StepThreeFragment.tag())
                    .k()
            }
        })

    }

    /**
     * The fee fragment is built only once onFeeReady delivers the fee data, and the loader is
     * looked up by its CardFeeStep tag.
     */
    private fun createCardFeeStep(): CardFeeStep {
        return CardFeeStep.newInstance(object : CardFeeStep.Listener {
            override fun onFeeReady(cardFeeData: CardFeeData) {
                beginTransaction(this@CardOnboardingHomeActivity)
                    .r(findByTag(supportFragmentManager, CardFeeStep.tag()))
                    .c(ViewIds.fragmentContainer, createCardFeeFragment(cardFeeData), CardFeeFragment.tag())
                    .h(CardFeeStep.tag())
                    .k()
            }
        })
    }

    /**
     * Index 4 opens only the fee stage. For indices 0 to 3, each step up to the index is built in
     * order from the intro, and every step before the index gets isSelected true; for example,
     * index 2 gives intro and step two true and step three false. A negative index builds nothing.
     */
    private fun showStep(stepIndex: Int) {
        if (stepIndex == 4) {
            showFinalStep()
            return
        }
        if (stepIndex >= 0) {
            beginTransaction(this).c(ViewIds.fragmentContainer, createIntroFragment(stepIndex > 0), IntroFragment.tag()).k()
        }
        if (stepIndex >= 1) {
            beginTransaction(this).v(ViewIds.fragmentContainer, createStepTwoFragment(stepIndex > 1), StepTwoFragment.tag()).h(StepTwoFragment.tag()).k()
        }
        if (stepIndex >= 2) {
            beginTransaction(this).v(ViewIds.fragmentContainer, createStepThreeFragment(stepIndex > 2), StepThreeFragment.tag()).h(StepThreeFragment.tag()).k()
        }
        if (stepIndex >= 3) {
            beginTransaction(this).v(ViewIds.fragmentContainer, createStepFourFragment(stepIndex > 3), StepFourFragment.tag()).h(StepFourFragment.tag()).k()
        }
        if (stepIndex >= 4) {
            beginTransaction(this).v(ViewIds.fragmentContainer, createCardFeeStep(), CardFeeStep.tag()).h(CardFeeStep.tag()).k()
        }
    }

    /**
     * Hidden buttons use GONE, so they take no space in the layout.
     */
    private fun updateToolbar(titleRes: Int, progress: Int, showBack: Boolean, showClose: Boolean) {
        titleTv.text = getString(titleRes)
        stateProgressBar.setProgress(progress)
        backButton.visibility = if (showBack) View.VISIBLE else View.GONE
        closeProcessImv.visibility = if (showClose) View.VISIBLE else View.GONE
    }

    private fun bindViews() {
        titleTv = findViewById(ViewIds.titleText)
        stateProgressBar = findViewById(ViewIds.stateProgress)
        backButton = findViewById(ViewIds.backButton)
        closeProcessImv = findViewById(ViewIds.closeButton)
        shimmerLl = findViewById(ViewIds.shimmerLayout)
        // The header back button shows the back dialog directly only when no fee loader is found
        // and the stack is not empty. Otherwise it calls onBackPressed, which applies the step-4
        // rules.
        backButton.onClick {
            if (supportFragmentManager.findFragmentByTag(CardFeeStep.tag()) == null && supportFragmentManager.backStackEntryCount != 0) {
                showBackConfirmDialog()
            } else {
                onBackPressed()
            }
        }
        closeProcessImv.onClick { showExitConfirm() }
    }

    /**
     * Confirming finishes without setting a result or clearing the session flag, unlike the
     * success path in resultLauncher.
     */
    private fun showExitConfirm() {
        ConfirmationDialog.Builder()
            .setTitle(getString(Strings.exitConfirmTitle))
            .setMessage(getString(Strings.exitConfirmMessage))
            .setIcon(DefaultResources.dialogIcon)
            .setPositiveText(getString(Strings.exitConfirmPositive))
            .setNegativeText(getString(Strings.exitConfirmNegative))
            .setStyle(0)
            .setListener(object : ConfirmationDialog.Listener {
                override fun onConfirm() {
                    finish()
                }

                override fun onCancel() {}
            })
            .setCancelable(true)
            .build()
            .show(supportFragmentManager, "")
    }

    private fun loadCardInfo(cardRequestInfoData: CardRequestInfoData) {
        viewModel.setCardInfo(cardRequestInfoData)
    }

    private fun initPresenter() {
        // Builds the presenter from the onboarding component, with the app-wide component as its
        // dependency.
        mPresenter = CardOnboardingComponent.builder()
            .dependencies(AppHolder.appComponent())
            .build()
            .getPresenter()
        mPresenter.attachView(this)
    }

    /**
     * Shimmer and progress bar are shown in turn, and showProgress reverses this.
     */
    override fun showShimmer() {
        shimmerLl.show()
        stateProgressBar.hide()
    }

    /**
     * Not part of the view contract; it is called from the block passed in showFinalStep.
     */
    fun showProgress() {
        shimmerLl.hide()
        stateProgressBar.show()
    }

    /**
     * Stores the card info in the view model before the fee stage is opened.
     */
    override fun onCardInfoLoaded(cardRequestInfoData: CardRequestInfoData) {
        loadCardInfo(cardRequestInfoData)
        showFinalStep()
    }


    companion object {
        /**
         * This and createRejectedIntent set the two extras that onCreate branches on, and the keys
         * must match the strings read there.
         */
        fun createIntent(
            cardRequestInfoData: CardRequestInfoData,
            activity: Activity
        ): Intent {
            return Intent(activity, CardOnboardingHomeActivity::class.java).apply {
                putExtra("key_card_info_data", cardRequestInfoData)
            }
        }

        fun createRejectedIntent(activity: Activity): Intent {
            return Intent(activity, CardOnboardingHomeActivity::class.java).apply {
                putExtra("key_card_rejected", true)
            }
        }
    }
}
