package app.sendmoney.di

import app.findreceiver.FindReceiverPresenter

/**
 * getRepository returns a FindReceiverPresenter, not a separate repository type.
 */
interface SendMoneyComponent {

    fun getRepository(): FindReceiverPresenter
}
