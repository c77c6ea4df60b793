package app.di5

import app.api.services.AppRepository
import app.api.services.SubscriptionRepository
import deeplink.DeepLinkPresenter as BnplCorePresenter
import deeplink2.DeepLinkPresenter as BnplCorePresenterImpl
import app.bnpl2.BnplSubscriptionPresenter as BnplPaymentPresenter
import app.bnpl2.BnplSubscriptionPresenter as BnplPaymentPresenterImpl
import app.recharge.amount.AmountPresenter as BnplPlanPresenter
import bnplplanimpl.BnplPlanPresenterImpl

/**
 * The plan and payment presenters share SubscriptionRepository. Only the core presenter uses
 * AppRepository.
 */
class BnplModule {
    fun provideBnplPlan(
        compositeDisposable: io.reactivex.disposables.CompositeDisposable,
        bnplApiRepository: SubscriptionRepository
    ): BnplPlanPresenter {
        return BnplPlanPresenterImpl(compositeDisposable,bnplApiRepository)
    }

    fun provideBnplPayment(
        compositeDisposable: io.reactivex.disposables.CompositeDisposable,
        bnplApiRepository: SubscriptionRepository
    ): BnplPaymentPresenter {
        return BnplPaymentPresenterImpl(compositeDisposable,bnplApiRepository)
    }

    fun provideBnplCore(
        compositeDisposable: io.reactivex.disposables.CompositeDisposable,
        coreApiRepository: AppRepository
    ): BnplCorePresenter {
        return BnplCorePresenterImpl(compositeDisposable,coreApiRepository)
    }

}
