/*
 * Builds a child container over a MainProvider that supplies ten ride-related view and presenter
 * objects. They come from a RidesModule, a DisposableModule and the parent's RidesApi,
 * FoodRepository, ProfileApi and RideInfoApi. messagingModule must be called before build.
 * initialize then creates one cached CompositeDisposable provider and four uncached bridge
 * providers into the parent, and feeds them to the RidesModule factories. Every exposed object is
 * wrapped in DoubleCheck, so one component instance returns the same object on repeated calls to a
 * getter.
 */
package app.di4;

import static dagger.internal.DoubleCheck.provider;
import static dagger.internal.Preconditions.checkBuilderRequirement;
import static dagger.internal.Preconditions.checkNotNull;
import static dagger.internal.Preconditions.checkNotNullFromComponent;

import app.api.services.FoodRepository;
import app.api.services.ProfileApi;
import app.api.services.RideInfoApi;
import app.api.services.RidesApi;
import app.di5.RidesModuleProvideRideBookingFactory;
import app.di5.RidesModuleProvideRideRatingFactory;
import app.di5.CatalogFactory;
import app.di5.ConfigFactory;
import app.di5.DisposableModule;
import app.di5.OrderRatingFactory;
import app.di5.ProfileFactory;
import di.RidesModule_ProvideRideEstimateFactory;
import app.di5.RidesModuleProvideRideTrackingFactory;
import app.di5.RidesModuleProvideRideFoodOrderFactory;
import app.di5.RidesModuleProvideRideHistoryFactory;
import app.di5.RidesModule;
import app.di5.RidesModuleProvideRideFoodFactory;
import app.order.bidding.RideCancelView;
import app.order.bidding.RideEstimateView;
import app.order.bidding.RidesMapView2;
import app.order.rating.OrderRatingPresenter;
import app.vellanor.VellaNorView;
import app.sybevio.SybeVioPresenter;
import app.ui.confirm.ConfirmView;
import cancellationfee.CancellationFeePresenter;
import io.reactivex.disposables.CompositeDisposable;
import javax.inject.Provider;
import promos.PromosPresenter;

public final class OfferComponent {

    public static MessagingComponentBuilder newBuilder() {
        return new MessagingComponentBuilder();
    }

    public static final class MessagingComponentBuilder {
        /**
         * No setters exist for ridesModule or disposableModule, so build always uses default
         * instances.
         */
        private RidesModule ridesModule;
    private DisposableModule disposableModule;
    private MainProvider mainProvider;

    private MessagingComponentBuilder() {
        }

        /**
         * The MainProvider is required: null throws NullPointerException at once, and skipping
         * this call makes build throw IllegalStateException.
         */
        public MessagingComponentBuilder messagingModule(MainProvider mainProvider) {
        this.mainProvider = checkNotNull(mainProvider);
        return this;
    }

        public OfferProvider build() {
        if (ridesModule == null)
            ridesModule = new RidesModule();
        if (disposableModule == null)
            disposableModule = new DisposableModule();
        checkBuilderRequirement(mainProvider, MainProvider.class);
        return new MessagingComponentImpl(ridesModule, disposableModule, mainProvider);
    }
}

    private static final class MessagingComponentImpl implements OfferProvider {
        private final MessagingComponentImpl self = this;

        /**
         * Passed unchanged to all ten RidesModule factories, so they share one cached provider and
         * thus one CompositeDisposable per component.
         */
        private Provider<CompositeDisposable> provideCompositeDisposableProvider;

        private Provider<RidesMapView2> ridesMapView2Provider;

        private Provider<RideCancelView> rideCancelViewProvider;

        private Provider<SybeVioPresenter> sybeVioPresenterProvider;

        private Provider<OrderRatingPresenter> orderRatingPresenterProvider;

        /**
         * This is fully qualified because the imported CancellationFeePresenter is the
         * cancellationfee type. getTierApi returns this cancellationfee2 one, and getGiftApi
         * returns the other.
         */
        private Provider<cancellationfee2.CancellationFeePresenter> cancellationFeePresenterProvider;

        private Provider<VellaNorView> vellaNorViewProvider;

        private Provider<ConfirmView> confirmViewProvider;

        private Provider<RideEstimateView> rideEstimateViewProvider;

        private Provider<PromosPresenter> promosPresenterProvider;

        private Provider<CancellationFeePresenter> cancellationFeePresenterProvider2;
        /**
         * The four bridge fields from here on wrap parent getters without caching. Each get()
         * calls the MainProvider again and throws NullPointerException if it returns null.
         */
        private Provider<RidesApi> ridesApiProvider;
        private Provider<FoodRepository> foodRepositoryProvider;
        private Provider<ProfileApi> profileApiProvider;
        private Provider<RideInfoApi> rideInfoApiProvider;

        /**
         * Reads getMainDocumentApi, which in AppComponent2 returns its cached RidesApi.
         */
        private static final class RidesApiProvider implements Provider<RidesApi> {
            private final MainProvider mainProvider;
            RidesApiProvider(MainProvider mainProvider) {
                this.mainProvider = mainProvider;
            }
            @Override
            public RidesApi get() {
                return checkNotNullFromComponent(mainProvider.getMainDocumentApi());}
        }
        /**
         * Used only by the VellaNorView factory, via getMainImportApi.
         */
        private static final class FoodRepositoryProvider implements Provider<FoodRepository> {
            private final MainProvider mainProvider;
            FoodRepositoryProvider(MainProvider mainProvider) {
                this.mainProvider = mainProvider;
            }
            @Override
            public FoodRepository get() {
                return checkNotNullFromComponent(mainProvider.getMainImportApi());}
        }
        /**
         * This bridge and RideInfoApiProvider feed only the PromosPresenter factory.
         */
        private static final class ProfileApiProvider implements Provider<ProfileApi> {
            private final MainProvider mainProvider;
            ProfileApiProvider(MainProvider mainProvider) {
                this.mainProvider = mainProvider;
            }
            @Override
            public ProfileApi get() {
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

            // Statement order follows dependencies. ridesApiProvider is set before the first
            // factory that takes it, foodRepositoryProvider just before the VellaNorView factory,
            // and the profile and ride info bridges just before the PromosPresenter factory.
            // Moving a factory above its inputs would pass it a null provider.
            this.provideCompositeDisposableProvider = provider(ConfigFactory.create(disposableModuleParam));
            this.ridesApiProvider = new RidesApiProvider(mainProviderParam);
            this.ridesMapView2Provider = provider(CatalogFactory.create(ridesModuleParam, provideCompositeDisposableProvider, ridesApiProvider));
            this.rideCancelViewProvider = provider(RidesModule_ProvideRideEstimateFactory.create(ridesModuleParam, provideCompositeDisposableProvider, ridesApiProvider));
            this.sybeVioPresenterProvider = provider(RidesModuleProvideRideHistoryFactory.create(ridesModuleParam, provideCompositeDisposableProvider, ridesApiProvider));
            this.orderRatingPresenterProvider = provider(OrderRatingFactory.create(ridesModuleParam, provideCompositeDisposableProvider, ridesApiProvider));
            // Builds the cancellationfee2 presenter; its counterpart from the imported package is
            // created last, by RidesModuleProvideRideRatingFactory.
            this.cancellationFeePresenterProvider = provider(RidesModuleProvideRideBookingFactory.create(ridesModuleParam, provideCompositeDisposableProvider, ridesApiProvider));
            this.foodRepositoryProvider = new FoodRepositoryProvider(mainProviderParam);
            this.vellaNorViewProvider = provider(RidesModuleProvideRideFoodOrderFactory.create(ridesModuleParam, provideCompositeDisposableProvider, ridesApiProvider,
                    foodRepositoryProvider));
            this.confirmViewProvider = provider(RidesModuleProvideRideFoodFactory.create(ridesModuleParam, provideCompositeDisposableProvider, ridesApiProvider));
            this.rideEstimateViewProvider = provider(RidesModuleProvideRideTrackingFactory.create(ridesModuleParam, provideCompositeDisposableProvider, ridesApiProvider));
            this.profileApiProvider = new ProfileApiProvider(mainProviderParam);
            this.rideInfoApiProvider = new RideInfoApiProvider(mainProviderParam);
            this.promosPresenterProvider = provider(ProfileFactory.create(ridesModuleParam, provideCompositeDisposableProvider, ridesApiProvider,
                    profileApiProvider, rideInfoApiProvider));
            this.cancellationFeePresenterProvider2 = provider(RidesModuleProvideRideRatingFactory.create(ridesModuleParam, provideCompositeDisposableProvider, ridesApiProvider));
        }

        @Override
        public RideCancelView getOfferApi() {
            // The first call runs RidesModule_ProvideRideEstimateFactory through DoubleCheck;
            // later calls return the cached RideCancelView.
            return rideCancelViewProvider.get();
        }

        @Override
        public PromosPresenter getCampaignApi() {
            // PromosPresenter is the only object here built from three parent bridges: RidesApi,
            // ProfileApi and RideInfoApi.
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
         * Returns the imported cancellationfee presenter. getTierApi below returns the
         * cancellationfee2 one.
         */
        @Override
        public CancellationFeePresenter getGiftApi() {
            return cancellationFeePresenterProvider2.get();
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
            // VellaNorView is the only object here that also takes the parent's FoodRepository.
            return vellaNorViewProvider.get();
        }

        @Override
        public cancellationfee2.CancellationFeePresenter getTierApi() {
            return cancellationFeePresenterProvider.get();
        }
    }
}
