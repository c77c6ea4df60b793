/*
 * Builds a child container that yields one ParcelUriPresenter. ProcessorFactory makes it from a
 * default PlusModule, a cached CompositeDisposable and two parent objects: the AppRepository from
 * getMainCacheApi and the ConfigApi from getMainProfileApi. searchModule must provide the
 * MainProvider before build. initialize assigns the three input providers before the presenter
 * provider that takes them, and the presenter is cached, so getReportApi returns one object per
 * component.
 */
package app.di4;

import static dagger.internal.DoubleCheck.provider;
import static dagger.internal.Preconditions.checkBuilderRequirement;
import static dagger.internal.Preconditions.checkNotNull;
import static dagger.internal.Preconditions.checkNotNullFromComponent;

import app.api.services.AppRepository;
import app.api.services.ConfigApi;
import app.di5.ConfigFactory;
import app.di5.DisposableModule;
import app.di5.PlusModule;
import app.di5.ProcessorFactory;
import app.parcel.view.ParcelUriPresenter;
import io.reactivex.disposables.CompositeDisposable;
import javax.inject.Provider;

public final class SearchComponent {

    public static SearchComponentBuilder newBuilder() {
        return new SearchComponentBuilder();
    }

    public static final class SearchComponentBuilder {
        /**
         * Neither module has a setter; build always constructs defaults for both.
         */
        private PlusModule plusModule;
        private DisposableModule disposableModule;
        private MainProvider mainProvider;

        private SearchComponentBuilder() {
        }

        /**
         * A null argument throws NullPointerException; if this is never called, build throws
         * IllegalStateException.
         */
        public SearchComponentBuilder searchModule(MainProvider mainProvider) {
            this.mainProvider = checkNotNull(mainProvider);
            return this;
        }

        public ReportProvider build() {
            if (plusModule == null)
                plusModule = new PlusModule();
            if (disposableModule == null)
                disposableModule = new DisposableModule();
            checkBuilderRequirement(mainProvider, MainProvider.class);
            return new SearchComponentImpl(plusModule, disposableModule, mainProvider);
        }
    }

    private static final class SearchComponentImpl implements ReportProvider {
        private final SearchComponentImpl self = this;
        private Provider<CompositeDisposable> provideCompositeDisposableProvider;
        private Provider<AppRepository> appRepositoryProvider;
        private Provider<ConfigApi> configApiProvider;
        private Provider<ParcelUriPresenter> parcelUriPresenterProvider;

        /**
         * Uncached bridge to getMainCacheApi: each get() asks the parent again, and a null from
         * the parent throws NullPointerException.
         */
        private static final class AppRepositoryProvider implements Provider<AppRepository> {

            private final MainProvider mainProvider;

            AppRepositoryProvider(MainProvider mainProvider) {
                this.mainProvider = mainProvider;
            }

            @Override
            public AppRepository get() {
                return checkNotNullFromComponent(
                        mainProvider.getMainCacheApi());
            }
        }

        /**
         * Same pattern for ConfigApi through getMainProfileApi, which AppComponent2 serves from
         * its cached ConfigApi provider.
         */
        private static final class ConfigApiProvider implements Provider<ConfigApi> {

            private final MainProvider mainProvider;

            ConfigApiProvider(MainProvider mainProvider) {
                this.mainProvider = mainProvider;
            }

            @Override
            public ConfigApi get() {
                return checkNotNullFromComponent(
                        mainProvider.getMainProfileApi());
            }
        }

        private SearchComponentImpl(
                PlusModule plusModuleParam, DisposableModule disposableModuleParam, MainProvider mainProviderParam) {

            initialize(plusModuleParam, disposableModuleParam, mainProviderParam);
        }

        private void initialize(
                final PlusModule plusModuleParam,
                final DisposableModule disposableModuleParam,
                final MainProvider mainProviderParam) {

            this.provideCompositeDisposableProvider = provider(ConfigFactory.create(disposableModuleParam));
            this.appRepositoryProvider = new AppRepositoryProvider(mainProviderParam);
            this.configApiProvider = new ConfigApiProvider(mainProviderParam);
            // Both bridges and the disposable provider are assigned above, so ProcessorFactory
            // does not receive a null provider field.
            this.parcelUriPresenterProvider = provider(ProcessorFactory.create(plusModuleParam, provideCompositeDisposableProvider,
                    appRepositoryProvider, configApiProvider));
        }

        @Override
        public ParcelUriPresenter getReportApi() {
            // The first call builds the presenter through DoubleCheck; later calls return the same
            // one.
            return parcelUriPresenterProvider.get();
        }
    }
}
