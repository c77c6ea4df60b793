/*
 * Dagger component that builds a TransferPresenter from an ApiComponent. The builder must receive
 * appComponent before build, and it creates both modules itself. The implementation wires scoped
 * providers so one CompositeDisposable and one TransferPresenter exist per component instance. The
 * CommerceService and SdkSession are read from the ApiComponent when that presenter is first
 * created.
 */
package app.topup.presenter;

import lorrerix.ApiComponent;

import app.factory3.TransactionModelFactory;
import app.network.api.CommerceService;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import app.sdksession.SdkSession;

import transfer2.TransferPresenter;

public final class PresenterComponent {
    public static PresenterComponent.Builder builder() {
        return new PresenterComponent.Builder();
    }

    public static final class Builder {
        private PresenterFactory presentationModule;
        private TransactionModelFactory networkModule;
        private ApiComponent dependencies;

        private Builder() {
        }

        public PresenterComponent.Builder appComponent(ApiComponent module) {
            // Rejects null immediately with NullPointerException rather than waiting for build.
            this.dependencies = Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * appComponent is the only setter, so both module fields are always created here. A
         * missing appComponent makes checkBuilderRequirement throw IllegalStateException.
         */
        public PresenterHolder build() {
            if (this.presentationModule == null) {
                this.presentationModule = new PresenterFactory();
            }

            if (this.networkModule == null) {
                this.networkModule = new TransactionModelFactory();
            }

            Preconditions.checkBuilderRequirement(this.dependencies, ApiComponent.class);
            return new PresenterComponent.PresenterComponentImpl(this.presentationModule, this.networkModule, this.dependencies);
        }
    }

    private static final class PresenterComponentImpl implements PresenterHolder {
        private final PresenterComponent.PresenterComponentImpl self = this;
        private Provider<CompositeDisposable> interactorProvider;
        private Provider<CommerceService> serviceProvider;
        private Provider<SdkSession> modelProvider;
        private Provider<TransferPresenter> presenterProvider;

        private PresenterComponentImpl(PresenterFactory presentationModuleParam, TransactionModelFactory networkModuleParam, ApiComponent dependenciesParam) {
            this.initialize(presentationModuleParam, networkModuleParam, dependenciesParam);
        }

        private void initialize(PresenterFactory presentationModuleParam, TransactionModelFactory networkModuleParam, ApiComponent dependenciesParam) {
            // DoubleCheck caches the first result, so every consumer in this component shares one
            // CompositeDisposable.
            this.interactorProvider = DoubleCheck.provider(networkModuleParam::create);
            this.serviceProvider = new PresenterComponent.PresenterComponentImpl.ServiceProvider(dependenciesParam);
            this.modelProvider = new PresenterComponent.PresenterComponentImpl.ModelProvider(dependenciesParam);
            // Wrapping in DoubleCheck makes getPresenter return the same TransferPresenter on
            // every call. The service and session providers are therefore queried only when that
            // presenter is first built.
            this.presenterProvider = DoubleCheck.provider(PresenterFactory2.create(presentationModuleParam, this.interactorProvider, this.serviceProvider, this.modelProvider));
        }

        @Override
        public TransferPresenter getPresenter() {
            return this.presenterProvider.get();
        }

        private static final class ModelProvider implements Provider<SdkSession> {
            private final ApiComponent dependencies;

            ModelProvider(ApiComponent dependenciesParam) {
                this.dependencies = dependenciesParam;
            }

            @Override
            public SdkSession get() {
                // Throws NullPointerException if the ApiComponent returns null for this
                // dependency.
                return Preconditions.checkNotNullFromComponent(this.dependencies.getPharmaApiHelper());
            }
        }

        private static final class ServiceProvider implements Provider<CommerceService> {
            private final ApiComponent dependencies;

            ServiceProvider(ApiComponent dependenciesParam) {
                this.dependencies = dependenciesParam;
            }

            @Override
            public CommerceService get() {
                // Same null check as ModelProvider, applied to the CommerceService.
                return Preconditions.checkNotNullFromComponent(this.dependencies.getPublicApiHelper());
            }
        }
    }
}
