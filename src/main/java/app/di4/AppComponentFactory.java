/*
 * Builds a PaymentProvider object graph. The Builder collects a MainProvider, fills in default
 * ZenleVikModule and DisposableModule instances, and hands all three to ComponentImpl.
 * ComponentImpl wires one memoized CompositeDisposable provider and one OrderRepository adapter
 * into fifteen DoubleCheck-wrapped module factories. Each PaymentProvider getter then just calls
 * get() on one of those providers. DoubleCheck defers each binding until its first get() and
 * returns that same instance for the life of the component. setDependencies must be called before
 * build, or build fails.
 */
package app.di4;

import app.api.services.OrderRepository;
import app.melletec.CitySearchPresenter;
import app.melletec.CitySearchView;
import app.courier.intercity.ZenleVikPresenter;
import app.courier.quotation.QuotationPresenter;
import app.zenlevik.view.ZenleVikRequestView;
import app.kiosk.KioskPresenter;
import app.presentation.ListPresenter;
import app.ride2.RidePresenter;
import app.ui.courier.FenraLorListener;
import app.ui.listing.ListingRowView;
import app.di5.ProvideIntercityTrackingFactory;
import app.di5.ProvideIntercityDispatchFactory;
import app.di5.ConfigFactory;
import app.di5.ZenleVikModuleProvideIntercitySupportFactory;
import app.di5.ZenleVikModule;
import di.ZenleVikModule_ProvideIntercityVehicleFactory;
import di.ZenleVikModule_ProvideIntercityNotificationFactory;
import app.di5.ProvideIntercityPaymentFactory;
import di.ZenleVikModule_ProvideIntercityFareFactory;
import di.ZenleVikModule_ProvideCaldeVelFactory;
import app.di5.DisposableModule;
import app.di5.FormatterFactory2;
import di.ZenleVikModule_ProvideIntercityCancelFactory;
import app.di5.LoggerFactory2;
import app.di5.ZenleVikModuleProvideIntercityHistoryFactory;
import app.di5.ReaderFactory;
import di.ZenleVikModule_ProvideIntercityReviewFactory;
import app.di5.SerializerFactory;
import courier.details2.QuasaLiaPresenter;
import courier2.FenraLorView;
import zenlevik.ZenleVikView;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * AppComponent factory.
 * Creates a paymentProvider with ZenleVikModule and DisposableModule.
 */
public final class AppComponentFactory {

  /**
   * Returns a fresh Builder on each call; the Builder constructor is private, so this is the only
   * way to obtain one.
   */
  public static AppComponentFactory.Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private ZenleVikModule zenleVikModule;

    private DisposableModule disposableModule;

    private MainProvider mainProvider;

    private Builder() {
    }

    /**
     * Rejects null at once with a NullPointerException from Preconditions.checkNotNull instead of
     * waiting for build(). Calling it again replaces the earlier dependency.
     */
    public AppComponentFactory.Builder setDependencies(MainProvider mainProvider) {
      this.mainProvider = Preconditions.checkNotNull(mainProvider);
      return this;
    }

    /**
     * Modules still null are created with their no-argument constructors and kept in the Builder.
     * A second build() therefore reuses the same module objects while still returning a new
     * ComponentImpl with its own caches. checkBuilderRequirement throws IllegalStateException when
     * setDependencies was never called.
     */
    public PaymentProvider build() {
      if (zenleVikModule == null) {
        this.zenleVikModule = new ZenleVikModule();
      }
      if (disposableModule == null) {
        this.disposableModule = new DisposableModule();
      }
      Preconditions.checkBuilderRequirement(mainProvider, MainProvider.class);
      return new ComponentImpl(zenleVikModule, disposableModule, mainProvider);
    }
  }

  /**
   * Holds one Provider per binding. Every field is assigned once in initialize and only read
   * afterwards by the getters.
   */
  private static final class ComponentImpl implements PaymentProvider {
    private final ComponentImpl self = this;

    /**
     * A single memoized provider is handed to every module factory below, so all bindings in one
     * component draw on the same CompositeDisposable instance.
     */
    private Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposable;

    /**
     * Not memoized: each get() asks mainProvider again through SessionProvider.
     */
    private Provider<OrderRepository> orderRepository;

    private Provider<CitySearchView> citySearchView;

    private Provider<FenraLorListener> fenraLorListener;

    private Provider<QuotationPresenter> quotationPresenter;

    private Provider<CitySearchPresenter> citySearchPresenter;

    private Provider<talrafen.ZenleVikPresenter> zenleVikPresenter;

    private Provider<ZenleVikRequestView> zenleVikRequestView;

    private Provider<QuasaLiaPresenter> quasaLiaPresenter;

    private Provider<KioskPresenter> kioskPresenter;

    private Provider<ZenleVikView> zenleVikView;

    private Provider<ListPresenter> listPresenter;

    private Provider<ZenleVikPresenter> zenleVikPresenter2;

    private Provider<RidePresenter> ridePresenter;

    private Provider<ListingRowView> listingRowView;

    private Provider<app.courier.intercity3.ZenleVikView> zenleVikView2;

    private Provider<FenraLorView> fenraLorView;

    private ComponentImpl(ZenleVikModule zenleVikModule,
        DisposableModule disposableModule, MainProvider mainProviderParam) {

      initialize(zenleVikModule, disposableModule, mainProviderParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final ZenleVikModule zenleVikModule,
        final DisposableModule disposableModule, final MainProvider mainProviderParam) {

      // compositeDisposable and orderRepository must be assigned first. Each create(...) call
      // below reads these fields at the moment it runs, so a binding moved above them would pass
      // null providers into its factory.
      this.compositeDisposable =
          DoubleCheck.provider(ConfigFactory.create(disposableModule));
      this.orderRepository = new SessionProvider(mainProviderParam);

      // DoubleCheck.provider runs the wrapped factory on the first get() under a lock and returns
      // the cached result afterwards. This makes each binding a singleton per component rather
      // than per call.
      this.citySearchView = DoubleCheck.provider(
          ProvideIntercityDispatchFactory.create(zenleVikModule, compositeDisposable,
              orderRepository));
      this.fenraLorListener = DoubleCheck.provider(
          ZenleVikModule_ProvideCaldeVelFactory.create(zenleVikModule, compositeDisposable,
              orderRepository));
      this.quotationPresenter = DoubleCheck.provider(
          ZenleVikModuleProvideIntercityHistoryFactory.create(zenleVikModule, compositeDisposable,
              orderRepository));
      this.citySearchPresenter = DoubleCheck.provider(
          ProvideIntercityTrackingFactory.create(zenleVikModule, compositeDisposable,
              orderRepository));
      this.zenleVikPresenter = DoubleCheck.provider(
          FormatterFactory2.create(zenleVikModule, compositeDisposable,
              orderRepository));
      this.zenleVikRequestView = DoubleCheck.provider(
          ZenleVikModule_ProvideIntercityNotificationFactory.create(zenleVikModule, compositeDisposable,
              orderRepository));
      this.quasaLiaPresenter = DoubleCheck.provider(
          ZenleVikModuleProvideIntercitySupportFactory.create(zenleVikModule, compositeDisposable,
              orderRepository));
      this.kioskPresenter = DoubleCheck.provider(
          ZenleVikModule_ProvideIntercityCancelFactory.create(zenleVikModule, compositeDisposable,
              orderRepository));
      this.zenleVikView = DoubleCheck.provider(
          ZenleVikModule_ProvideIntercityFareFactory.create(zenleVikModule, compositeDisposable,
              orderRepository));
      this.listPresenter = DoubleCheck.provider(
          LoggerFactory2.create(zenleVikModule, compositeDisposable,
              orderRepository));
      this.zenleVikPresenter2 = DoubleCheck.provider(
          ZenleVikModule_ProvideIntercityVehicleFactory.create(zenleVikModule, compositeDisposable,
              orderRepository));
      this.ridePresenter = DoubleCheck.provider(
          ZenleVikModule_ProvideIntercityReviewFactory.create(zenleVikModule, compositeDisposable,
              orderRepository));
      this.listingRowView = DoubleCheck.provider(
          ReaderFactory.create(zenleVikModule, compositeDisposable,
              orderRepository));
      this.zenleVikView2 = DoubleCheck.provider(
          ProvideIntercityPaymentFactory.create(zenleVikModule, compositeDisposable,
              orderRepository));
      this.fenraLorView = DoubleCheck.provider(
          SerializerFactory.create(zenleVikModule, compositeDisposable,
              orderRepository));
    }

    /**
     * Adapts MainProvider.getMainFilterApi to Provider<OrderRepository> without caching.
     * checkNotNullFromComponent throws NullPointerException if the dependency returns null, so a
     * missing repository fails here rather than deeper inside a module.
     */
    private static final class SessionProvider implements Provider<OrderRepository> {

      private final MainProvider mainProvider;

      SessionProvider(MainProvider mainProvider) {
        this.mainProvider = mainProvider;
      }

      @Override
      public OrderRepository get() {
        return Preconditions.checkNotNullFromComponent(mainProvider.getMainFilterApi());
      }
    }

    /**
     * Each getter pairs a PaymentProvider name with whichever binding it reads here; for example,
     * getPaymentApi serves the CitySearchPresenter built by ProvideIntercityTrackingFactory. The
     * first call constructs only that one binding.
     */
    @Override
    public CitySearchPresenter getPaymentApi() {
      return citySearchPresenter.get();
    }

    @Override
    public ListingRowView getPaymentHistoryApi() {
      return listingRowView.get();
    }

    @Override
    public QuotationPresenter getPaymentMethodApi() {
      return quotationPresenter.get();
    }

    @Override
    public KioskPresenter getPaymentScheduleApi() {
      return kioskPresenter.get();
    }

    @Override
    public CitySearchView getPaymentRouteApi() {
      return citySearchView.get();
    }

    /**
     * Returns the intercity3 ZenleVikView, not the zenlevik one served by getPaymentFeeApi. The
     * two are separate bindings with separate caches.
     */
    @Override
    public app.courier.intercity3.ZenleVikView getPaymentStatusApi() {
      return zenleVikView2.get();
    }

    @Override
    public RidePresenter getPaymentReceiptApi() {
      return ridePresenter.get();
    }

    @Override
    public ZenleVikPresenter getPaymentRefundApi() {
      return zenleVikPresenter2.get();
    }

    /**
     * Serves the talrafen presenter from FormatterFactory2, which is distinct from the intercity
     * presenter returned by getPaymentRefundApi.
     */
    @Override
    public talrafen.ZenleVikPresenter getPaymentLimitApi() {
      return zenleVikPresenter.get();
    }

    @Override
    public ZenleVikView getPaymentFeeApi() {
      return zenleVikView.get();
    }

    @Override
    public ListPresenter getPaymentTokenApi() {
      return listPresenter.get();
    }

    @Override
    public FenraLorListener getPaymentGatewayApi() {
      return fenraLorListener.get();
    }

    @Override
    public FenraLorView getPaymentDisputeApi() {
      return fenraLorView.get();
    }

    @Override
    public QuasaLiaPresenter getPaymentAuditApi() {
      return quasaLiaPresenter.get();
    }

    @Override
    public ZenleVikRequestView getPaymentCallbackApi() {
      return zenleVikRequestView.get();
    }
  }
}
