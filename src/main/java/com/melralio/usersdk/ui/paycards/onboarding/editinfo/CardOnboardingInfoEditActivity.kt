/*
 * Hosts one editable onboarding form and returns the edited value to the caller as an activity
 * result. The form is chosen by which extra the launching intent carries. Callers build that
 * intent with one of the companion builders, and each builder stores a single Parcelable under its
 * own key. onCreate reads that value, seeds the activity-scoped EditInfoViewModel with it, sets
 * the title and adds the matching fragment. The fragment's save callback reads the value back from
 * the view model, puts it under the same key in a result intent, sets RESULT_OK and finishes.
 */
package com.melralio.usersdk.ui.paycards.onboarding.editinfo

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import c30.Layouts
import c30.Strings
import c30.ViewIds
import com.melralio.usersdk.ui.common.base.BaseActivity
import com.melralio.usersdk.ui.paycards.onboarding.common.model.CardThemeData
import com.melralio.usersdk.ui.paycards.onboarding.common.model.NomineeInfo
import com.melralio.usersdk.ui.paycards.onboarding.common.model.PersonalInfoData
import com.melralio.usersdk.ui.paycards.onboarding.common.model.UserAddress
import ni0.UserAddressFragment
import oi0.CardThemeFragment
import ok0.PersonalInfoFragment
import qj0.NomineeInfoFragment
import aj0.EditInfoViewModel
import vr0.getParcelableExtraCompat

class CardOnboardingInfoEditActivity : BaseActivity() {
    private lateinit var titleTextView: TextView
    /**
     * Lives as long as this activity. onCreate writes into it before any fragment is added, and
     * each save callback reads from it.
     */
    private val viewModel: EditInfoViewModel by viewModels()

    companion object {
        // Each key names both the launch extra and the result extra of the same form.
        private const val KEY_PERSONAL_INFO = "key_personal_info"
        private const val KEY_USER_ADDRESS = "key_user_address"
        private const val KEY_NOMINEE_INFO = "key_nominee_info"
        private const val KEY_CARD_THEME = "key_card_theme"

        // Every builder starts from this explicit intent. The caller must start it for a result to
        // receive the edited value that the save callbacks set.
        private fun baseIntent(activity: Activity): Intent {
            return Intent(activity, CardOnboardingInfoEditActivity::class.java)
        }

        fun buildCardThemeIntent(cardThemeData: CardThemeData, activity: Activity): Intent {
            return baseIntent(activity).apply {
                putExtra(KEY_CARD_THEME, cardThemeData)
            }
        }

        fun buildNomineeInfoIntent(nomineeInfo: NomineeInfo, activity: Activity): Intent {
            return baseIntent(activity).apply {
                putExtra(KEY_NOMINEE_INFO, nomineeInfo)
            }
        }

        fun buildPersonalInfoIntent(personalInfoData: PersonalInfoData, activity: Activity): Intent {
            return baseIntent(activity).apply {
                putExtra(KEY_PERSONAL_INFO, personalInfoData)
            }
        }

        fun buildUserAddressIntent(userAddress: UserAddress, activity: Activity): Intent {
            return baseIntent(activity).apply {
                putExtra(KEY_USER_ADDRESS, userAddress)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(Layouts.activityCardOnboardingInfoEdit)

        bindViews()

        // The branches are tried in the order card theme, personal info, address, nominee, and
        // only the first key present is used. An intent from one builder carries just one key. If
        // no key is present, the title is left as it is and no fragment is added.
        when {
            intent.hasExtra(KEY_CARD_THEME) -> {
                val data = intent.getParcelableExtraCompat(KEY_CARD_THEME, CardThemeData::class.java) as CardThemeData
                // The view model is seeded before the fragment transaction is committed, so the
                // value is already in place when the fragment attaches.
                viewModel.setCardTheme(data)
                titleTextView.text = getString(Strings.editCardThemeTitle)
                // Card theme and personal info pass true explicitly, while the address and nominee
                // builders pass true internally, so all four forms open editable.
                replaceFragment(buildCardThemeFragment(true), CardThemeFragment.fragmentTag())
            }

            intent.hasExtra(KEY_PERSONAL_INFO) -> {
                val data = intent.getParcelableExtraCompat(KEY_PERSONAL_INFO, PersonalInfoData::class.java) as PersonalInfoData
                titleTextView.text = getString(Strings.editPersonalInfoTitle)
                viewModel.setPersonalInfo(data)
                replaceFragment(buildPersonalInfoFragment(true), PersonalInfoFragment.fragmentTag())
            }

            intent.hasExtra(KEY_USER_ADDRESS) -> {
                val address = intent.getParcelableExtraCompat(KEY_USER_ADDRESS, UserAddress::class.java) as UserAddress
                titleTextView.text = getString(Strings.editAddressTitle)
                viewModel.setUserAddress(address)
                replaceFragment(buildUserAddressFragment(), UserAddressFragment.fragmentTag())
            }

            intent.hasExtra(KEY_NOMINEE_INFO) -> {
                val info = intent.getParcelableExtraCompat(KEY_NOMINEE_INFO, NomineeInfo::class.java) as NomineeInfo
                titleTextView.text = getString(Strings.editNomineeTitle)
                viewModel.setNomineeInfo(info)
                replaceFragment(buildNomineeFragment(), NomineeInfoFragment.fragmentTag())
            }
        }
    }

    private fun bindViews() {
        titleTextView = findViewById(ViewIds.titleTv)
        findViewById<ImageView>(ViewIds.ivBack).setOnClickListener {
            // Leaving through the back arrow never calls setResult, so the caller gets the default
            // cancelled result with no data.
            onBackPressed()
        }
    }

    private fun replaceFragment(fragment: Fragment, tag: String) {
        // Adds the fragment to fragmentContainer under the given tag. commit() only schedules the
        // transaction, so the fragment attaches after onCreate returns.
        supportFragmentManager.beginTransaction().add(ViewIds.fragmentContainer, fragment, tag).commit()
    }

    /**
     * Its save listener puts viewModel.getPersonalInfo() under KEY_PERSONAL_INFO. The three
     * builders below follow the same pattern, each with its own getter and key.
     */
    private fun buildPersonalInfoFragment(isEditable: Boolean): PersonalInfoFragment {
        return PersonalInfoFragment.newInstance(
            isEditable,
            object : PersonalInfoFragment.OnSaveListener {
                override fun onSave() {
                    val returnIntent = Intent()
                    returnIntent.putExtra(KEY_PERSONAL_INFO, viewModel.getPersonalInfo())
                    // setResult must run before finish() so the result is delivered when the
                    // activity closes.
                    setResult(RESULT_OK, returnIntent)
                    finish()
                }
            }
        )
    }

    /**
     * Returns the card theme from the view model under the key it arrived with.
     */
    private fun buildCardThemeFragment(isEditable: Boolean): CardThemeFragment {
        return CardThemeFragment.newInstance(isEditable, object : CardThemeFragment.OnSaveListener {
            override fun onSave() {
                val returnIntent = Intent()
                returnIntent.putExtra(KEY_CARD_THEME, viewModel.getCardTheme())
                setResult(RESULT_OK, returnIntent)
                finish()
            }
        })
    }

    /**
     * Always builds the address form as editable, and its save listener returns the address under
     * KEY_USER_ADDRESS.
     */
    private fun buildUserAddressFragment(): UserAddressFragment {
        return UserAddressFragment.newInstance(true, object : UserAddressFragment.OnSaveListener {
            override fun onSave() {
                val returnIntent = Intent()
                returnIntent.putExtra(KEY_USER_ADDRESS, viewModel.getUserAddress())
                setResult(RESULT_OK, returnIntent)
                finish()
            }
        })
    }

    /**
     * Always builds the nominee form as editable, and its save listener returns the nominee data
     * under KEY_NOMINEE_INFO.
     */
    private fun buildNomineeFragment(): NomineeInfoFragment {
        return NomineeInfoFragment.newInstance(true, object : NomineeInfoFragment.OnSaveListener {
            override fun onSave() {
                val returnIntent = Intent()
                returnIntent.putExtra(KEY_NOMINEE_INFO, viewModel.getNomineeInfo())
                setResult(RESULT_OK, returnIntent)
                finish()
            }
        })
    }
}
