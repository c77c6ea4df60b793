/*
 * Shows a blocking screen for a suspended account whose only action dials a fixed support number.
 * createIntent builds the launch intent. onCreate inflates the binding, and initViews then wires
 * the button and records the string user_suspended through the application's cartManager each time
 * the screen is created.
 */
package com.ixdenix.user.ui.core.suspension

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.ui.binding.SuspendedBinding
import app.util2.AppUtils
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.ui.base.BaseActivity

class UserSuspendedActivity : BaseActivity() {

    companion object {
        fun createIntent(context: Context?): Intent {
            return Intent(context, UserSuspendedActivity::class.java)
        }
    }

    private lateinit var binding: SuspendedBinding

    /**
     * Empty body: a goBack call on this screen does nothing.
     */
    override fun goBack() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SuspendedBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
    }

    private fun initViews() {
        binding.contactSupportButton.setOnClickListener(::callSupport)
        IxdenixApplication.getInstance().cartManager.add("user_suspended")
    }

    private fun callSupport(view: View) {
        val contact = "0000000000000"
        AppUtils.dialPhone(contact, this)
    }
}
