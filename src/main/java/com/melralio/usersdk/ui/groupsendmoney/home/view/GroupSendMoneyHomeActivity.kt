/*
 * Runs the whole group send-money flow in one activity, starting from the group list. Each screen
 * is a fragment built with an anonymous listener, and those callbacks decide which screen comes
 * next, so the navigation rules live here rather than in the fragments. Screens reach each other
 * through their tag() strings and findFragmentByTag: contact picks go to the group details screen,
 * a saved group goes back to the group list, and a closed send screen refreshes the picker. The
 * sendMoneyDone flag is set once a send succeeds and changes what back does from then on.
 */
package com.melralio.usersdk.ui.groupsendmoney.home.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.melralio.usersdk.ui.common.base.BaseActivity
import com.melralio.usersdk.ui.findreceiver.model.ReceiverInfo
import com.melralio.usersdk.ui.groupsendmoney.amount.model.CreateGroupSendMoneyData
import contacts.ContactSelectionFragment
import detail.SendMoneyDetailFragment
import dialogs.ConfirmationDialog
import groupdetails.GroupDetailsFragment
import grouplist.GroupListFragment
import history.SendMoneyHistoryFragment
import resources.DefaultResources
import resources.Layouts
import resources.Strings
import resources.ViewIds
import sendmoney.SendMoneyFragment
import utils.DialogHelper
import utils.FragmentUtils
import utils.ToastHelper

class GroupSendMoneyHomeActivity: BaseActivity() {

    /**
     * Set to true only in onSendSuccess and never cleared in this class, so it stays true for the
     * rest of the activity's life.
     */
    private var sendMoneyDone: Boolean = false

    companion object {
        /**
         * Builds an explicit intent with no extras, so callers pass no group or amount data. Every
         * run starts at the group list, and a caller that waits for a result can read the
         * RESULT_OK set after a successful send.
         */
        fun createIntent(activity: Activity): Intent = Intent(activity, GroupSendMoneyHomeActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(Layouts.groupSendMoneyHome)
        // Runs on every creation, including one with a non-null savedInstanceState, so the group
        // list transaction is committed each time.
        showGroupListScreen()
    }

    override fun onBackPressed() {
        // After a successful send, back closes the whole flow
        if (sendMoneyDone) {
            finish()
            return
        }

        // Null when no picker carries that tag, and the is-check also smart-casts it so
        // hasUnsavedChanges can be called.
        val currentFragment = supportFragmentManager.findFragmentByTag(ContactSelectionFragment.tag())

        if (currentFragment != null && currentFragment is ContactSelectionFragment) {
            // Both conditions must hold. A picker that is found but not visible, or that has no
            // unsaved changes, falls through to the default back behavior.
            if (currentFragment.isVisible && currentFragment.hasUnsavedChanges()) {
                showExitConfirmDialog()
                return
            }
        }

        super.onBackPressed()
    }

    /**
     * Asks for confirmation before leaving a picker with unsaved changes. Dismissing the dialog or
     * pressing its negative button does nothing, so the picker stays as it was.
     */
    private fun showExitConfirmDialog() {
        ConfirmationDialog.Builder()
            .title(getString(Strings.exitTitle))
            .message(getString(Strings.exitMessage))
            .icon(DefaultResources.dialogIcon)
            .positiveText(getString(Strings.exitConfirm))
            .negativeText(getString(Strings.exitCancel))
            .style(0)
            .cancelable(true)
            .listener(object : ConfirmationDialog.Listener {
                override fun onPositive() {
                    // Runs only on the positive button; it is the same supportFragmentManager call
                    // that the listeners' onBack callbacks make.
                    supportFragmentManager.k1()
                }
                override fun onNegative() {}
            })
            .build()
            .show(supportFragmentManager, null)
    }

    /**
     * Sets up the root screen. This transaction is built from supportFragmentManager directly and
     * has no h(null), which most of the other show methods add.
     */
    private fun showGroupListScreen() {
        supportFragmentManager
            .beginTransaction()
            .c(
                ViewIds.fragmentContainer,
                GroupListFragment.newInstance(object: GroupListFragment.Listener {
                    override fun onGroupSelected(groupId: String, currentParticipantList: ArrayList<ReceiverInfo>) {
                        // Opening an existing group passes true as isCreateNewGroup, so the list
                        // fragment is handed to r and h(null) is added.
                        showGroupDetails(true, groupId, currentParticipantList)
                    }

                    override fun onCreateGroup(groupId: String, groupName: String, participantList: ArrayList<ReceiverInfo>) {
                        // A newly created group skips the details screen and goes straight to
                        // contact selection, with a limit of 10 and the group's id, name and
                        // participants.
                        showContactSelection(true, 10, groupId, groupName, participantList)
                    }

                    override fun onShowHistory() {
                        showSendMoneyHistory()
                    }

                    override fun onNewGroup() {
                        // Opens an empty details screen: groupId and groupDetails both stay null.
                        showGroupDetails(true)
                    }
                }),
                GroupListFragment.tag()
            )
            .k()
    }

    /**
     * Shared by the group list, when a group is created, and by the details screen, when contacts
     * are added. isFromCreateNewGroup chooses which screen's fragment, found or created by tag,
     * goes to r before the picker is passed to c under the tag that onBackPressed and onClose look
     * up.
     */
    private fun showContactSelection(isFromCreateNewGroup: Boolean = false, maxContactSelectionCount: Int, groupId: String? = null, groupName: String? = null, currentParticipantList: ArrayList<ReceiverInfo>?) {
        val transaction = FragmentUtils.beginTransaction(this)
        if (isFromCreateNewGroup) {
            transaction.r(FragmentUtils.findOrCreateFragment(supportFragmentManager, GroupListFragment.tag()))
        } else {
            transaction.r(FragmentUtils.findOrCreateFragment(supportFragmentManager, GroupDetailsFragment.tag()))
        }
        transaction
            .c(
                ViewIds.fragmentContainer,
                ContactSelectionFragment.newInstance(
                    maxContactSelection = maxContactSelectionCount,
                    currentParticipantList = currentParticipantList,
                    createdGroupId = groupId,
                    createdGroupName = groupName,
                    object : ContactSelectionFragment.Listener {
                        override fun onContactSelected(receiverInfo: ReceiverInfo) {
                            // A pick is forwarded only if a GroupDetailsFragment is found by its
                            // tag; otherwise it is ignored here.
                            val fragment = supportFragmentManager.findFragmentByTag(GroupDetailsFragment.tag())
                            if(fragment != null && fragment is GroupDetailsFragment) {
                                fragment.setSelectedReceiver(receiverInfo)
                            }
                        }

                        override fun onBack() {
                            supportFragmentManager.k1()
                        }

                        // The picker, found by tag, goes to r, and the send screen is built from
                        // the amount (which may be null), group data and participants. It is
                        // tagged with SendMoneyFragment.tag() so onSendSuccess can find it later.
                        override fun onSendMoney(amount: String?, sendMoneyData: CreateGroupSendMoneyData, sendMoneyParticipantList: ArrayList<ReceiverInfo>) {
                            FragmentUtils.beginTransaction(this@GroupSendMoneyHomeActivity)
                                .r(FragmentUtils.findOrCreateFragment(supportFragmentManager, ContactSelectionFragment.tag()))
                                .c(
                                    ViewIds.fragmentContainer,
                                    buildSendMoneyFragment(amount, sendMoneyData, sendMoneyParticipantList),
                                    SendMoneyFragment.tag()
                                )
                                .h(null)
                                .k()
                        }

                    }, ),
                ContactSelectionFragment.tag()
            )
            .h(null)
            .k()
    }

    /**
     * Serves both new and existing groups, but only the isCreateNewGroup path passes the list to r
     * and adds h(null). Both callers in this class pass true.
     */
    private fun showGroupDetails(
        isCreateNewGroup: Boolean = false,
        groupId: String? = null,
        groupDetails: ArrayList<ReceiverInfo>? = null
    ) {
        val transaction = FragmentUtils.beginTransaction(this)
        if (isCreateNewGroup) {
            transaction.r(FragmentUtils.findOrCreateFragment(supportFragmentManager, GroupListFragment.tag()))
        }
        transaction
            .c(
                ViewIds.fragmentContainer,
                GroupDetailsFragment.newInstance(
                    groupId,
                    groupDetails,
                    object : GroupDetailsFragment.Listener {
                        override fun onGroupSaved(
                            groupId: String,
                            participantList: List<ReceiverInfo>
                        ) {
                            // After k1, the toast shows and the list fragment found by tag
                            // receives the saved id and participants through setGroupData.
                            supportFragmentManager.k1()
                            ToastHelper.showToast(
                                this@GroupSendMoneyHomeActivity,
                                ToastHelper.stringOf(this@GroupSendMoneyHomeActivity, Strings.groupSaved)
                            )
                            val fragment = supportFragmentManager.findFragmentByTag(GroupListFragment.tag())
                            (fragment as GroupListFragment).setGroupData(groupId, participantList)
                        }

                        // Leaves isFromCreateNewGroup false, so the details fragment goes to r and
                        // no group id or name is passed. Picks come back through
                        // onContactSelected.
                        override fun onSelectContacts(maxContactSelectionCount: Int, currentParticipantList: ArrayList<ReceiverInfo>) {
                            showContactSelection(
                                maxContactSelectionCount = maxContactSelectionCount,
                                currentParticipantList = currentParticipantList,
                            )
                        }
                    }
                ),
                GroupDetailsFragment.tag()
            )
            .also {
                // The also block keeps the call chain going while making h(null) apply only to
                // new-group calls.
                if (isCreateNewGroup) {
                    it.h(null)
                }
            }
            .k()
    }

    /**
     * Passes the amount, data and list through unchanged; all three parameters are nullable.
     */
    private fun buildSendMoneyFragment(
        receivedAmount: String?,
        sendMoneyData: CreateGroupSendMoneyData?,
        sendMoneyParticipantList: ArrayList<ReceiverInfo>?
    ): SendMoneyFragment {
        return SendMoneyFragment.newInstance(
            receivedAmount = receivedAmount,
            sendMoneyData = sendMoneyData,
            sendMoneyParticipantList = sendMoneyParticipantList,
            listener = object : SendMoneyFragment.Listener {
                override fun onBack() {
                    supportFragmentManager.k1()
                }

                override fun onSendSuccess(groupSendSuccessId: String) {
                    // Order matters: the result is set first, then the flag, then the detail
                    // screen is shown. That transaction has no h(null), and once sendMoneyDone is
                    // true any later back press finishes the activity.
                    setResult(RESULT_OK)
                    sendMoneyDone = true
                    FragmentUtils.beginTransaction(this@GroupSendMoneyHomeActivity)
                        .r(FragmentUtils.findOrCreateFragment(supportFragmentManager, SendMoneyFragment.tag()))
                        .c(
                            ViewIds.fragmentContainer,
                            SendMoneyDetailFragment.newInstance(groupSendSuccessId, true),
                            SendMoneyDetailFragment.tag()
                        )
                        .k()
                }

                override fun onClose() {
                    supportFragmentManager.k1()
                    // After k1, the picker is looked up by tag and, if it exists, its contacts are
                    // refreshed.
                    val fragment = supportFragmentManager.findFragmentByTag(ContactSelectionFragment.tag())
                    if (fragment != null && fragment is ContactSelectionFragment){
                        fragment.refreshContacts()
                    }
                }

                override fun onSendFailure() {
                    // The single button runs k1, the same call onBack makes. sendMoneyDone stays
                    // false, so back keeps its normal checks.
                    DialogHelper.showDialog(
                        this@GroupSendMoneyHomeActivity,
                        getString(Strings.sendErrorTitle),
                        getString(Strings.sendErrorMessage),
                        getString(Strings.sendErrorButton),
                        onPositive = {
                            supportFragmentManager.k1()
                        }
                    )
                }

                override fun onExit() {
                    showExitDialog()
                }
            }
        )
    }

    /**
     * Unlike the picker's confirmation, confirming here finishes the whole activity without
     * calling setResult.
     */
    private fun showExitDialog() {
        DialogHelper.confirmExit(
            this,
            object : DialogHelper.ConfirmListener {
                override fun onConfirm() {
                    finish()
                }
            }
        )
    }

    /**
     * The history list fragment goes to r and h(null) is added, so the detail is opened on top of
     * the history entry that was clicked.
     */
    private fun showHistoryDetail(historyId: String) {
        FragmentUtils.beginTransaction(this)
            .r(
                FragmentUtils.findOrCreateFragment(supportFragmentManager, SendMoneyHistoryFragment.tag())
            )
            .c(
                ViewIds.fragmentContainer,
                SendMoneyDetailFragment.newInstance(historyId, false),
                SendMoneyDetailFragment.tag()
            )
            .h(null)
            .k()
    }

    /**
     * History is reached only from the group list, so the list's fragment is what goes to r.
     * Clicks are routed to showHistoryDetail by id.
     */
    private fun showSendMoneyHistory() {
        val transaction = FragmentUtils.beginTransaction(this)
        transaction.r(FragmentUtils.findOrCreateFragment(supportFragmentManager, GroupListFragment.tag()))
        transaction.c(
            ViewIds.fragmentContainer,
            SendMoneyHistoryFragment.newInstance(
                object : SendMoneyHistoryFragment.Listener {
                    override fun onHistoryClick(groupSendHistoryId: String) {
                        showHistoryDetail(groupSendHistoryId)
                    }
                }
            ),
            SendMoneyHistoryFragment.tag()
        )
        transaction.h(null)
        transaction.k()
    }
}
