/*
 * Supplies three presenters, constructing a new one on every call from the caller's
 * CompositeDisposable and one repository: SubscriptionRepository for provideBnplPlan and
 * provideBnplPayment, AppRepository for provideBnplCore. The disposable is passed through
 * unchanged and never disposed here, so its lifetime stays with the caller.
 */
package app.di5

import app.api.services.AppRepository
import app.api.services.SubscriptionRepository
import deeplink.DeepLinkPresenter as BnplCorePresenter
import deeplink2.DeepLinkPresenter as BnplCorePresenterImpl
import app.bnpl2.BnplSubscriptionPresenter
import app.recharge.amount.AmountPresenter
import bnplplanimpl.BnplPlanPresenterImpl

class BnplModule {
    fun provideBnplPlan(
        compositeDisposable: io.reactivex.disposables.CompositeDisposable,
        bnplApiRepository: SubscriptionRepository
    ): AmountPresenter {
        return BnplPlanPresenterImpl(compositeDisposable,bnplApiRepository)
    }

    fun provideBnplPayment(
        compositeDisposable: io.reactivex.disposables.CompositeDisposable,
        bnplApiRepository: SubscriptionRepository
    ): BnplSubscriptionPresenter {
        return BnplSubscriptionPresenter(compositeDisposable,bnplApiRepository)
    }

    fun provideBnplCore(
        compositeDisposable: io.reactivex.disposables.CompositeDisposable,
        coreApiRepository: AppRepository
    ): BnplCorePresenter {
        // Both names are import aliases: the declared type is deeplink.DeepLinkPresenter and the
        // object built is deeplink2.DeepLinkPresenter, which must be assignable to it.
        return BnplCorePresenterImpl(compositeDisposable,coreApiRepository)
    }

}
