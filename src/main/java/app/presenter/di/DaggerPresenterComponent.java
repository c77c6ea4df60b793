/*
 * Builds the object graph that yields a ConfirmPresenter. The builder collects a
 * MakePaymentPresenterFactory, a CoreClientModule and a required ApiComponent, and the
 * implementation wires them in initialize: a cached CompositeDisposable from the core module, an
 * uncached CardService read from the ApiComponent's getOrderApiHelper, and a cached presenter
 * built from both. Each built component therefore hands back the same ConfirmPresenter on every
 * getPresenter call.
 */
package app.presenter.di;

import app.network.api.CardService;

import lorrerix.ApiComponent;

import app.payment.confirm.ConfirmPresenter;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import app.core.di.CoreClientModule;
import app.core.di.CoreClientFactory;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

public final class DaggerPresenterComponent {
    public static PresenterComponentBuilder builder() {
        return new PresenterComponentBuilder();
    }

    public static final class PresenterComponentBuilder {
        private MakePaymentPresenterFactory module;

        private CoreClientModule networkModule;

        private ApiComponent appComponent;

        /**
         * The presenter factory and CoreClientModule default to fresh instances, while appComponent
         * has no default; build fails in checkBuilderRequirement unless setAppComponent was
         * called.
         */
        public PresenterProvider build() {
            if (module == null) {
                module = new MakePaymentPresenterFactory();
            }
            if (networkModule == null) {
                networkModule = new CoreClientModule();
            }
            Preconditions.checkBuilderRequirement(appComponent, ApiComponent.class);
            // Argument order must match the implementation constructor: presenter factory, core
            // module, then the API component.
            return new PresenterComponentImpl(
                module,
                    networkModule,
                    appComponent);
        }

        private PresenterComponentBuilder() {
        }

        public PresenterComponentBuilder appComponent(ApiComponent appComponent) {
            // Null is rejected immediately, so build never receives a null passed through this
            // method.
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }

    private static final class PresenterComponentImpl implements PresenterProvider {
        private final PresenterComponentImpl component = this;

        private Provider<CompositeDisposable> schedulerProvider;

        private Provider<CardService> dependencyProvider;

        private Provider<ConfirmPresenter> presenterProvider;

        private void initialize(final MakePaymentPresenterFactory module,
            final CoreClientModule networkModule,
            final ApiComponent appComponent) {
            // DoubleCheck memoizes the CompositeDisposable, so the presenter and any other
            // consumer in this component share one instance.
            this.schedulerProvider = DoubleCheck.provider(CoreClientFactory.create(networkModule));
            this.dependencyProvider = new ClientProvider(appComponent);
            // Must follow the two assignments above, since create captures those provider
            // references as they are at this point; caching the presenter means its factory runs
            // once per component.
            this.presenterProvider = DoubleCheck.provider(PresenterProvider2.create(module, schedulerProvider, dependencyProvider));
        }

        private PresenterComponentImpl(MakePaymentPresenterFactory module,
            CoreClientModule networkModule,
            ApiComponent appComponent) {

            initialize(module, networkModule, appComponent);

        }

        @Override
        public ConfirmPresenter getPresenter() {
            return presenterProvider.get();
        }

        private static final class ClientProvider implements Provider<CardService> {
            private final ApiComponent appComponent;

            ClientProvider(ApiComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public CardService get() {
                // Throws if the ApiComponent returns null; this provider keeps nothing, so the
                // lookup repeats whenever the presenter factory runs.
                return Preconditions.checkNotNullFromComponent(appComponent.getOrderApiHelper());
            }
        }
    }
}
