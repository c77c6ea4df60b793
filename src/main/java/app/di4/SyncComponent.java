/*
 * Builds a child container exposing three PocketModule objects: an OrderActionCallback that needs
 * only the cached CompositeDisposable, a TextInputListener that also takes the parent's
 * AppRepository, and a PocketWalletPresenter that also takes the parent's RideInfoApi. syncModule
 * must supply the MainProvider before build. initialize creates each input provider before the
 * factory that reads it. All three results are DoubleCheck-cached, so each getter returns one
 * object per component.
 */
package app.di4;

import static dagger.internal.Preconditions.checkNotNull;
import static dagger.internal.Preconditions.checkNotNullFromComponent;
import static dagger.internal.Preconditions.checkBuilderRequirement;
import static dagger.internal.DoubleCheck.provider;

import app.api.services.AppRepository;
import app.api.services.RideInfoApi;
import app.di5.ConfigFactory;
import app.di5.DisposableModule;
import di.PocketModule_ProvidePocketWalletFactory;
import di.PocketModule_ProvidePocketLedgerFactory;
import app.di5.PocketModule;
import di.PocketModule_ProvidePocketTransferFactory;
import io.reactivex.disposables.CompositeDisposable;
import javax.inject.Provider;
import ui.contract.PocketWalletPresenter;
import app.order.action.OrderActionCallback;
import app.map.callbacks.TextInputListener;

public final class SyncComponent {

    public static SyncComponentBuilder newBuilder() {
        return new SyncComponentBuilder();
    }

    public static final class SyncComponentBuilder {
        /**
         * Neither module has a setter, so build always default-constructs them.
         */
        private PocketModule pocketModule;
        private DisposableModule disposableModule;
        private MainProvider mainProvider;

        private SyncComponentBuilder() {
        }

        /**
         * A null argument throws NullPointerException; if this is never called, build throws
         * IllegalStateException.
         */
        public SyncComponentBuilder syncModule(MainProvider mainProvider) {
            this.mainProvider = checkNotNull(mainProvider);
            return this;
        }

        public CardProvider build() {
            if (pocketModule == null)
                pocketModule = new PocketModule();
            if (disposableModule == null)
                disposableModule = new DisposableModule();
            checkBuilderRequirement(mainProvider, MainProvider.class);
            return new SyncComponentImpl(pocketModule, disposableModule, mainProvider);
        }
    }

    private static final class SyncComponentImpl implements CardProvider {
        private final SyncComponentImpl self = this;
        /**
         * The only exposed provider here that takes nothing from the parent MainProvider.
         */
        private Provider<OrderActionCallback> getCardApiProvider;
        private Provider<CompositeDisposable> provideCompositeDisposableProvider;
        private Provider<AppRepository> appRepositoryProvider;
        private Provider<TextInputListener> textInputListenerProvider;
        private Provider<RideInfoApi> rideInfoApiProvider;
        private Provider<PocketWalletPresenter> messageViewProvider;

        /**
         * Uncached bridge to getMainCacheApi: each get() asks the parent again and throws
         * NullPointerException on a null result.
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
         * Same pattern for RideInfoApi through getMainRoutingApi.
         */
        private static final class RideInfoApiProvider implements Provider<RideInfoApi> {

            private final MainProvider mainProvider;

            RideInfoApiProvider(MainProvider mainProvider) {
                this.mainProvider = mainProvider;
            }

            @Override
            public RideInfoApi get() {
                return checkNotNullFromComponent(
                        mainProvider.getMainRoutingApi());
            }
        }

        private SyncComponentImpl(
                PocketModule pocketModuleParam, DisposableModule disposableModuleParam, MainProvider mainProviderParam) {

            initialize(pocketModuleParam, disposableModuleParam, mainProviderParam);
        }

        private void initialize(
                final PocketModule pocketModuleParam,
                final DisposableModule disposableModuleParam,
                final MainProvider mainProviderParam) {

            // The disposable provider comes first because all three PocketModule factories take
            // it; each bridge is then assigned just before the one factory that uses it.
            this.provideCompositeDisposableProvider = provider(ConfigFactory.create(disposableModuleParam));
            this.getCardApiProvider = provider(PocketModule_ProvidePocketLedgerFactory.create(pocketModuleParam, provideCompositeDisposableProvider));
            this.appRepositoryProvider = new AppRepositoryProvider(mainProviderParam);
            this.textInputListenerProvider = provider(PocketModule_ProvidePocketTransferFactory.create(pocketModuleParam, provideCompositeDisposableProvider,
                    appRepositoryProvider));
            this.rideInfoApiProvider = new RideInfoApiProvider(mainProviderParam);
            this.messageViewProvider = provider(PocketModule_ProvidePocketWalletFactory.create(pocketModuleParam, provideCompositeDisposableProvider,
                    rideInfoApiProvider));
        }

        @Override
        public OrderActionCallback getCardApi() {
            // The first call runs PocketModule_ProvidePocketLedgerFactory through DoubleCheck;
            // later calls return the same OrderActionCallback.
            return getCardApiProvider.get();
        }

        @Override
        public TextInputListener getCardLimitApi() {
            return textInputListenerProvider.get();
        }

        @Override
        public PocketWalletPresenter getCardStatusApi() {
            return messageViewProvider.get();
        }
    }
}
