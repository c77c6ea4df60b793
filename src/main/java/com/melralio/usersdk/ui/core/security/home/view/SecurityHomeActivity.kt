/*
 * Hosts a security settings flow inside one container, where a home fragment offers two options
 * and each option pushes a step on top of it. Each step hides the fragment beneath it and adds the
 * next one under a tag. The transaction is recorded on the back stack, so Back undoes the add and
 * shows the hidden fragment again with its state intact. The second option goes through two pushed
 * steps and ends in OTP verification for the session's phone number.
 */
package com.melralio.usersdk.ui.core.security.home.view

import android.os.Bundle
import app.extensions.PayUtils
import app.extensions.requireFragmentByTag
import app.security.home.SecurityHomeFragment
import atomdata.OtpData
import res.R
import com.melralio.usersdk.ui.common.base.BaseActivity
import otpverify2.OtpVerifyFragment
import pin.change.ChangePinFragment
import ui.paysettings.JalsaVioFragment

class SecurityHomeActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_security_home)
        // The home fragment is added without a back-stack entry, so pressing Back on it leaves the
        // activity instead of emptying the container.
        supportFragmentManager.beginTransaction()
            .add(R.id.frm_container, SecurityHomeFragment.newInstance(object :
                SecurityHomeFragment.OptionClickListener {
                override fun onFirstOptionClicked() = showPinStep()
                override fun onSecondOptionClicked() = showOtpStep()
            }), SecurityHomeFragment.FRAGMENT_TAG)
            .commit()
    }

    private fun showOtpStep() {
        // The four animations are enter, exit, pop-enter and pop-exit, so popping this step plays
        // the reverse pair.
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.anim_in, R.anim.anim_out, R.anim.anim_pop_in, R.anim.anim_pop_out)
            .hide(supportFragmentManager.requireFragmentByTag(SecurityHomeFragment.FRAGMENT_TAG))
            .add(R.id.frm_container, JalsaVioFragment.create(object : JalsaVioFragment.OtpAttemptListener {
                // Called by the first OTP step with the data and challenge token it obtained.
                // These are passed, with the session phone number, to the verification fragment,
                // which is pushed as a second back-stack entry so Back returns to the first step.
                override fun onOtpAttempt(otpVerifyData: OtpData, challengeToken: String) {
                    supportFragmentManager.beginTransaction()
                        .setCustomAnimations(R.anim.anim_in, R.anim.anim_out, R.anim.anim_pop_in, R.anim.anim_pop_out)
                        .hide(supportFragmentManager.requireFragmentByTag(JalsaVioFragment.tag))
                        .add(R.id.frm_container, OtpVerifyFragment.newInstance(otpVerifyData, PayUtils.getUserSession().phoneNumber, challengeToken), OtpVerifyFragment.tag)
                        .addToBackStack(null)
                        .commit()
                }
            }), JalsaVioFragment.tag)
            .addToBackStack(null)
            .commit()
    }

    private fun showPinStep() {
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.anim_in, R.anim.anim_out, R.anim.anim_pop_in, R.anim.anim_pop_out)
            .hide(supportFragmentManager.requireFragmentByTag(SecurityHomeFragment.FRAGMENT_TAG))
            .add(R.id.frm_container, ChangePinFragment.newInstance(), ChangePinFragment.getTag())
            .addToBackStack(null)
            .commit()
    }
}
