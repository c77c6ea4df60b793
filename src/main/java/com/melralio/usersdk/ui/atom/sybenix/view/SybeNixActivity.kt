/*
 * Hosts the account management screens in one container: a home fragment added on creation and an
 * activation fragment stacked over it when the home fragment calls back. The should_initiate_atom
 * extra from createIntent is read once and handed to the home fragment. The toolbar title follows
 * the fragment that is shown. It switches to the quick authentication title when activation opens
 * and returns to the account title once the back stack is empty.
 */
package com.melralio.usersdk.ui.atom.sybenix.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.sybenix.SybeNixHomeFragment
import authactivation.AuthActivationFragment
import com.melralio.usersdk.ui.common.base.BaseActivity
import app.extensions.requireFragmentByTag
import res.R

internal class SybeNixActivity : BaseActivity() {

    companion object {
        fun createIntent(
            shouldInitiateAtom: Boolean,
            activity: Activity
        ): Intent {
            return Intent(activity, SybeNixActivity::class.java).apply {
                putExtra("should_initiate_atom", shouldInitiateAtom)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_atom_management)
        setToolbarTitleById(R.string.payui_atom_account_activity_title_text)
        hideDivider()
        loadInitialFragment()
    }

    private fun loadInitialFragment() {
        val initialFragment = SybeNixHomeFragment.newInstance(
            shouldInitiateEnableAtom = intent.getBooleanExtra("should_initiate_atom", false),
            object : SybeNixHomeFragment.FragmentCallback {
                override fun onCallback() {
                    onAtomInitiated()
                }
            }
        )
        // onAtomInitiated later finds this fragment by this tag. This first add is not put on the
        // back stack, so pressing back from the home screen leaves the activity.
        supportFragmentManager
                .beginTransaction()
                .add(R.id.container, initialFragment, SybeNixHomeFragment.getScreenName())
                .commit()
    }

    /**
     * The four custom animations are the enter and exit pair for this change, followed by the
     * reverse pair that plays when back pops it.
     */
    private fun onAtomInitiated() {
        // The home fragment stays in place (hidden) so that going back reveals it again
        supportFragmentManager
                .beginTransaction()
                .setCustomAnimations(R.anim.payment_fade_slide_right_in, R.anim.fade_out, R.anim.fade_in, R.anim.payment_fade_slide_right_out)
                .hide(supportFragmentManager.requireFragmentByTag(SybeNixHomeFragment.getScreenName()))
                .add(
                    R.id.container,
                    AuthActivationFragment.newInstance(
                        object : AuthActivationFragment.FragmentCallback {
                            override fun onCallback() {
                                // Routing through onBackPressed pops the activation fragment and
                                // also runs the title reset below.
                                onBackPressed()
                            }
                        }
                    )
                )
                .addToBackStack(null)
                .commit()
        setToolbarTitle(getString(R.string.quick_authentication_pay))
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // This is checked after super, which has already popped one entry. With nothing left, the
        // home fragment is visible again and its title is restored.
        if (supportFragmentManager.backStackEntryCount == 0) {
            setToolbarTitleById(R.string.payui_atom_account_activity_title_text)
        }
    }
}
