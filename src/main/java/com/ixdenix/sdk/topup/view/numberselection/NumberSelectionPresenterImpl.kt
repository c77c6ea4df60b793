/*
 * Keeps three contact lists for a number picker and redraws them through ContactListView: recent
 * contacts from the top-up repository, phone contacts loaded page by page, and search results.
 * attach must run first, because it sets the view and the starting search text. Any non-empty
 * search text switches the presenter into search mode, where the search results replace the phone
 * list and the recent list is narrowed to exact matches. Fetches are registered in the base
 * presenter's disposables, and nothing is drawn unless isStarted is true.
 */
package com.ixdenix.sdk.topup.view.numberselection

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.ixdenix.sdk.topup.data.model.Contact
import com.ixdenix.sdk.topup.data.model.api.UnauthorizedException
import com.ixdenix.sdk.topup.view.base.TopUpBasePresenter
import app.topup.contacts.ContactListPresenter
import app.topup.contacts.ContactListView
import app.topup.TopUpManager
import topup.api.ContactListCallback
import topup.api.ContactRepository
import topup.api.TopUpRepository
import app.topup.util.applyObservableSchedulers
import app.topup.util.reportUnauthorized

class NumberSelectionPresenterImpl(
    private val contactDataSource: ContactRepository,
    private val topUpRepository: TopUpRepository,
) : TopUpBasePresenter(), ContactListPresenter {
    /**
     * Set only in attach, so calling a method that renders or reads the content resolver before
     * attach fails.
     */
    private lateinit var numberView: ContactListView
    private var loading = false
    /**
     * Index of the last page that arrived; loadMore asks for page + 1, so an unanswered request
     * never skips a page.
     */
    private var page = 0
    private val recentContacts = arrayListOf<Contact>()
    private val contacts = arrayListOf<Contact>()
    private val searchResults = arrayListOf<Contact>()
    private var hasMore: Boolean = true
    private var searchText = ""

    private fun render() {
        if (isStarted) {
            numberView.showContacts(filterRecent(), visibleContacts(), searchText)
        }
    }

    private fun visibleContacts(): List<Contact> = if (isSearching) searchResults else contacts

    private fun filterRecent(): List<Contact> = if (isSearching) {
        // A recent contact stays in search mode only when its whole number or name equals the
        // query, ignoring case: for "ann", "Ann" stays and "Anna" is hidden.
        recentContacts.filter { it.number.equals(searchText, true) || it.name?.equals(searchText, true) == true }
    } else {
        recentContacts
    }

    private fun loadContactPage(pageNumber: Int) {
        // Without a content resolver nothing is requested and loading stays false, so a later
        // loadMore can try again.
        val resolver = numberView.contentResolver ?: return
        loading = true
        val disposable = contactDataSource.fetchContacts(resolver, pageNumber, object : ContactListCallback {
            override fun onContactsLoaded(contactList: MutableList<Contact>) {
                loading = false
                page = pageNumber
                // Page 0 replaces the list so that a reload does not duplicate entries, while
                // later pages are appended.
                if (pageNumber == 0) {
                    contacts.clear()
                } else if (contactList.size < 50) {
                    // A page shorter than 50 entries is the last one
                    hasMore = false
                }
                contacts.addAll(contactList)

                if (isStarted) {
                    // Only page 0 redraws everything; a later page is handed to the view alone, to
                    // be added below the rows already shown.
                    if (pageNumber == 0) render() else numberView.showPhoneContacts(contactList)
                }
            }

            override fun onContactsError(throwable: Throwable) {
                loading = false
                // After a failed page, loadMore stops asking until loadContacts resets hasMore.
                hasMore = false
                render()
            }
        })
        disposables.add(disposable)
    }

    private fun searchContacts(query: String) {
        val resolver = numberView.contentResolver ?: return
        searchResults.clear()
        val disposable = contactDataSource.searchContacts(resolver, query, object : ContactListCallback {
            override fun onContactsLoaded(contactList: MutableList<Contact>) {
                // A reply for a query the user has since replaced is dropped, so slow results
                // cannot overwrite newer ones.
                if (query != searchText) return
                searchResults.clear()
                searchResults.addAll(contactList)
                render()
            }

            override fun onContactsError(throwable: Throwable) {
                render()
            }
        })
        disposables.add(disposable)
    }

    /**
     * Holds what restoreState reads back; the phone contacts and search results are not saved and
     * are fetched again.
     */
    override val argumentsBundle: Bundle get() = Bundle().apply {
        putString(KEY_SEARCH_TEXT, searchText)
        putParcelableArrayList(KEY_RECENT_CONTACTS, recentContacts)
    }

    override fun restoreState(bundle: Bundle?) {
        bundle?.getString(KEY_SEARCH_TEXT)?.let { searchText = it }
        bundle?.getParcelableArrayList<Contact>(KEY_RECENT_CONTACTS)?.let {
            recentContacts.clear()
            recentContacts.addAll(it)
        }
    }

    override fun loadMore() {
        if (isSearching) return
        if (hasMore && !loading) {
            // Each call asks for the next page; the counter moves only when that page arrives.
            loadContactPage(page + 1)
        }
    }

    override fun loadContacts() {
        hasMore = true
        if (isSearching) {
            searchContacts(searchText)
        } else if (contacts.size > 0) {
            render()
        } else {
            // On a first load page is still 0, so this requests the first page.
            loadContactPage(page)
        }
    }

    override fun filterContacts(query: String?) {
        // A null query clears the search and returns to the paged phone list.
        searchText = query.orEmpty()
        loadContacts()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun loadRecentContacts() {
        if (recentContacts.size > 0) {
            render()
            return
        }

        // The contact built by the manager shows at once, but the list is cleared when the
        // repository answers, so it is kept only if that answer contains it.
        TopUpManager.getInstance().buildContact()?.let {
            recentContacts.add(it)
        }

        render()

        numberView.showLoading()

        val disposable = topUpRepository.fetchContacts()
            .applyObservableSchedulers()
            .subscribe { recent: List<Contact>?, error: Throwable? ->
                recentContacts.clear()
                if (isStarted) {
                    numberView.hideLoading()
                }

                when {
                    // An unauthorized error reports and does not redraw, so the recent list stays
                    // empty.
                    error is UnauthorizedException -> if (isStarted) reportUnauthorized()

                    recent?.isNotEmpty() == true -> {
                        recentContacts.addAll(recent)
                        render()
                    }

                    else -> render()
                }
            }

        disposables.add(disposable)
    }

    override fun attach(numberView: ContactListView, selected: Contact?) {
        this.numberView = numberView
        // A preselected contact's number becomes the search text, so the first load runs a search
        // for it.
        searchText = selected?.number ?: ""
    }

    private val isSearching: Boolean
        get() = searchText.isNotEmpty()

    companion object {
        private const val KEY_SEARCH_TEXT = "search_text"
        private const val KEY_RECENT_CONTACTS = "recent_contacts"
    }
}
