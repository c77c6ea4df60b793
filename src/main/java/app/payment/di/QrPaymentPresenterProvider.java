/*
 * Dagger-style factory that turns a PresenterFactory, a CompositeDisposable provider and a
 * RideService provider into a WithdrawView. get pulls one value from each provider and delegates
 * to providePresenter, which can also be called directly with ready values.
 */
package app.payment.di;

import app.network.api.RideService;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import app.presentation.withdraw2.WithdrawView;

public final class QrPaymentPresenterProvider implements Provider<WithdrawView> {
    private final PresenterFactory module;

    private final Provider<CompositeDisposable> schedulerProvider;

    private final Provider<RideService> dependencyProvider;

    public QrPaymentPresenterProvider(PresenterFactory module,
        Provider<CompositeDisposable> schedulerProvider,
        Provider<RideService> dependencyProvider) {
        this.module = module;
        this.schedulerProvider = schedulerProvider;
        this.dependencyProvider = dependencyProvider;
    }

    public static QrPaymentPresenterProvider create(PresenterFactory module,
        Provider<CompositeDisposable> schedulerProvider,
        Provider<RideService> dependencyProvider) {
        return new QrPaymentPresenterProvider(module, schedulerProvider, dependencyProvider);
    }

    public static WithdrawView providePresenter(PresenterFactory module,
        CompositeDisposable subscriptions, RideService rideService) {
        // Throws if createPresenter returns null, so callers never receive a null presenter.
        return Preconditions.checkNotNullFromProvides(module.createPresenter(subscriptions, rideService));
    }

    @Override
    public WithdrawView get() {
        // Both providers are asked again on each call; any caching comes from how they were
        // wrapped by the caller.
        return providePresenter(module, schedulerProvider.get(), dependencyProvider.get());
    }
}
