/*
 * Hosts the top-up flow in one activity that switches between a number-selection fragment and a
 * top-up fragment, both added to the same container under fixed tags and hidden or shown rather
 * than popped from a back stack. The first screen is chosen from an optional "history" extra: with
 * one, the top-up fragment opens directly and the activity remembers that it came from history.
 * The two listener callbacks move the user between screens, and the selected contact plus the
 * history flag are kept in the saved state so the choice survives recreation. If the wallet has no
 * credentials, a non-cancelable dialog offers only to close the activity.
 */
package com.ixdenix.sdk.topup.view

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.google.android.material.button.MaterialButton
import com.ixdenix.sdk.topup.data.model.Contact
import com.ixdenix.sdk.topup.data.model.TopUpHistoryEntity
import com.ixdenix.sdk.topup.view.base.TopUpBaseActivity
import app.topup.contacts.NumberSelectionFragment
import pay.analytics.WalletManager
import res.AnimRes
import res.LayoutRes
import res.ResIds
import app.topup3.TopUpFragment
import app.topup.util.applyEnterTransition
import app.topup.util.applyExitTransition
import app.topup.util.hideKeyboard

/**
 * The main activity for the Top-Up process.
 * This activity is responsible for managing the flow between the contact/number selection screen
 * and the top-up confirmation screen.
 *
 */
class TopUpMainActivity() : TopUpBaseActivity(), NumberSelectionFragment.ContactSelectionListener,
    TopUpFragment.TopUpListener{

    companion object {
        fun start(
            context: Context,
            history: TopUpHistoryEntity?,
        ) {
            // The history item travels as a Parcelable extra under "history", the same key
            // readIntentHistory reads; with a null history no extra is added and the flow starts
            // at number selection.
            val intent = Intent(context, TopUpMainActivity::class.java)
            history?.let { intent.putExtra("history", it) }
            context.startActivity(intent)
            applyExitTransition(context)
        }

        /**
         * Creates an intent to start [TopUpMainActivity] from a history item.
         */
        fun newIntent(
            context: Context,
            history: TopUpHistoryEntity,
        ): Intent {
            val intent = Intent(context, TopUpMainActivity::class.java)
            intent.putExtra("history", history)
            return intent
        }
    }


    /**
     * Set only when the activity opened from a history item; it makes back always leave the
     * activity instead of asking the top-up fragment to return.
     */
    private var isFromHistory = false

    /**
     * Last contact reported by onContactChanged or taken from the history item; onContactSelected
     * compares against its number to decide whether the top-up fragment can be reused.
     */
    private var contact: Contact? = null

    /**
     * Set when the number screen was opened through edit-number and cleared on the next selection,
     * so the edit event is tracked at most once per edit.
     */
    private var editNumberPending = false

    private var startTime: Long = 0


    /**
     * Despite the name, this only hides the fragment, which keeps it added and its state intact so
     * a later show can bring it back.
     */
    private fun replaceFragment(
        fragment: Fragment,
        animEnter: Int,
        animExit: Int,
    ) {
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(animEnter, animExit)
            .hide(fragment)
            .commit()
    }

    private fun readIntentHistory() {
        // API 33 and above use the type-safe lookup; older versions fall back to the deprecated
        // call plus a safe cast, which yields null for a missing or wrong-typed extra.
        val history =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra(
                    "history",
                    TopUpHistoryEntity::class.java,
                )
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra<Parcelable>(
                    "history",
                ) as? TopUpHistoryEntity
            }
        val (topUpFragment, tag) =
            if (history == null) {
                NumberSelectionFragment.newInstance(null) to "tag_contact_select_fragment"
            } else {
                // From this point contact holds the history phone, so picking the same number
                // later reuses the existing top-up fragment.
                isFromHistory = true
                contact = Contact(history.phone)
                TopUpFragment.createFromHistory(history, startTime) to "tag_top_fragment"
            }
        // Zero animations make the first screen appear without a transition.
        addFragment(
            fragment = topUpFragment,
            tag = tag,
            animEnter = 0,
            animExit = 0,
        )
    }

    private fun showFragment(
        fragment: Fragment,
        animEnter: Int,
        animExit: Int,
    ) {
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(animEnter, animExit)
            .show(fragment)
            .commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.activityTopUpMain)
        // This must run before readIntentHistory, which hands startTime to the top-up fragment it
        // creates.
        startTime = System.currentTimeMillis()
        val toolbar = findViewById<Toolbar>(ResIds.toolbar)
        setupActionBar(
            toolbar = toolbar,
        )

        // On recreation the fragment manager restores the fragments already added, so only the two
        // fields are read back here; reading the intent again would add a second copy of the first
        // screen.
        if (savedInstanceState != null) {
            isFromHistory = savedInstanceState.getBoolean("is_from_history")
            contact =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    savedInstanceState.getParcelable("selected_contact", Contact::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    savedInstanceState.getParcelable<Parcelable>("selected_contact") as? Contact
                }
        } else readIntentHistory()
        // Runs on every creation, including recreation, so the exit dialog reappears after a
        // configuration change while credentials are still missing.
        if(!WalletManager.getInstance().hasCredentials()){
            showExitDialog()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("is_from_history", isFromHistory)
        outState.putParcelable("selected_contact", contact)
    }

    /**
     * Shows the number screen over the top-up screen: the top-up fragment is hidden, not removed,
     * and the number fragment is shown if it already exists, or created with the current contact
     * and added.
     */
    override fun onContactChanged(contact: Contact?, isEditNumberClicked: Boolean) {
        this.contact = contact
        editNumberPending = isEditNumberClicked
        supportFragmentManager.findFragmentByTag("tag_top_fragment")?.let {
            replaceFragment(
                fragment = it,
                animEnter = AnimRes.topUpExit,
                animExit = AnimRes.topUpExit,
            )
        }
        val mNumberFrag: Fragment = supportFragmentManager.findFragmentByTag("tag_contact_select_fragment")
            ?: NumberSelectionFragment.newInstance(contact)
        if (mNumberFrag.isAdded){
            showFragment(
                fragment = mNumberFrag,
                animEnter = AnimRes.contactEnter,
                animExit = AnimRes.contactExit,
            )
        } else {
            addFragment(
                fragment = mNumberFrag,
                tag = "tag_contact_select_fragment",
                animEnter = AnimRes.contactEnter,
                animExit = AnimRes.contactExit,
            )
        }
    }

    override fun onContactSelected(contact: Contact, isDialogBoxShow: Boolean) {
        // The edit-number event is sent only when the number screen was opened through edit-number
        // and the selection reports that the dialog box was shown.
        if (editNumberPending && isDialogBoxShow) topUpManager.trackEvent(
            "TV2_EditNumber")
        editNumberPending = false
        supportFragmentManager.findFragmentByTag("tag_contact_select_fragment")?.also {
            replaceFragment(it, AnimRes.contactExit, AnimRes.contactExit)
        }
        // Picks the top-up fragment: a new one when the selected number differs from the stored
        // contact's, otherwise the existing tagged fragment, or a new one when none exists. For
        // example, with "A" stored, selecting "A" reuses the fragment and selecting "B" builds a
        // new one.
        val topUpMainFrag: Fragment =
            contact.takeIf { it.number != this.contact?.number }
                ?.let { TopUpFragment.createFromContact(it, startTime) }
                ?: supportFragmentManager.findFragmentByTag("tag_top_fragment") as? TopUpFragment
                ?: TopUpFragment.createFromContact(contact, startTime)
        // Reuse by showing requires both an added fragment and an unchanged number; otherwise the
        // old tagged fragment is removed first so that only one fragment carries the tag.
        if (topUpMainFrag.isAdded && contact.number == this.contact?.number) {
            showFragment(topUpMainFrag, AnimRes.topUpEnter, AnimRes.topUpEnter)
        } else {
            supportFragmentManager.findFragmentByTag("tag_top_fragment")?.let {
                supportFragmentManager.beginTransaction().remove(it).commit()
            }
            addFragment(
                fragment = topUpMainFrag,
                tag = "tag_top_fragment",
                animEnter = AnimRes.topUpEnter,
                animExit = AnimRes.topUpExit,
            )
        }
    }

    override fun onBackPressed() {
        hideKeyboard(this)
        val fragment = supportFragmentManager.findFragmentByTag("tag_top_fragment")
        val topUpMainFrag = fragment as? TopUpFragment
        // Default back handling applies when the flow came from history, when no top-up fragment
        // exists, or when it is hidden behind the number screen; otherwise the fragment handles
        // going back.
        if (isFromHistory || topUpMainFrag == null || !topUpMainFrag.isVisible) {
            super.onBackPressed()
        } else topUpMainFrag.returnToCaller()
    }

    override fun onStop() {
        // The keyboard is hidden before super.onStop so it does not stay open after the activity
        // leaves the screen.
        hideKeyboard(this)
        super.onStop()
    }

    private fun showExitDialog() {
        val dialogBuilder = AlertDialog.Builder(this)

        val exitView = View.inflate(this, LayoutRes.dialogExit, null)

        dialogBuilder.setView(exitView)
        // Back and outside taps cannot dismiss the dialog, so the confirm button is the only way
        // out, and it finishes the activity.
        dialogBuilder.setCancelable(false)
        val dialog = dialogBuilder.create()

        val buttonConfirm = exitView.findViewById<MaterialButton>(ResIds.exitConfirmButton)

        buttonConfirm.setOnClickListener {
            dialog.dismiss()
            finish()
            applyEnterTransition(this)
        }

        dialog.show()
    }

    private fun addFragment(
        fragment: Fragment,
        tag: String,
        animEnter: Int,
        animExit: Int,
    ) {
        supportFragmentManager.beginTransaction().apply {
            // 0 means no custom animation
            if (animEnter != 0 && animExit != 0) {
                this.setCustomAnimations(animEnter, animExit)
            }
            add(ResIds.fragmentContainer, fragment, tag)
        }.commit()
    }
}
