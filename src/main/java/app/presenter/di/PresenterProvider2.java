/*
 * Dagger-style factory that produces a ConfirmPresenter from a MakePaymentPresenterFactory, a
 * CompositeDisposable provider and a CardService provider. get fetches one value from each
 * provider and passes them to providePresenter, which callers with values already in hand may use
 * directly.
 */
package app.presenter.di;

import app.network.api.CardService;

import app.payment.confirm.ConfirmPresenter;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

public final class PresenterProvider2 implements Provider<ConfirmPresenter> {
    private final MakePaymentPresenterFactory module;

    private final Provider<CompositeDisposable> schedulerProvider;

    private final Provider<CardService> dependencyProvider;

    public PresenterProvider2(MakePaymentPresenterFactory module,
        Provider<CompositeDisposable> schedulerProvider,
        Provider<CardService> dependencyProvider) {
        this.module = module;
        this.schedulerProvider = schedulerProvider;
        this.dependencyProvider = dependencyProvider;
    }

    public static PresenterProvider2 create(MakePaymentPresenterFactory module,
        Provider<CompositeDisposable> schedulerProvider,
        Provider<CardService> dependencyProvider) {
        return new PresenterProvider2(module, schedulerProvider, dependencyProvider);
    }

    public static ConfirmPresenter providePresenter(MakePaymentPresenterFactory module,
        CompositeDisposable subscriptions, CardService cardService) {
        // Throws if createMakePaymentPresenter returns null, so no null presenter escapes.
        return Preconditions.checkNotNullFromProvides(module.createMakePaymentPresenter(subscriptions, cardService));
    }

    @Override
    public ConfirmPresenter get() {
        // Both providers are queried on every call; reuse of their values depends on how they were
        // wrapped by the caller.
        return providePresenter(module, schedulerProvider.get(), dependencyProvider.get());
    }
}
