package app.sendmoney.contactlist.contract

import app.mvp.base.MvpPresenter

/** The contact list's presenter: the phone's contacts, page by page, filtered by the typed text. */
interface ContactListPresenter : MvpPresenter<ContactListView> {
    fun fetchContacts()
    fun loadMoreContacts()
    fun onInputChanged(text: String)
}
