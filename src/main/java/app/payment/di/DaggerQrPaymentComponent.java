package app.payment.di;

import app.network.api.RideService;

import lorrerix.ApiComponent;

import inject.Provider;

import injectutil.CachedProvider;
import injectutil.NullChecks;

import network.NetworkModule;
import network.NetworkModuleFactory;

import subscriptions.CompositeDisposable;

import app.presentation.withdraw2.WithdrawView;

/**
 * Component whose getPresenter returns a WithdrawView; obtain it through builder(), which needs an
 * ApiComponent.
 */
public final class DaggerQrPaymentComponent {
    public static QrPaymentComponentBuilder builder() {
        return new QrPaymentComponentBuilder();
    }

    public static final class QrPaymentComponentBuilder {
        private PresenterFactory module;

        private NetworkModule networkModule;

        private ApiComponent appComponent;

        /**
         * PresenterFactory and NetworkModule default to new instances; appComponent has no
         * default, so build fails in checkBuilderRequirement unless setAppComponent ran first.
         */
        public QrPaymentComponent build() {
            if (module == null) {
                module = new PresenterFactory();
            }
            if (networkModule == null) {
                networkModule = new NetworkModule();
            }
            NullChecks.checkBuilderRequirement(appComponent, ApiComponent.class);
            return new QrPaymentComponentImpl(
                module,
                    networkModule,
                    appComponent);
        }

        private QrPaymentComponentBuilder() {
        }

        public QrPaymentComponentBuilder setAppComponent(ApiComponent appComponent) {
            // A null ApiComponent is rejected immediately instead of at build time.
            this.appComponent = NullChecks.checkNotNull(appComponent);
            return this;
        }
    }

    private static final class QrPaymentComponentImpl implements QrPaymentComponent {
        private final QrPaymentComponentImpl component = this;

        private Provider<CompositeDisposable> schedulerProvider;

        private Provider<RideService> sessionProvider;

        private Provider<WithdrawView> presenterProvider;

        /**
         * The presenter provider captures schedulerProvider and sessionProvider, so those two must
         * be assigned before it.
         */
        private void initialize(final PresenterFactory module, final NetworkModule networkModule,
                final ApiComponent appComponent) {
            // Wrapped in CachedProvider; QrClientProvider is not, so it queries appComponent on
            // every get().
            this.schedulerProvider = CachedProvider.wrap(NetworkModuleFactory.create(networkModule));
            this.sessionProvider = new QrClientProvider(appComponent);
            this.presenterProvider = CachedProvider.wrap(
                    QrPaymentPresenterProvider.create(module, schedulerProvider, sessionProvider));
        }

        private QrPaymentComponentImpl(PresenterFactory module,
            NetworkModule networkModule,
            ApiComponent appComponent) {

            initialize(module, networkModule, appComponent);

        }

        @Override
        public WithdrawView getPresenter() {
            return presenterProvider.get();
        }

        private static final class QrClientProvider implements Provider<RideService> {
            private final ApiComponent appComponent;

            QrClientProvider(ApiComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public RideService get() {
                // The RideService comes from getAddressApiHelper; a null fails here.
                return NullChecks.checkNotNullFromComponent(appComponent.getAddressApiHelper());
            }
        }
    }
}
