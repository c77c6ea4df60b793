/*
 * Wires a PharmaOrderPresenter from a default PharmaModule, a cached CompositeDisposable and the
 * parent's ImageApi, fetched through getMainAlertApi. sessionModule must supply the MainProvider
 * before build. initialize then creates the disposable provider, the uncached ImageApi bridge and
 * the cached presenter provider in that order, so DecoderFactory receives assigned providers.
 */
package app.di4;

import static dagger.internal.Preconditions.checkNotNull;
import static dagger.internal.Preconditions.checkNotNullFromComponent;
import static dagger.internal.Preconditions.checkBuilderRequirement;
import static dagger.internal.DoubleCheck.provider;

import app.api.services.ImageApi;
import app.di5.ConfigFactory;
import app.di5.DecoderFactory;
import app.di5.DisposableModule;
import app.di5.PharmaModule;
import io.reactivex.disposables.CompositeDisposable;
import javax.inject.Provider;
import fenvolix.PharmaOrderPresenter;

/**
 * Child container built on a MainProvider. It exposes one PharmaOrderPresenter.
 */
public final class ProfileComponent {

    public static ProfileComponentBuilder newBuilder() {
        return new ProfileComponentBuilder();
    }

    public static final class ProfileComponentBuilder {
        /**
         * Neither module has a setter, so build always default-constructs them.
         */
        private PharmaModule pharmaModule;
        private DisposableModule disposableModule;
        private MainProvider mainProvider;

        private ProfileComponentBuilder() {
        }

        /**
         * A null argument throws NullPointerException; skipping this call makes build throw
         * IllegalStateException.
         */
        public ProfileComponentBuilder sessionModule(MainProvider mainProvider) {
            this.mainProvider = checkNotNull(mainProvider);
            return this;
        }

        public StatementProvider build() {
            if (pharmaModule == null)
                pharmaModule = new PharmaModule();
            if (disposableModule == null)
                disposableModule = new DisposableModule();
            checkBuilderRequirement(mainProvider, MainProvider.class);
            return new ProfileComponentImpl(pharmaModule, disposableModule, mainProvider);
        }
    }

    private static final class ProfileComponentImpl implements StatementProvider {
        private final ProfileComponentImpl self = this;
        private Provider<CompositeDisposable> provideCompositeDisposableProvider;
        private Provider<ImageApi> imageApiProvider;
        private Provider<PharmaOrderPresenter> imageUploadViewProvider;

        /**
         * Uncached bridge: each get() calls getMainAlertApi again, which in AppComponent2 returns
         * its cached ImageApi. A null result throws NullPointerException.
         */
        private static final class ImageApiProvider implements Provider<ImageApi> {

            private final MainProvider mainProvider;

            ImageApiProvider(MainProvider mainProvider) {
                this.mainProvider = mainProvider;
            }

            @Override
            public ImageApi get() {
                return checkNotNullFromComponent(
                        mainProvider.getMainAlertApi());
            }
        }

        private ProfileComponentImpl(
                PharmaModule pharmaModuleParam, DisposableModule disposableModuleParam, MainProvider mainProviderParam) {

            initialize(pharmaModuleParam, disposableModuleParam, mainProviderParam);
        }

        private void initialize(
                final PharmaModule pharmaModuleParam,
                final DisposableModule disposableModuleParam,
                final MainProvider mainProviderParam) {

            this.provideCompositeDisposableProvider = provider(ConfigFactory.create(disposableModuleParam));
            this.imageApiProvider = new ImageApiProvider(mainProviderParam);
            // Must follow the two assignments above, since DecoderFactory receives both provider
            // fields.
            this.imageUploadViewProvider = provider(DecoderFactory.create(pharmaModuleParam, provideCompositeDisposableProvider, this.imageApiProvider));
        }

        @Override
        public PharmaOrderPresenter getStatementApi() {
            // The first call runs DecoderFactory through DoubleCheck; later calls return the same
            // presenter.
            return imageUploadViewProvider.get();
        }
    }
}
