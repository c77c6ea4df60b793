package app.di3;

import app.network.api.CommerceService;
import app.topup.presenter2.TopupPresenter;

/**
 * Builds a TopupPresenter from the module's repository, using the session and CommerceService
 * providers.
 */
public final class PresenterFactory implements ck0.a_2<TopupPresenter> {
    private final RepositoryFactory module;
    private final ck0.a_2<io.reactivex.rxjava3.disposables.CompositeDisposable> sessionProvider;
    private final ck0.a_2<CommerceService> configProvider;

    public PresenterFactory(RepositoryFactory module, ck0.a_2<io.reactivex.rxjava3.disposables.CompositeDisposable> sessionProvider, ck0.a_2<CommerceService> configProvider) {
        this.module = module;
        this.sessionProvider = sessionProvider;
        this.configProvider = configProvider;
    }

    public static PresenterFactory create(RepositoryFactory module, ck0.a_2<io.reactivex.rxjava3.disposables.CompositeDisposable> sessionProvider, ck0.a_2<CommerceService> configProvider) {
        return new PresenterFactory(module, sessionProvider, configProvider);
    }

    /**
     * Dependencies arrive already resolved, so this can be called without a factory instance.
     */
    public static TopupPresenter provide(RepositoryFactory module, io.reactivex.rxjava3.disposables.CompositeDisposable sessionProvider, CommerceService configProvider) {
        return dagger.internal.Preconditions.f(module.createRepository(sessionProvider, configProvider));
    }

    @Override
    public TopupPresenter get() {
        return provide(module, sessionProvider.get(), configProvider.get());
    }
}
