/*
 * Supplies the Dagger bindings for AddMoneyComponent; each provider builds its object from a
 * CompositeDisposable and a WalletService taken from the graph and returns it under an interface
 * type, scoped with PerViewScope.
 */
package app.addmoney2

import app.views.AddMoneyRepository
import app.ride.history.RideHistoryPresenter
import addmoney.AddMoneyPresenter as AddMoneyRepositoryImpl
import app.addmoney2.AddMoneyPresenter
import dagger.Module
import dagger.Provides
import io.reactivex.disposables.CompositeDisposable
import app.network.api.WalletService

@Module
class AddMoneyModule  {
    @Provides
    @PerViewScope
    fun provideRepository(
        compositeDisposable: CompositeDisposable,
        addMoneyApiHelper: WalletService
    ): AddMoneyRepository {
        // AddMoneyRepositoryImpl is an import alias, so this builds the AddMoneyPresenter class
        // from the addmoney package.
        return AddMoneyRepositoryImpl(compositeDisposable, addMoneyApiHelper)
    }

    @Provides
    @PerViewScope
    fun providePresenter(
        compositeDisposable: CompositeDisposable,
        addMoneyApiHelper: WalletService
    ): RideHistoryPresenter {
        // This AddMoneyPresenter is the class from this package, handed out as a
        // RideHistoryPresenter.
        return AddMoneyPresenter(compositeDisposable, addMoneyApiHelper)
    }
}
