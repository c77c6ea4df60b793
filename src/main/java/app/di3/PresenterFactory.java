/*
 * Dagger provider that builds a TopupPresenter by calling RepositoryFactory.createRepository with
 * a CompositeDisposable and a CommerceService. get resolves both dependency providers on every
 * call and passes them to the static provide method. In PresenterComponent it sits inside
 * DoubleCheck, which caches its result, so there get runs at most once per component.
 */
package app.di3;

import app.network.api.CommerceService;
import app.topup.presenter2.TopupPresenter;

public final class PresenterFactory implements javax.inject.Provider<TopupPresenter> {
    private final RepositoryFactory module;
    private final javax.inject.Provider<io.reactivex.rxjava3.disposables.CompositeDisposable> sessionProvider;
    private final javax.inject.Provider<CommerceService> configProvider;

    public PresenterFactory(RepositoryFactory module, javax.inject.Provider<io.reactivex.rxjava3.disposables.CompositeDisposable> sessionProvider, javax.inject.Provider<CommerceService> configProvider) {
        this.module = module;
        this.sessionProvider = sessionProvider;
        this.configProvider = configProvider;
    }

    public static PresenterFactory create(RepositoryFactory module, javax.inject.Provider<io.reactivex.rxjava3.disposables.CompositeDisposable> sessionProvider, javax.inject.Provider<CommerceService> configProvider) {
        return new PresenterFactory(module, sessionProvider, configProvider);
    }

    /**
     * Throws NullPointerException if createRepository returns null, so callers never receive a
     * null presenter.
     */
    public static TopupPresenter provide(RepositoryFactory module, io.reactivex.rxjava3.disposables.CompositeDisposable sessionProvider, CommerceService configProvider) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.createRepository(sessionProvider, configProvider));
    }

    @Override
    public TopupPresenter get() {
        return provide(module, sessionProvider.get(), configProvider.get());
    }
}
