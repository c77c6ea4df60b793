/*
 * Drives a receiver picker that shows device contacts page by page, or search results while a
 * search text is set. It also resolves a chosen contact or a typed phone number. Every contact
 * load is added to the shared CompositeDisposable. Results are kept in contacts or searchResults
 * and pushed to the attached view. Four fields (search text, current page, a loading flag and a
 * more-pages flag) decide what each entry point does. addReceiverByPhone asks the ReferralService
 * about a number and maps specific server errors to different view reactions.
 */
package app.sendmoney.findreceiver

import app.callback.Callback
import app.findreceiver.ContactLoader
import app.findreceiver.FindReceiverPresenter
import app.findreceiver.FindReceiverView
import app.findreceiver.ReceiverListCallback
import app.mvp.base.BasePresenter
import app.network.api.ReferralService
import app.receiver.FindMemberResponse
import com.melralio.usersdk.data.network.error.ServerError
import com.melralio.usersdk.ui.findreceiver.model.ReceiverInfo
import io.reactivex.rxjava3.disposables.CompositeDisposable

class FindReceiverPresenterImpl(compositeDisposable: CompositeDisposable
                                                , private val sendMoneyApiHelper: ReferralService,
                                                private val contactDataSource: ContactLoader
) : BasePresenter<FindReceiverView>(compositeDisposable), FindReceiverPresenter {
    /**
     * An empty string means browsing mode, and any non-empty text makes currentList return
     * searchResults.
     */
    private var searchText = ""
    /**
     * Zero-based index of the last requested page, which is rolled back by one when a later page
     * fails.
     */
    private var currentPage = 0
    /**
     * Set only by paged loads, so that clearSearch never starts a second page while one is still
     * pending.
     */
    private var isLoading = false
    /**
     * Cleared by a short later page or by any failed page, and reset to true only by
     * loadReceivers.
     */
    private var hasMoreContacts = true
    private val contacts = ArrayList<ReceiverInfo>()
    private val searchResults = ArrayList<ReceiverInfo>()

    private fun hasSearchText(): Boolean {
        return searchText.length > 0
    }

    private fun currentList(): ArrayList<ReceiverInfo> {
        return if (hasSearchText()) searchResults else contacts
    }

    private fun loadContacts(page: Int) {
        // With no attached view nothing is requested and isLoading stays unchanged.
        attachedView?.run {
            getContentResolver().let {
                isLoading = true
                compositeDisposable.add(contactDataSource.loadById(it, page, object: ReceiverListCallback {
                    override fun onReceiversLoaded(contactList: List<ReceiverInfo>) {
                        isLoading = false
                        // Page 0 replaces the list and only later pages are checked for being
                        // short. For example, if page 2 returns 30 rows, hasMoreContacts becomes
                        // false, 30 rows are appended and only those 30 go to showReceivers.
                        if (page == 0) {
                            contacts.clear()
                        } else if (contactList.size < 50) {
                            // A page shorter than the page size means the end of the contacts
                            hasMoreContacts = false
                        }
                        contacts.addAll(contactList)
                        if (attachedView != null) {
                            if (page == 0) {
                                updateView()
                            } else {
                                attachedView?.showReceivers(contactList)
                            }
                        }
                    }

                    override fun onContactFetchError(throwable: Throwable) {
                        isLoading = false
                        // A failed page 3 sets currentPage back to 2, but the next page is only
                        // retried after loadReceivers resets hasMoreContacts.
                        if (page > 0) currentPage = page - 1
                        hasMoreContacts = false
                        updateView()
                    }

                }))
            }
        }
    }

    private fun searchContacts(query: String) {
        attachedView?.run {
            getContentResolver().let {
                searchResults.clear()
                compositeDisposable.add(contactDataSource.loadByName(it, query, object: ReceiverListCallback {
                    override fun onReceiversLoaded(contactList: List<ReceiverInfo>) {
                        // Late replies for an older query are dropped; a result for "12" that
                        // arrives after the text became "123" is ignored.
                        if (query != searchText) return
                        searchResults.clear()
                        searchResults.addAll(contactList)
                        updateView()
                    }

                    override fun onContactFetchError(throwable: Throwable) {
                        // searchResults was already cleared when the search started, so a failed
                        // search shows an empty list.
                        updateView()
                    }

                }))
            }
        }
    }

    private fun updateView() {
        if (attachedView != null) {
            attachedView?.showSearchResults(currentList(), searchText)
        }
    }

    /**
     * Loads the next page of contacts, but only when no search text is set, more pages may exist
     * and no page load is pending.
     */
    override fun clearSearch() {
        if (hasSearchText()) {
            return
        }
        if (hasMoreContacts && !isLoading) {
            // Pre-increment means that when currentPage is 0, page 1 is requested.
            loadContacts(++currentPage)
        }
    }

    override fun loadReceivers() {
        hasMoreContacts = true
        if (hasSearchText()) {
            searchContacts(searchText)
        } else if (contacts.size > 0) {
            // Contacts already in memory are redrawn without querying the provider again.
            updateView()
        } else {
            loadContacts(currentPage)
        }
    }

    override fun searchReceivers(searchText: String) {
        // Passing an empty string returns the screen to the contact list through loadReceivers.
        this.searchText = searchText
        loadReceivers()
    }

    /**
     * Searches by the contact's number and copies the name and number of the first entry whose
     * normalized number matches into the passed contact. action runs after a match, after no match
     * and after an error, but never when no view is attached.
     */
    override fun selectReceiver(contact: ReceiverInfo, action: () -> Unit) {
        attachedView?.run {
            getContentResolver().let {contentResolver ->
                searchResults.clear()

                compositeDisposable.add(contactDataSource.loadByName(contentResolver, contact.number, object: ReceiverListCallback {

                    override fun onReceiversLoaded(contactList: List<ReceiverInfo>) {
                        if (contactList.isNotEmpty()) {
                            loop@ for (info in contactList) {
                                if (info.normalizeNumber() == contact.normalizeNumber()) {
                                    contact.name = info.name
                                    contact.shouldShowProfilePic = true
                                    contact.number = info.number
                                    break@loop
                                }
                            }
                        }
                        action()
                    }

                    override fun onContactFetchError(throwable: Throwable) {
                        action()
                    }

                }))
            }
        }
    }

    override fun addReceiverByPhone(phoneNumber: String) {
        attachedView?.run {
            showLoader()
        }
        sendMoneyApiHelper.fetchReferralStatus(phoneNumber,object: Callback<FindMemberResponse> {
            override fun onError(t: Throwable) {
				attachedView?.run {
					this.hideLoader()
					// Only these three status and code pairs get their own reactions (showMessage,
					// hideProgress, showToast); every other error goes to handleError.
					if (t is ServerError && t.httpStatus == 404
						&& t.errorCode == "MUNF404") {
						showMessage(phoneNumber)
					} else if (t is ServerError && t.httpStatus == 404
						&& t.errorCode == "MUCTRS404") {
						hideProgress()
					} else if (t is ServerError && t.httpStatus == 422
						&& t.errorCode == "MANA422") {
						showToast(phoneNumber)
					} else {
						handleError(t)
					}
				}
            }

            override fun onSuccess(receiverResponse: FindMemberResponse) {
                attachedView?.run {
                    hideLoader()
                    // A blocked member gets a toast and no dialog.
                    if (receiverResponse.data.getIsBlocked()) {
                        showToast(phoneNumber)
                        return
                    }
                    showDialog(receiverResponse.data)
                }
            }
        })
    }

}
