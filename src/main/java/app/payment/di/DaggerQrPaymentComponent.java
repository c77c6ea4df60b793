/*
 * Builds the object graph that yields a WithdrawView presenter. The builder collects a
 * PresenterFactory, a CoreClientModule and a required ApiComponent, then hands them to the
 * implementation. Its initialize wires a cached CompositeDisposable from the core module, an
 * uncached RideService read from the ApiComponent, and a cached presenter built from both. Each
 * built component therefore returns the same presenter from every getPresenter call.
 */
package app.payment.di;

import app.network.api.RideService;

import lorrerix.ApiComponent;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import app.core.di.CoreClientModule;
import app.core.di.CoreClientFactory;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import app.presentation.withdraw2.WithdrawView;

public final class DaggerQrPaymentComponent {
    public static QrPaymentComponentBuilder builder() {
        return new QrPaymentComponentBuilder();
    }

    public static final class QrPaymentComponentBuilder {
        private PresenterFactory module;

        private CoreClientModule networkModule;

        private ApiComponent appComponent;

        /**
         * PresenterFactory and CoreClientModule default to new instances; appComponent has no
         * default, so build fails in checkBuilderRequirement unless setAppComponent ran first.
         */
        public PresenterProvider build() {
            if (module == null) {
                module = new PresenterFactory();
            }
            if (networkModule == null) {
                networkModule = new CoreClientModule();
            }
            Preconditions.checkBuilderRequirement(appComponent, ApiComponent.class);
            // Argument order must match the implementation constructor: presenter module, core
            // module, then the API component.
            return new QrPaymentComponentImpl(
                module,
                    networkModule,
                    appComponent);
        }

        private QrPaymentComponentBuilder() {
        }

        public QrPaymentComponentBuilder appComponent(ApiComponent appComponent) {
            // Null is rejected here at once, so build never sees a null passed through this
            // method.
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }

    private static final class QrPaymentComponentImpl implements PresenterProvider {
        private final QrPaymentComponentImpl component = this;

        private Provider<CompositeDisposable> schedulerProvider;

        private Provider<RideService> sessionProvider;

        private Provider<WithdrawView> presenterProvider;

        private void initialize(final PresenterFactory module, final CoreClientModule networkModule,
                final ApiComponent appComponent) {
            // DoubleCheck caches the first CompositeDisposable, so every consumer within this
            // component shares one instance.
            this.schedulerProvider = DoubleCheck.provider(CoreClientFactory.create(networkModule));
            this.sessionProvider = new QrClientProvider(appComponent);
            // Must run after the two assignments above, because create captures the provider
            // references as they are now; the presenter is cached, so its factory runs once per
            // component.
            this.presenterProvider = DoubleCheck.provider(
                    QrPaymentPresenterProvider.create(module, schedulerProvider, sessionProvider));
        }

        private QrPaymentComponentImpl(PresenterFactory module,
            CoreClientModule networkModule,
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
                // Throws if the ApiComponent returns null; this provider does not cache, so it is
                // asked again whenever the presenter factory runs.
                return Preconditions.checkNotNullFromComponent(appComponent.getAddressApiHelper());
            }
        }
    }
}
