/*
 * Exposes one accessor that returns a fenvolix.PharmaOrderPresenter.
 */
package app.di4

import fenvolix.PharmaOrderPresenter

interface StatementProvider {
    fun getStatementApi(): PharmaOrderPresenter
}
