/*
 * Exposes one accessor that returns an app.chat.contract.ChatPresenter.
 */
package app.di4

import app.chat.contract.ChatPresenter

interface ContactProvider {
    fun getContactApi(): ChatPresenter
}
