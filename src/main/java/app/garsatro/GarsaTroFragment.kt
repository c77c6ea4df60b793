/*
 * Shows saved beneficiaries in a contact picker and reports the chosen withdrawal destination
 * through FragmentCallback. After the view is created, the presenter is attached and, after a
 * short delay, asked to show loading. The ContactListView entry points, showContacts and
 * showEmptyState, refill beneficiaryList and the visible contacts. A picked contact is matched
 * against that list by account number, and loadContacts opens a bottom sheet over the same list.
 * Both paths end in onNagadSourceSelected.
 */
package app.garsatro

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import app.contacts.ContactListView
import app.contacts.LoadingView
import app.extensions.runDelayed
import app.sendmoney.contactlist.BaseContactFragment
import app.withdraw.di.WithdrawComponent
import com.melralio.usersdk.R
import app.pay.status.FundingSourceEntity
import com.melralio.usersdk.ui.sendmoney.talnonia.model.Contact
import com.melralio.usersdk.ui.withdraw.mfs.nagad.enternumber.model.GarsaTroSource

/**
 * A fragment for choosing a saved Nagad beneficiary or a contact as the withdrawal destination
 */
internal class GarsaTroFragment : BaseContactFragment(), ContactListView {

    /**
     * Set only by newInstance. On an instance created any other way it stays null, and the safe
     * calls then drop every selection.
     */
    private var fragmentCallback: FragmentCallback? = null
    private lateinit var mPresenter: LoadingView
    /**
     * Holds the last list given to showContacts; proceedWithContact and the bottom sheet both read
     * it.
     */
    private val beneficiaryList = ArrayList<FundingSourceEntity>()

    internal interface FragmentCallback {
        fun onNagadSourceSelected(source: GarsaTroSource)
    }

    companion object Factory {
        fun newInstance(fragmentCallback: FragmentCallback) =
            GarsaTroFragment().also {
                it.fragmentCallback = fragmentCallback
            }

        fun getScreenTag() = "enter_nagad_withdraw"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter must exist before onViewCreated attaches it and schedules
        // loadBeneficiaries, and before onDestroyView detaches it.
        initPresenter2()
    }

    private fun initPresenter2() {
        mPresenter = WithdrawComponent.create().cancelPresenter
    }

    override fun shouldShowScanner() = false
    /**
     * Returns 2 to BaseContactFragment.
     */
    override fun getMaxVisibleContacts() = 2

    override fun showEmptyState() {
        // Clearing the saved list stops a later pick from matching a beneficiary that is no longer
        // shown.
        beneficiaryList.clear()
        setContacts(arrayListOf())
    }

    override fun showContacts(beneficiaryList: List<FundingSourceEntity>) {
        // The parameter shadows the field, so the field is reached through this. The field is
        // refilled before mapping, so matching and the bottom sheet see exactly the entries that
        // are displayed.
        this.beneficiaryList.clear()
        this.beneficiaryList.addAll(beneficiaryList)
        val nagadBeneficiaries = this.beneficiaryList.map {
            Contact(
                number = it.mfsAccountNumber, name = it.beneficiaryName, imageUrl = it.icon
            )
        }
        setContacts(nagadBeneficiaries)
    }

    override fun proceedWithContact(selectedContact: Contact) {
        // Example: if the saved list holds an entry whose mfsAccountNumber equals the contact's
        // encodedNumber, the else branch adds that entry's beneficiaryName and sourceId. Otherwise
        // only the number and the contact name are sent. In both branches a null contact name
        // becomes an empty string.
        val findContact = beneficiaryList.firstOrNull {
            it.mfsAccountNumber == selectedContact.encodedNumber
        }
        if (findContact == null) {
            fragmentCallback?.onNagadSourceSelected(
                GarsaTroSource(nagadAccountNumber = selectedContact.encodedNumber, contactName = selectedContact.name ?: "")
            )
        } else {
            fragmentCallback?.onNagadSourceSelected(
                GarsaTroSource(
                    nagadAccountNumber = findContact.mfsAccountNumber,
                    contactName = selectedContact.name ?: "",
                    beneficiaryName = findContact.beneficiaryName,
                    beneficiaryId = findContact.sourceId,
                )
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setSearchQuery(requireContext().getString(R.string.beneficiary_list_pay))
        setSearchBoxHeaderText(requireContext().getString(R.string.search_contact_pay))

        initContactsUi()
        // Attached for each view, as onDestroyView detaches it when the page goes to the back stack.
        mPresenter.attachView(this)
        // Loading is posted to the main thread 300 milliseconds after the view is set up.
        Handler(Looper.getMainLooper()).postDelayed({
            loadBeneficiaries(fragment = this)
        }, 300)
    }

    override fun loadContacts() {
        // The bottom sheet receives the fragment's own list, and its selection is forwarded
        // unchanged to fragmentCallback.
        NagadBeneficiaryBottomSheet.newInstance(
            nagadBeneficiaryList = beneficiaryList, bottomSheetCallBack = object :
                NagadBeneficiaryBottomSheet.BottomSheetCallback {
                override fun onSourceSelected(garsaTroSource: GarsaTroSource) {
                    fragmentCallback?.onNagadSourceSelected(garsaTroSource)
                }
            }).show(childFragmentManager, "")
    }
    /**
     * Takes the fragment as an argument but only tells its presenter to show loading.
     */
    private fun loadBeneficiaries(fragment: GarsaTroFragment) {
        fragment.mPresenter.showLoading()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mPresenter.detachView()
    }

    /**
     * Resets the soft input mode when the fragment becomes visible again
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The soft input mode is reset to adjust nothing only when the fragment is added and is
        // being shown, never when it is being hidden.
        if (isAdded && !hidden) {
            runDelayed {
                requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
            }
        }
    }
}
