/*
 * Provider that makes a TransferPresenter by pulling a CompositeDisposable, a CommerceService and
 * an SdkSession from their providers and passing them to the module's createPresenter. It caches
 * nothing itself. In PresenterComponent it is wrapped in DoubleCheck, which limits it to a single
 * instance.
 */
package app.topup.presenter;

import app.network.api.CommerceService;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import app.sdksession.SdkSession;

import transfer2.TransferPresenter;

public final class PresenterFactory2 implements Provider<TransferPresenter> {
    private final PresenterFactory module;
    private final Provider<CompositeDisposable> interactorProvider;
    private final Provider<CommerceService> serviceProvider;
    private final Provider<SdkSession> modelProvider;

    public PresenterFactory2(PresenterFactory module, Provider<CompositeDisposable> interactorProvider, Provider<CommerceService> serviceProvider, Provider<SdkSession> modelProvider) {
        this.module = module;
        this.interactorProvider = interactorProvider;
        this.serviceProvider = serviceProvider;
        this.modelProvider = modelProvider;
    }

    public static PresenterFactory2 create(PresenterFactory module, Provider<CompositeDisposable> interactorProvider, Provider<CommerceService> serviceProvider, Provider<SdkSession> modelProvider) {
        return new PresenterFactory2(module, interactorProvider, serviceProvider, modelProvider);
    }

    public static TransferPresenter providePresenter(PresenterFactory instance, CompositeDisposable interactor, CommerceService service, SdkSession model) {
        // Throws NullPointerException if createPresenter returns null, so callers never receive
        // null.
        return Preconditions.checkNotNullFromProvides(instance.createPresenter(interactor, service, model));
    }

    @Override
    public TransferPresenter get() {
        // Each call asks every provider anew, in argument order.
        return providePresenter(this.module, this.interactorProvider.get(), this.serviceProvider.get(), this.modelProvider.get());
    }
}
