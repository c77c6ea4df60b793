/*
 * Dagger component that depends on AppComponent and uses AddMoneyModule to expose a
 * RideHistoryPresenter and an AddMoneyRepository.
 */
package app.addmoney2

import app.views.AddMoneyRepository
import app.ride.history.RideHistoryPresenter
import dagger.Component

@Component(modules = [AddMoneyModule::class], dependencies = [AppComponent::class])
interface AddMoneyComponent {
    fun presenter(): RideHistoryPresenter
    fun repository(): AddMoneyRepository
}
