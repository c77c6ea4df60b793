/*
 * Declares three accessors that return objects typed as ContactPresenter, CardContract and
 * ParentView.
 */
package app.requestmoney.di

import app.transfer.view.ParentView
import contract2.CardContract
import sendmoney.contract.ContactPresenter

interface RequestMoneyComponent {
    fun getRequestMoneyRepository(): ContactPresenter

    fun getCoreRepository(): CardContract

    fun getStatusRepository(): ParentView
}
