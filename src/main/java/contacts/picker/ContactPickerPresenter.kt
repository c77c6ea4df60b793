/*
 * Pages the device contact list in batches of PAGE_SIZE and runs name searches, handing the view
 * whichever list matches the current search text. Input goes through onInputChanged into
 * fetchContacts, which starts a search, redisplays cached contacts or loads the current page,
 * while loadMoreContacts advances page for scrolling. The page, loading and hasMore fields are
 * shared between these entry points and the asynchronous loader callbacks, which update them when
 * results arrive. Each request needs an attached view with a content resolver, otherwise nothing
 * is started.
 */
package contacts.picker

import app.mvp.base.BasePresenter
import app.sendmoney2.ContactLoadCallback
import app.sendmoney2.ContactLoader
import com.melralio.usersdk.ui.sendmoney.talnonia.model.Contact
import app.sendmoney.contactlist.contract.ContactListPresenter
import app.sendmoney.contactlist.contract.ContactListView

class ContactPickerPresenter(compositeDisposable: io.reactivex.rxjava3.disposables.CompositeDisposable, private val contactDataSource: ContactLoader) :
    BasePresenter<ContactListView>(compositeDisposable), ContactListPresenter {

    /**
     * Index of the last page requested; loadMoreContacts pre-increments it and a failed later page
     * rolls it back by one.
     */
    private var page: Int = 0
    private val contacts: ArrayList<Contact> = ArrayList()
    private val searchResults: ArrayList<Contact> = ArrayList()
    private var searchText: String = ""

    private var loading = false
    /**
     * Cleared by a short later page or by any failure; only fetchContacts sets it back to true.
     */
    private var hasMore = true

    companion object {
        private const val PAGE_SIZE = 50
    }

    private fun getActiveContacts(): ArrayList<Contact> =
        if (isSearching()) searchResults else contacts

    private fun loadContacts(page: Int) {
        getAttachedView()?.getContentResolver()?.let { contentResolver ->
            loading = true
            compositeDisposable.add(contactDataSource.loadContactsById(contentResolver, page,
                    object : ContactLoadCallback {
                        override fun onContactsLoaded(contactList: List<Contact>) {
                            loading = false
                            // Page 0 replaces the cached list; a later page with fewer than
                            // PAGE_SIZE items, e.g. 20 on page 3, marks the end of paging, while a
                            // short first page leaves hasMore unchanged.
                            if (page == 0) {
                                contacts.clear()
                            } else if (contactList.size < PAGE_SIZE) {
                                hasMore = false
                            }
                            contacts.addAll(contactList)
                            getAttachedView()?.let { contactPickerView ->
                                if (page == 0) {
                                    showContactList()
                                } else {
                                    contactPickerView.showContacts2(contactList.toMutableList())
                                }
                            }
                        }

                        override fun onLoadFailed(throwable: Throwable) {
                            loading = false
                            hasMore = false
                            // Stepping back means the next loadMoreContacts asks for the same page
                            // again, once fetchContacts has re-enabled hasMore.
                            if (page > 0) {
                                this@ContactPickerPresenter.page = page - 1
                            }
                            showContactList()
                        }
                    }))
        }
    }

    private fun searchContacts(searchText: String) {
        getAttachedView()?.getContentResolver()?.let { contentResolver ->
            searchResults.clear()
            compositeDisposable.add(contactDataSource.loadContactsByName(contentResolver, searchText,
                    object : ContactLoadCallback {
                        override fun onContactsLoaded(contactList: List<Contact>) {
                            // Drops results for a query the user has already replaced, so a slow
                            // earlier search cannot overwrite newer results.
                            if (searchText != this@ContactPickerPresenter.searchText) {
                                return
                            }
                            searchResults.clear()
                            searchResults.addAll(contactList)
                            showContactList()
                        }

                        override fun onLoadFailed(throwable: Throwable) {
                            showContactList()
                        }
                    }))
        }
    }

    // Paging only applies to the full contact list, not to search results.
    override fun loadMoreContacts() {
        if (isSearching()) {
            return
        }
        // The loading flag stops a second page request while one is still running.
        if (hasMore && !loading) {
            loadContacts(++page)
        }
    }

    override fun fetchContacts() {
        hasMore = true
        if (isSearching()) {
            searchContacts(searchText)
        } else if (contacts.size > 0) {
            showContactList()
        } else {
            loadContacts(page)
        }
    }

    /**
     * An empty string ends search mode, so the full contact list is shown again.
     */
    override fun onInputChanged(searchText: String) {
        this.searchText = searchText
        fetchContacts()
    }

    private fun isSearching(): Boolean = searchText.isNotEmpty()

    private fun showContactList() {
        getAttachedView()?.filterContacts(getActiveContacts(), searchText)
    }
}
