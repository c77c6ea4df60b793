/*
 * Builds a child dependency container that produces a WebViewCallback, an ItemSelectionListener
 * and a ShopOrderStore from a ShopModule, a DisposableModule and a required MainProvider.
 * newBuilder returns the builder, analyticsModule supplies the MainProvider, and build creates
 * AnalyticsComponentImpl, whose initialize wires the providers in dependency order. The
 * AppRepository and OrderApi come from the MainProvider on each request. The three exposed objects
 * and the CompositeDisposable are cached through DoubleCheck, so one component hands out a single
 * instance of each.
 */
package app.di4;

import static dagger.internal.DoubleCheck.provider;
import static dagger.internal.Preconditions.checkBuilderRequirement;
import static dagger.internal.Preconditions.checkNotNull;
import static dagger.internal.Preconditions.checkNotNullFromComponent;

import app.api.services.AppRepository;
import app.api.services.OrderApi;
import app.di5.ConfigFactory;
import app.di5.DisposableModule;
import app.di5.ShopModule;
import app.di5.SyncFactory;
import app.di5.ValidatorFactory;
import app.di5.WebViewCallbackFactory;
import app.location3.WebViewCallback;
import app.ui.sheet.ItemSelectionListener;
import io.reactivex.disposables.CompositeDisposable;
import javax.inject.Provider;
import shoporder.ShopOrderStore;

public final class AnalyticsComponent {

    public static AnalyticsComponentBuilder newBuilder() {
        return new AnalyticsComponentBuilder();
    }

    public static final class AnalyticsComponentBuilder {
        /**
         * No setter exists for the two module fields, so build always creates default instances;
         * only mainProvider has to come from the caller.
         */
        private ShopModule shopModule;
        private DisposableModule disposableModule;
        private MainProvider mainProvider;

        private AnalyticsComponentBuilder() {
        }

        /**
         * A null argument throws NullPointerException from checkNotNull here, so the error shows
         * up at this call rather than later inside build.
         */
        public AnalyticsComponentBuilder analyticsModule(MainProvider mainProvider) {
            this.mainProvider = checkNotNull(mainProvider);
            return this;
        }

        public InsuranceProvider build() {
            if (shopModule == null)
                shopModule = new ShopModule();
            if (disposableModule == null)
                disposableModule = new DisposableModule();
            // Throws IllegalStateException when analyticsModule was never called, so no component
            // is created without its parent MainProvider.
            checkBuilderRequirement(mainProvider, MainProvider.class);
            return new AnalyticsComponentImpl(shopModule, disposableModule, mainProvider);
        }
    }

    private static final class AnalyticsComponentImpl implements InsuranceProvider {
        private final AnalyticsComponentImpl self = this;
        /**
         * All three factories receive this same cached provider, so any CompositeDisposable they
         * take from it is one instance per component.
         */
        private Provider<CompositeDisposable> provideCompositeDisposableProvider;
        private Provider<AppRepository> appRepositoryProvider;
        private Provider<WebViewCallback> insuranceApiProvider;
        private Provider<OrderApi> orderApiProvider;
        private Provider<ItemSelectionListener> insurancePolicyApiProvider;
        private Provider<ShopOrderStore> insuranceClaimApiProvider;

        /**
         * Bridges to the parent's getMainCacheApi without caching, so each get() asks the
         * MainProvider again and any reuse depends on the parent; a null result throws
         * NullPointerException through checkNotNullFromComponent.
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
         * Works like AppRepositoryProvider but reads getMainFeedApi.
         */
        private static final class OrderApiProvider implements Provider<OrderApi> {

            private final MainProvider mainProvider;

            OrderApiProvider(MainProvider mainProvider) {
                this.mainProvider = mainProvider;
            }

            @Override
            public OrderApi get() {
                return checkNotNullFromComponent(
                        mainProvider.getMainFeedApi());
            }
        }

        private AnalyticsComponentImpl(
                ShopModule shopModuleParam, DisposableModule disposableModuleParam, MainProvider mainProviderParam) {

            initialize(shopModuleParam, disposableModuleParam, mainProviderParam);
        }

        private void initialize(
                final ShopModule shopModuleParam,
                final DisposableModule disposableModuleParam,
                final MainProvider mainProviderParam) {

            // A provider field must be assigned before it is passed to a factory, or that factory
            // would receive null. For that reason the CompositeDisposable and AppRepository
            // providers come before the WebViewCallback provider, and orderApiProvider comes
            // before the last two.
            this.provideCompositeDisposableProvider = provider(ConfigFactory.create(disposableModuleParam));
            this.appRepositoryProvider = new AppRepositoryProvider(mainProviderParam);
            this.insuranceApiProvider = provider(WebViewCallbackFactory.create(shopModuleParam,
                    provideCompositeDisposableProvider, appRepositoryProvider));
            this.orderApiProvider = new OrderApiProvider(mainProviderParam);
            this.insurancePolicyApiProvider = provider(ValidatorFactory.create(shopModuleParam, provideCompositeDisposableProvider,
                    orderApiProvider));
            this.insuranceClaimApiProvider = provider(SyncFactory.create(shopModuleParam, provideCompositeDisposableProvider,
                    this.orderApiProvider));
        }

        @Override
        public WebViewCallback getInsuranceApi() {
            // The first call runs WebViewCallbackFactory through DoubleCheck; later calls on this
            // component return that same object.
            return insuranceApiProvider.get();
        }

        @Override
        public ShopOrderStore getInsuranceClaimApi() {
            return insuranceClaimApiProvider.get();
        }

        @Override
        public ItemSelectionListener getInsurancePolicyApi() {
            return insurancePolicyApiProvider.get();
        }
    }
}
