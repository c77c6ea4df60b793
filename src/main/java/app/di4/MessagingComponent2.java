package app.di4;

import static injectutil.NullChecks.checkNotNull;
import static injectutil.NullChecks.checkNotNullFromComponent;
import static injectutil.NullChecks.requireNonNull;
import static injectutil.ProviderCaching.cache;

import app.api.services.FoodRepository;
import app.api.services.ProfileApi;
import app.api.services.RideInfoApi;
import app.api.services.RidesApi;
import app.di5.CancellationFeePresenter2Factory;
import app.di5.CancellationFeePresenterFactory;
import app.di5.CatalogFactory;
import app.di5.ConfigFactory;
import app.di5.DisposableModule;
import app.di5.OrderRatingFactory;
import app.di5.ProfileFactory;
import app.di5.RideCancelViewFactory;
import app.di5.RideEstimateViewFactory;
import app.di5.VellaNorViewFactory;
import app.di5.SybeVioPresenterFactory;
import app.di5.RidesModule;
import app.di5.ServiceFactory4;
import app.order.bidding.RideCancelView;
import app.order.bidding.RideEstimateView;
import app.order.bidding.RidesMapView2;
import app.order.rating.OrderRatingPresenter;
import app.vellanor.VellaNorView;
import app.sybevio.SybeVioPresenter;
import app.ui.confirm.ConfirmView;
import cancellationfee.CancellationFeePresenter;
import disposable.CompositeDisposable;
import inject.Provider;
import promos.PromosPresenter;

/**
 * Child container exposing ten ride-related views and presenters. Each one receives the same
 * disposable provider and the parent's RidesApi.
 */
public final class MessagingComponent2 {

    public static MessagingComponentBuilder newBuilder() {
        return new MessagingComponentBuilder();
    }

    /**
     * Only the MainProvider can be set. Both modules always get new default instances in build().
     */
    public static final class MessagingComponentBuilder {
        private RidesModule ridesModule;
    private DisposableModule disposableModule;
    private MainProvider mainProvider;

    private MessagingComponentBuilder() {
        }

        public MessagingComponentBuilder messagingModule(MainProvider mainProvider) {
        this.mainProvider = checkNotNull(mainProvider);
        return this;
    }

        public OfferProvider build() {
        if (ridesModule == null)
            ridesModule = new RidesModule();
        if (disposableModule == null)
            disposableModule = new DisposableModule();
        requireNonNull(mainProvider, MainProvider.class);
        return new MessagingComponentImpl(ridesModule, disposableModule, mainProvider);
    }
}

    private static final class MessagingComponentImpl implements OfferProvider {
        private final MessagingComponentImpl self = this;

        private Provider<CompositeDisposable> provideCompositeDisposableProvider;

        private Provider<RidesMapView2> ridesMapView2Provider;

        private Provider<RideCancelView> rideCancelViewProvider;

        private Provider<SybeVioPresenter> sybeVioPresenterProvider;

        private Provider<OrderRatingPresenter> orderRatingPresenterProvider;

        /**
         * This is fully qualified because the imported CancellationFeePresenter is the
         * cancellationfee type. getGiftApi returns this app.cancellationfee2 one, and getTierApi
         * returns the other.
         */
        private Provider<app.cancellationfee2.CancellationFeePresenter> cancellationFeePresenterProvider;

        private Provider<VellaNorView> vellaNorViewProvider;

        private Provider<ConfirmView> confirmViewProvider;

        private Provider<RideEstimateView> rideEstimateViewProvider;

        private Provider<PromosPresenter> promosPresenterProvider;

        private Provider<CancellationFeePresenter> cancellationFeePresenterProvider2;
        private Provider<RidesApi> ridesApiProvider;
        private Provider<FoodRepository> foodRepositoryProvider;
        private Provider<ProfileApi> profileApiProvider;
        private Provider<RideInfoApi> rideInfoApiProvider;

        /**
         * The four bridges below read the parent on every get() and are not wrapped in cache. Each
         * one checks the parent's result with checkNotNullFromComponent.
         */
        private static final class RidesApiProvider implements Provider<RidesApi> {
            private final MainProvider mainProvider;
            RidesApiProvider(MainProvider mainProvider) {
                this.mainProvider = mainProvider;
            }
            @Override
            public RidesApi get() {
                // getMainDocumentApi is the parent getter that returns RidesApi.
                return checkNotNullFromComponent(mainProvider.getMainDocumentApi());}
        }
        private static final class FoodRepositoryProvider implements Provider<FoodRepository> {
            private final MainProvider mainProvider;
            FoodRepositoryProvider(MainProvider mainProvider) {
                this.mainProvider = mainProvider;
            }
            @Override
            public FoodRepository get() {
                // getMainImportApi is the parent getter that returns FoodRepository.
                return checkNotNullFromComponent(mainProvider.getMainImportApi());}
        }
        private static final class ProfileApiProvider implements Provider<ProfileApi> {
            private final MainProvider mainProvider;
            ProfileApiProvider(MainProvider mainProvider) {
                this.mainProvider = mainProvider;
            }
            @Override
            public ProfileApi get() {
                // getMainLinksApi is the parent getter that returns ProfileApi.
                return checkNotNullFromComponent(mainProvider.getMainLinksApi());}
        }
        private static final class RideInfoApiProvider implements Provider<RideInfoApi> {
            private final MainProvider mainProvider;
            RideInfoApiProvider(MainProvider mainProvider) {
                this.mainProvider = mainProvider;
            }
            @Override
            public RideInfoApi get() {
                return checkNotNullFromComponent(mainProvider.getMainRoutingApi());}
        }

        private MessagingComponentImpl(
                RidesModule ridesModuleParam,
                DisposableModule disposableModuleParam,
                MainProvider mainProviderParam) {
            initialize(ridesModuleParam, disposableModuleParam, mainProviderParam);
        }

        private void initialize(
                final RidesModule ridesModuleParam,
                final DisposableModule disposableModuleParam,
                final MainProvider mainProviderParam) {

            // The disposable provider comes first because every factory in this method takes it.
            this.provideCompositeDisposableProvider = cache(ConfigFactory.create(disposableModuleParam));
            // This must be set before the first factory below, since all ten of them take
            // ridesApiProvider.
            this.ridesApiProvider = new RidesApiProvider(mainProviderParam);
            this.ridesMapView2Provider = cache(CatalogFactory.create(ridesModuleParam, provideCompositeDisposableProvider, ridesApiProvider));
            this.rideCancelViewProvider = cache(RideCancelViewFactory.create(ridesModuleParam, provideCompositeDisposableProvider, ridesApiProvider));
            this.sybeVioPresenterProvider = cache(SybeVioPresenterFactory.create(ridesModuleParam, provideCompositeDisposableProvider, ridesApiProvider));
            this.orderRatingPresenterProvider = cache(OrderRatingFactory.create(ridesModuleParam, provideCompositeDisposableProvider, ridesApiProvider));
            this.cancellationFeePresenterProvider = cache(CancellationFeePresenter2Factory.create(ridesModuleParam, provideCompositeDisposableProvider, ridesApiProvider));
            // This is assigned just before the rider profile factory, which is its only consumer.
            this.foodRepositoryProvider = new FoodRepositoryProvider(mainProviderParam);
            this.vellaNorViewProvider = cache(VellaNorViewFactory.create(ridesModuleParam, provideCompositeDisposableProvider, ridesApiProvider,
                    foodRepositoryProvider));
            this.confirmViewProvider = cache(ServiceFactory4.create(ridesModuleParam, provideCompositeDisposableProvider, ridesApiProvider));
            this.rideEstimateViewProvider = cache(RideEstimateViewFactory.create(ridesModuleParam, provideCompositeDisposableProvider, ridesApiProvider));
            // Both bridges must exist before the promos factory, which takes them after the rides
            // API: profile API first, then ride info.
            this.profileApiProvider = new ProfileApiProvider(mainProviderParam);
            this.rideInfoApiProvider = new RideInfoApiProvider(mainProviderParam);
            this.promosPresenterProvider = cache(ProfileFactory.create(ridesModuleParam, provideCompositeDisposableProvider, ridesApiProvider,
                    profileApiProvider, rideInfoApiProvider));
            this.cancellationFeePresenterProvider2 = cache(CancellationFeePresenterFactory.create(ridesModuleParam, provideCompositeDisposableProvider, ridesApiProvider));
        }

        @Override
        public RideCancelView getOfferApi() {
            return rideCancelViewProvider.get();
        }

        @Override
        public PromosPresenter getCampaignApi() {
            return promosPresenterProvider.get();
        }

        @Override
        public SybeVioPresenter getVoucherApi() {
            return sybeVioPresenterProvider.get();
        }

        @Override
        public RideEstimateView getCashbackApi() {
            return rideEstimateViewProvider.get();
        }

        /**
         * Returns the app.cancellationfee2 presenter. getTierApi below returns the imported
         * cancellationfee one.
         */
        @Override
        public app.cancellationfee2.CancellationFeePresenter getGiftApi() {
            return cancellationFeePresenterProvider.get();
        }

        @Override
        public ConfirmView getCouponApi() {
            return confirmViewProvider.get();
        }

        @Override
        public OrderRatingPresenter getRewardApi() {
            return orderRatingPresenterProvider.get();
        }

        @Override
        public RidesMapView2 getPointsApi() {
            return ridesMapView2Provider.get();
        }

        @Override
        public VellaNorView getBadgeApi() {
            return vellaNorViewProvider.get();
        }

        @Override
        public CancellationFeePresenter getTierApi() {
            return cancellationFeePresenterProvider2.get();
        }
    }
}
