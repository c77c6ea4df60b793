/*
 * Builds a TransferProvider whose seventeen getters each return a lazily created, per-component
 * singleton from FoodModule. The Builder takes a MainProvider and supplies default FoodModule and
 * DisposableModule instances. ComponentImpl feeds every module factory one memoized
 * CompositeDisposable provider and a FoodRepository adapter over MainProvider.getMainImportApi.
 * The pocketDealsPresenter binding also needs ProfileApi and RideInfoApi adapters over
 * getMainLinksApi and getMainRoutingApi, so those are created just before it. setDependencies must
 * be called before build.
 */
package app.di4;

import app.api.services.FoodRepository;
import app.api.services.ProfileApi;
import app.api.services.RideInfoApi;
import app.contracts.RideActionPresenter;
import app.food.restaurant.RestaurantPresenter;
import app.food.view.FoodListView;
import app.food2.FoodCollectionPresenter;
import app.food2.FoodMessagePresenter;
import app.order.details.OrderDetailsPresenter;
import app.order.view.OrderDetailsListener;
import app.order2.OrderPaymentPresenter;
import app.parcel.ui.ParcelDetailPresenter;
import app.pocket.PocketDealsPresenter;
import app.restaurant.list.RestaurantListPresenter;
import app.restaurant.view.OrderItemView;
import app.restaurant.view.OrderListView;
import app.review.StringPresenter;
import app.di5.ConfigFactory;
import app.di5.ConverterFactory;
import di.FoodModule_ProvideFoodAddressStoreFactory;
import app.di5.DisposableModule;
import app.di5.EncryptionFactory;
import app.di5.ProvideFoodDeliveryStoreFactory;
import app.di5.FoodModule;
import app.di5.ProvideFoodReviewStoreFactory;
import app.di5.ImageLoaderFactory;
import app.di5.MapperFactory2;
import app.di5.NetworkClientFactory;
import di.FoodModule_ProvideFoodPaymentStoreFactory;
import di.FoodModule_ProvideFoodCartSyncStoreFactory;
import app.di5.ParserFactory2;
import app.di5.ProvideFoodProfileStoreFactory;
import app.di5.ProvideFoodOrderStoreFactory;
import di.FoodModule_ProvideFoodRestaurantStoreFactory;
import app.di5.ProvideFoodTrackingStoreFactory;
import app.di5.ThrottleFactory;
import app.di5.TransformFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import food2.FoodView;
import food3.RestaurantView;
import javax.inject.Provider;

/**
 * TransferComponent factory.
 * Creates a transferProvider with FoodModule and DisposableModule.
 */
public final class TransferComponentFactory {

  public static TransferComponentFactory.Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private FoodModule foodModule;

    private DisposableModule disposableModule;

    private MainProvider mainProvider;

    private Builder() {
    }

    /**
     * Throws NullPointerException immediately on null. This is the only way to set mainProvider,
     * and build() requires it.
     */
    public TransferComponentFactory.Builder setDependencies(MainProvider mainProvider) {
      this.mainProvider = Preconditions.checkNotNull(mainProvider);
      return this;
    }

    /**
     * Modules left null are created here and kept in the Builder, so a second build() shares them.
     * The CompositeDisposable and every cached binding belong to the new ComponentImpl alone.
     */
    public TransferProvider build() {
      if (foodModule == null) {
        this.foodModule = new FoodModule();
      }
      if (disposableModule == null) {
        this.disposableModule = new DisposableModule();
      }
      Preconditions.checkBuilderRequirement(mainProvider, MainProvider.class);
      return new ComponentImpl(foodModule, disposableModule, mainProvider);
    }
  }

  private static final class ComponentImpl implements TransferProvider {
    private final ComponentImpl self = this;

    /**
     * One memoized instance per component, passed to all seventeen factories.
     */
    private Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposable;

    /**
     * Not memoized: each get() goes back to getMainImportApi through TokenProvider.
     */
    private Provider<FoodRepository> foodRepository;

    private Provider<RestaurantView> restaurantView;

    private Provider<FoodListView> foodListView;

    private Provider<OrderPaymentPresenter> orderPaymentPresenter;

    private Provider<app.food.restaurant3.RestaurantPresenter> restaurantPresenter;

    private Provider<RestaurantListPresenter> restaurantListPresenter;

    private Provider<OrderDetailsListener> orderDetailsListener;

    private Provider<FoodView> foodView;

    private Provider<RestaurantPresenter> restaurantPresenter2;

    /**
     * Holds the ParcelDetailPresenter built by FoodModule_ProvideFoodAddressStoreFactory;
     * getTransferDisputeApi serves it.
     */
    private Provider<ParcelDetailPresenter> createParcelView;

    private Provider<FoodCollectionPresenter> foodCollectionPresenter;

    private Provider<OrderListView> orderListView;

    private Provider<OrderItemView> orderItemView;

    private Provider<RideActionPresenter> rideActionPresenter;

    private Provider<StringPresenter> stringPresenter;

    private Provider<OrderDetailsPresenter> orderDetailsPresenter;

    /**
     * These two unmemoized adapters feed only the pocketDealsPresenter factory.
     */
    private Provider<ProfileApi> profileApi;

    private Provider<RideInfoApi> rideInfoApi;

    private Provider<PocketDealsPresenter> pocketDealsPresenter;

    private Provider<FoodMessagePresenter> foodMessagePresenter;

    private ComponentImpl(FoodModule foodModule, DisposableModule disposableModule,
        MainProvider mainProviderParam) {

      initialize(foodModule, disposableModule, mainProviderParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final FoodModule foodModule, final DisposableModule disposableModule,
        final MainProvider mainProviderParam) {

      // compositeDisposable and foodRepository are set first because every create(...) below reads
      // these fields when it runs; a null field at that point would reach the factory as a null
      // provider.
      this.compositeDisposable =
          DoubleCheck.provider(ConfigFactory.create(disposableModule));
      this.foodRepository = new TokenProvider(mainProviderParam);

      // DoubleCheck wraps each factory so that its first get() builds the object under a lock, and
      // later calls return the cached one.
      this.restaurantView = DoubleCheck.provider(
          ProvideFoodOrderStoreFactory.create(foodModule, compositeDisposable,
              foodRepository));
      this.foodListView = DoubleCheck.provider(
          EncryptionFactory.create(foodModule, compositeDisposable,
              foodRepository));
      this.orderPaymentPresenter = DoubleCheck.provider(
          ThrottleFactory.create(foodModule, compositeDisposable,
              foodRepository));
      this.restaurantPresenter = DoubleCheck.provider(
          NetworkClientFactory.create(foodModule, compositeDisposable,
              foodRepository));
      this.restaurantListPresenter = DoubleCheck.provider(
          ImageLoaderFactory.create(foodModule, compositeDisposable,
              foodRepository));
      this.orderDetailsListener = DoubleCheck.provider(
          TransformFactory.create(foodModule, compositeDisposable,
              foodRepository));
      this.foodView = DoubleCheck.provider(
          ProvideFoodReviewStoreFactory.create(foodModule, compositeDisposable,
              foodRepository));
      this.restaurantPresenter2 = DoubleCheck.provider(
          MapperFactory2.create(foodModule, compositeDisposable,
              foodRepository));
      this.createParcelView = DoubleCheck.provider(
          FoodModule_ProvideFoodAddressStoreFactory.create(foodModule, compositeDisposable,
              foodRepository));
      this.foodCollectionPresenter = DoubleCheck.provider(
          ProvideFoodDeliveryStoreFactory.create(foodModule, compositeDisposable,
              foodRepository));
      this.orderListView = DoubleCheck.provider(
          FoodModule_ProvideFoodCartSyncStoreFactory.create(foodModule, compositeDisposable,
              foodRepository));
      this.orderItemView = DoubleCheck.provider(
          ConverterFactory.create(foodModule, compositeDisposable,
              foodRepository));
      this.rideActionPresenter = DoubleCheck.provider(
          FoodModule_ProvideFoodRestaurantStoreFactory.create(foodModule, compositeDisposable,
              foodRepository));
      this.stringPresenter = DoubleCheck.provider(
          ProvideFoodTrackingStoreFactory.create(foodModule, compositeDisposable,
              foodRepository));
      this.orderDetailsPresenter = DoubleCheck.provider(
          FoodModule_ProvideFoodPaymentStoreFactory.create(foodModule, compositeDisposable,
              foodRepository));
      // Assigned here, next to the only binding that uses them. They must still precede that
      // binding, because create reads the fields when called.
      this.profileApi = new UserProvider(mainProviderParam);
      this.rideInfoApi = new ConfigProvider(mainProviderParam);
      // This binding takes five inputs. If profileApi or rideInfoApi were assigned after this
      // line, the factory would receive null providers.
      this.pocketDealsPresenter = DoubleCheck.provider(
          ProvideFoodProfileStoreFactory.create(foodModule, compositeDisposable,
              foodRepository, profileApi, rideInfoApi));
      this.foodMessagePresenter = DoubleCheck.provider(
          ParserFactory2.create(foodModule, compositeDisposable,
              foodRepository));
    }

    /**
     * Bridges getMainImportApi to Provider<FoodRepository>. checkNotNullFromComponent turns a null
     * result into a NullPointerException on every get().
     */
    private static final class TokenProvider implements Provider<FoodRepository> {

      private final MainProvider mainProvider;

      TokenProvider(MainProvider mainProvider) {
        this.mainProvider = mainProvider;
      }

      @Override
      public FoodRepository get() {
        return Preconditions.checkNotNullFromComponent(mainProvider.getMainImportApi());
      }
    }

    /**
     * Bridges getMainRoutingApi to Provider<RideInfoApi>. There is no caching here, and a null
     * result throws NullPointerException.
     */
    private static final class ConfigProvider implements Provider<RideInfoApi> {

      private final MainProvider mainProvider;

      ConfigProvider(MainProvider mainProvider) {
        this.mainProvider = mainProvider;
      }

      @Override
      public RideInfoApi get() {
        return Preconditions.checkNotNullFromComponent(mainProvider.getMainRoutingApi());
      }
    }

    /**
     * Bridges getMainLinksApi to Provider<ProfileApi>. Each get() calls it again and throws
     * NullPointerException if the result is null.
     */
    private static final class UserProvider implements Provider<ProfileApi> {

      private final MainProvider mainProvider;

      UserProvider(MainProvider mainProvider) {
        this.mainProvider = mainProvider;
      }

      @Override
      public ProfileApi get() {
        return Preconditions.checkNotNullFromComponent(mainProvider.getMainLinksApi());
      }
    }

    /**
     * Each getter reads one memoized provider. For example, getTransferApi returns the
     * RestaurantListPresenter from ImageLoaderFactory, built on the first call and reused
     * afterwards.
     */
    @Override
    public RestaurantListPresenter getTransferApi() {
      return restaurantListPresenter.get();
    }

    @Override
    public OrderDetailsListener getTransferHistoryApi() {
      return orderDetailsListener.get();
    }

    @Override
    public OrderListView getTransferFeeApi() {
      return orderListView.get();
    }

    @Override
    public OrderItemView getTransferLimitApi() {
      return orderItemView.get();
    }

    @Override
    public OrderPaymentPresenter getTransferRouteApi() {
      return orderPaymentPresenter.get();
    }

    @Override
    public FoodMessagePresenter getTransferStatusApi() {
      return foodMessagePresenter.get();
    }

    /**
     * Returns the app.food.restaurant presenter from MapperFactory2. It is a different type and
     * binding from the app.food.restaurant3 presenter served by getTransferRecipientApi.
     */
    @Override
    public RestaurantPresenter getTransferScheduleApi() {
      return restaurantPresenter2.get();
    }

    @Override
    public FoodView getTransferReceiptApi() {
      return foodView.get();
    }

    @Override
    public app.food.restaurant3.RestaurantPresenter getTransferRecipientApi() {
      return restaurantPresenter.get();
    }

    @Override
    public RestaurantView getTransferCurrencyApi() {
      return restaurantView.get();
    }

    @Override
    public StringPresenter getTransferRefundApi() {
      return stringPresenter.get();
    }

    @Override
    public FoodListView getTransferGatewayApi() {
      return foodListView.get();
    }

    @Override
    public ParcelDetailPresenter getTransferDisputeApi() {
      return createParcelView.get();
    }

    @Override
    public RideActionPresenter getTransferAuditApi() {
      return rideActionPresenter.get();
    }

    @Override
    public FoodCollectionPresenter getTransferCallbackApi() {
      return foodCollectionPresenter.get();
    }

    @Override
    public OrderDetailsPresenter getTransferTokenApi() {
      return orderDetailsPresenter.get();
    }

    /**
     * The first call also triggers the profileApi and rideInfoApi adapters if the module factory
     * reads them. Later calls return the cached PocketDealsPresenter.
     */
    @Override
    public PocketDealsPresenter getTransferConfigApi() {
      return pocketDealsPresenter.get();
    }
  }
}
