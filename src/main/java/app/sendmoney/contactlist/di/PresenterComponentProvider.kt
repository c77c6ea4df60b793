package app.sendmoney.contactlist.di

import app.sendmoney.contactlist.contract.ContactListPresenter
import contacts.picker.ContactPickerPresenter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import sendmoney.contacts.ContactDataSource

/** Builds the contact list's presenter over the phone's contacts, as the other presenter builders. */
object PresenterComponentProvider {
    fun component() = Component()

    class Component {
        fun presenter(): ContactListPresenter = ContactPickerPresenter(CompositeDisposable(), ContactDataSource())
    }
}
