/*
 * Builds a TopupPresenter graph with Dagger: the builder needs an ApiComponent, fills in default
 * modules, and hands all three to PresenterImpl. PresenterImpl wires three providers in order: a
 * cached CompositeDisposable from the TransactionModelFactory, an uncached CommerceService fetched
 * from the ApiComponent, and a cached PresenterFactory that combines both with RepositoryFactory.
 * Because the presenter provider is wrapped in DoubleCheck, getRepository returns the same
 * TopupPresenter for the life of one built component.
 */
package app.di3;

import app.factory3.TransactionModelFactory;
import app.factory3.TransactionModelProviderFactory;
import app.network.api.CommerceService;
import app.topup.presenter2.TopupPresenter;
import lorrerix.ApiComponent;

public final class PresenterComponent {

    public static ComponentBuilder builder() {
        return new ComponentBuilder();
    }

    public static final class ComponentBuilder {
        private RepositoryFactory module;
        private TransactionModelFactory networkModule;
        private ApiComponent dependencies;

        /**
         * Creates a fresh module for each of module and networkModule that is still null, then
         * throws IllegalStateException if setDependencies was never called.
         */
        public RepositoryProvider build() {
            if (module == null) {
                this.module = new RepositoryFactory();
            }
            if (networkModule == null) {
                this.networkModule = new TransactionModelFactory();
            }
            dagger.internal.Preconditions.checkBuilderRequirement(dependencies, ApiComponent.class);
            return new PresenterImpl(module, networkModule, dependencies);
        }

        private ComponentBuilder() {}

        /**
         * Rejects null at once with NullPointerException, so build only fails on a dependency that
         * was never set.
         */
        public ComponentBuilder setDependencies(ApiComponent deps) {
            this.dependencies = dagger.internal.Preconditions.checkNotNull(deps);
            return this;
        }
    }

    private static final class PresenterImpl implements RepositoryProvider {
        private final PresenterImpl self = this;
        /**
         * Memoized, so every consumer in this component shares one CompositeDisposable.
         */
        private javax.inject.Provider<io.reactivex.rxjava3.disposables.CompositeDisposable> repositoryProvider;
        private javax.inject.Provider<CommerceService> configProvider;
        private javax.inject.Provider<TopupPresenter> presenterProvider;

        /**
         * The order matters: PresenterFactory.create captures the current provider references, so
         * repositoryProvider and configProvider must be assigned first or the factory would hold
         * nulls.
         */
        private void initialize(RepositoryFactory module, TransactionModelFactory networkModule, ApiComponent dependencies) {
            this.repositoryProvider = dagger.internal.DoubleCheck.provider(TransactionModelProviderFactory.create(networkModule));
            this.configProvider = new ResponseProvider(dependencies);
            this.presenterProvider = dagger.internal.DoubleCheck.provider(PresenterFactory.create(module, repositoryProvider, configProvider));
        }

        private PresenterImpl(RepositoryFactory module, TransactionModelFactory networkModule, ApiComponent dependencies) {
            initialize(module, networkModule, dependencies);
        }

        @Override
        public TopupPresenter getRepository() {
            return presenterProvider.get();
        }

        /**
         * Not cached; each get asks the ApiComponent again and throws NullPointerException if it
         * returns null.
         */
        private static final class ResponseProvider implements javax.inject.Provider<CommerceService> {
            private final ApiComponent component;

            ResponseProvider(ApiComponent component) {
                this.component = component;
            }

            @Override
            public CommerceService get() {
                return dagger.internal.Preconditions.checkNotNullFromComponent(component.getPublicApiHelper());
            }
        }
    }
}
