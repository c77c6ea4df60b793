package app.di3;

import app.network.api.CommerceService;
import app.topup.presenter2.TopupPresenter;

/**
 * Builds a TopupPresenter from the module's repository, using the session and CommerceService
 * providers.
 */
public final class PresenterFactory implements ck0.a_2<TopupPresenter> {
    private final RepositoryFactory module;
    private final ck0.a_2<ij0.a_2> sessionProvider;
    private final ck0.a_2<CommerceService> configProvider;

    public PresenterFactory(RepositoryFactory module, ck0.a_2<ij0.a_2> sessionProvider, ck0.a_2<CommerceService> configProvider) {
        this.module = module;
        this.sessionProvider = sessionProvider;
        this.configProvider = configProvider;
    }

    public static PresenterFactory create(RepositoryFactory module, ck0.a_2<ij0.a_2> sessionProvider, ck0.a_2<CommerceService> configProvider) {
        return new PresenterFactory(module, sessionProvider, configProvider);
    }

    /**
     * Dependencies arrive already resolved, so this can be called without a factory instance.
     */
    public static TopupPresenter provide(RepositoryFactory module, ij0.a_2 sessionProvider, CommerceService configProvider) {
        return hi0.b_2.f(module.createRepository(sessionProvider, configProvider));
    }

    @Override
    public TopupPresenter get() {
        return provide(module, sessionProvider.get(), configProvider.get());
    }
}
