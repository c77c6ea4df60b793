/*
 * Declares one method that returns a ReceiverSearchContract presenter.
 */
package melvaria.di

import receiver.ReceiverSearchContract

interface PresenterProvider {
    fun getPresenter(): ReceiverSearchContract
}
