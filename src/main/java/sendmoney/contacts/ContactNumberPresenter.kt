/*
 * Drives the contact picker: it pages through all phone contacts, runs a text search over them,
 * chooses which list to show, and looks up a picked number with the referral service.
 * onContactPicked must run first, because it stores the screen in the lateinit numberView that
 * every load reads. Browsing state lives in page, loading, hasMore and contacts, and search state
 * in searchText and searchResults. A non-empty searchText switches rendering to the search list.
 * Every request's Disposable goes into compositeDisposable.
 */
package sendmoney.contacts

import app.callback.Callback
import app.mvp.base.BasePresenter
import app.network.api.ReferralService
import app.receiver.FindMemberResponse
import app.sendmoney2.ContactLoadCallback
import app.sendmoney2.ContactLoader
import app.sendmoney2.ContactPickerScreen
import app.sendmoney2.ContactPickerView
import com.melralio.usersdk.data.network.error.ServerError
import com.melralio.usersdk.ui.sendmoney.talnonia.model.Contact
import io.reactivex.rxjava3.disposables.CompositeDisposable

class ContactNumberPresenter(
    compositeDisposable: CompositeDisposable,
    private val sendMoneyApiHelper: ReferralService,
    private val contactDataSource: ContactLoader
) : BasePresenter<ContactPickerScreen>(compositeDisposable), ContactPickerView {

    private lateinit var numberView: ContactPickerScreen
    private var loading: Boolean = false
    private var page: Int = 0
    /**
     * Holds browse results accumulated across pages; page 0 replaces the list and later pages
     * append to it.
     */
    private val contacts: ArrayList<Contact> = arrayListOf()
    private val searchResults: ArrayList<Contact> = arrayListOf()
    private var hasMore: Boolean = true
    private var searchText: String = ""

    private fun getCurrentContacts(): List<Contact> {
        return if (isSearching()) searchResults else contacts
    }

    private fun loadContacts(requestedPage: Int) {
        // When the screen returns no ContentResolver nothing is requested and loading stays false.
        numberView.getContentResolver()?.let {
            loading = true
            compositeDisposable.add(contactDataSource.loadContactsById(
                it,
                requestedPage,
                object : ContactLoadCallback {
                    override fun onContactsLoaded(contactList: List<Contact>) {
                        loading = false
                        // Only a later page shorter than 50 rows ends paging; a first page is
                        // cleared and refilled without changing hasMore.
                        if (requestedPage == 0) contacts.clear() else if (contactList.size < 50) hasMore = false
                        contacts.addAll(contactList)
                        if (attachedView != null) {
                            // Page 0 redraws the whole current list, while later pages hand only
                            // the new rows to showContacts.
                            if (requestedPage == 0) {
                                renderContacts()
                            } else {
                                numberView.showContacts(contactList)
                            }
                        }

                    }

                    override fun onLoadFailed(throwable: Throwable) {
                        loading = false
                        hasMore = false
                        // showProgress has already advanced page, so a failed page 3 resets it to
                        // 2, and the next request asks for page 3 again once hideProgress resets
                        // hasMore.
                        if (requestedPage > 0) page = requestedPage - 1
                        renderContacts()
                    }
                }))
        }

    }

    private fun searchContacts(query: String) {
        numberView.getContentResolver()?.let {
            // Cleared before the query so that a render during the wait shows no stale matches.
            searchResults.clear()
            val disposable = contactDataSource.loadContactsByName(it, query, object : ContactLoadCallback {
                override fun onContactsLoaded(contactList: List<Contact>) {
                    // Drops the results of an older query if searchText changed in the meantime,
                    // so only the latest search fills searchResults.
                    if (query != searchText) return
                    searchResults.clear()
                    searchResults.addAll(contactList)
                    renderContacts()
                }

                override fun onLoadFailed(throwable: Throwable) {
                    // Redraws with searchResults as it stands, without passing the error on to the
                    // screen.
                    renderContacts()
                }
            })
            compositeDisposable.add(disposable)
        }
    }

    private fun renderContacts() {
        if (attachedView != null) {
            numberView.showContactsForQuery(getCurrentContacts(), searchText)
        }
    }

    private fun isSearching(): Boolean {
        return searchText.isNotEmpty()
    }

    /**
     * Acts as load-next-page and does nothing while searching, after the last page, or while a
     * page is in flight. page is pre-incremented, so from page 0 the call requests page 1.
     */
    override fun showProgress() {

        if (isSearching()) return
        if (hasMore && !loading) {
            val nextPage = ++page
            loadContacts(nextPage)
        }
    }

    override fun hideProgress() {
        // Re-enables paging, then prefers a fresh search, then the cached browse list, and loads
        // page again only when nothing is cached.
        hasMore = true
        when {
            isSearching() -> searchContacts(searchText)
            contacts.size > 0 -> renderContacts()
            else -> loadContacts(page)
        }
    }

    override fun showError(searchText: String) {
        // Stores the query and refreshes; an empty string returns the screen to the browse list.
        this.searchText = searchText
        hideProgress()
    }

    override fun onContactPicked(numberView: ContactPickerScreen, contact: Contact?) {
        this.numberView = numberView
        // A null contact clears the search text, so the next refresh browses instead of searching.
        this.searchText = contact?.number ?: ""
    }

    /**
     * Shows the loader and then asks the referral service about phoneNumber. Both callbacks act
     * only while a view is still attached; otherwise the result is dropped, loader included.
     */
    override fun showMessage(phoneNumber: String) {
        attachedView?.showLoader()
        val disposable = sendMoneyApiHelper.fetchReferralStatus(
            phoneNumber,
            object : Callback<FindMemberResponse> {
                override fun onError(t: Throwable) {
                    attachedView?.let { im ->
                        im.hideLoader()
                        // Three httpStatus and errorCode pairs get their own screen and return
                        // early: 404 with MUNF404 shows retry, 404 with MUCTRS404 the empty state,
                        // and 422 with MANA422 permission denied. Any other error, including other
                        // ServerErrors, falls through to handleError.
                        if (t is ServerError) {
                            if ((t as ServerError).httpStatus == 404 && (t as ServerError).errorCode == "MUNF404"
                            ) {
                                im.showRetry()
                                return
                            } else if ((t as ServerError).httpStatus == 404 && (t as ServerError).errorCode ==
                                    "MUCTRS404"
                            ) {
                                im.showEmptyState()
                                return

                            } else if ((t as ServerError).httpStatus == 422 && (t as ServerError).errorCode ==
                                    "MANA422"
                            ) {
                                im.showPermissionDenied()
                                return
                            }
                        }
                        handleError(t)
                    }


                }

                override fun onSuccess(response: FindMemberResponse) {
                    attachedView?.let { im ->
                        im.hideLoader()
                        im.showPaymentScreen(response.data)
                    }
                }
            })
        compositeDisposable.add(disposable)
    }

}
