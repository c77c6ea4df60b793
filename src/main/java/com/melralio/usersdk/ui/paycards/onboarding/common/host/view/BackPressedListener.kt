/*
 * Passes a confirmation dialog's result to the host activity: confirming runs its back handling,
 * and cancelling does nothing.
 */
package com.melralio.usersdk.ui.paycards.onboarding.common.host.view

import dialog.ConfirmationDialog

class BackPressedListener(private val activity: CardOnboardingHomeActivity) : ConfirmationDialog.Listener {
    override fun onConfirm() {
        activity.onBackPressed()
    }

    override fun onCancel() {

    }

}
