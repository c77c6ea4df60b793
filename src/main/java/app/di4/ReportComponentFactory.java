/*
 * Builds a WalletProvider whose six getters each return a per-component singleton from
 * ParcelModule. The Builder requires a MainProvider and supplies default ParcelModule and
 * DisposableModule instances. ComponentImpl passes one memoized CompositeDisposable provider and a
 * ParcelApi adapter over MainProvider.getMainSurveyApi into every module factory. Each binding is
 * wrapped in DoubleCheck, so it is created on the first getter call and reused afterwards.
 */
package app.di4;

import app.api.services.ParcelApi;
import app.parcel.transit.ParcelTransitPresenter;
import parcel.history.ParcelHistoryPresenter;
import app.parcel.transit2.TransitInfoView;
import app.mvp.base2.Presenter;
import parcel2.OnTransitPresenter;
import parcel.category.CategoryPresenterContract;
import app.di5.ConfigFactory;
import app.di5.DisposableModule;
import app.di5.FormatterFactory;
import app.di5.MapperFactory;
import app.di5.ProvideParcelLabelStoreFactory;
import app.di5.ProvideParcelPickupStoreFactory;
import app.di5.ParcelModule;
import app.di5.ProvideParcelPricingStoreFactory;
import app.di5.ProvideParcelHistoryStoreFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * ReportComponent factory.
 * Creates a walletProvider with ParcelModule and DisposableModule.
 */
public final class ReportComponentFactory {

  public static ReportComponentFactory.Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private ParcelModule parcelModule;

    private DisposableModule disposableModule;

    private MainProvider mainProvider;

    private Builder() {
    }

    /**
     * Fails fast with NullPointerException on null. Without this call, build() throws
     * IllegalStateException from checkBuilderRequirement.
     */
    public ReportComponentFactory.Builder setDependencies(MainProvider mainProvider) {
      this.mainProvider = Preconditions.checkNotNull(mainProvider);
      return this;
    }

    /**
     * Default modules are stored back into the Builder. Repeated build() calls therefore share
     * module objects but not the cached bindings, since each ComponentImpl has its own DoubleCheck
     * providers.
     */
    public WalletProvider build() {
      if (parcelModule == null) {
        this.parcelModule = new ParcelModule();
      }
      if (disposableModule == null) {
        this.disposableModule = new DisposableModule();
      }
      Preconditions.checkBuilderRequirement(mainProvider, MainProvider.class);
      return new ComponentImpl(parcelModule, disposableModule, mainProvider);
    }
  }

  private static final class ComponentImpl implements WalletProvider {
    private final ComponentImpl self = this;

    /**
     * One memoized instance per component, shared by all six parcel bindings.
     */
    private Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposable;

    private Provider<ParcelApi> parcelApi;

    private Provider<ParcelTransitPresenter> parcelTransitPresenter;

    private Provider<ParcelHistoryPresenter> parcelHistoryPresenter;

    private Provider<TransitInfoView> transitInfoView;

    private Provider<Presenter> presenter;

    private Provider<OnTransitPresenter> onTransitPresenter;

    private Provider<CategoryPresenterContract> categoryPresenterContract;

    private ComponentImpl(ParcelModule parcelModule, DisposableModule disposableModule,
        MainProvider mainProviderParam) {

      initialize(parcelModule, disposableModule, mainProviderParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final ParcelModule parcelModule,
        final DisposableModule disposableModule, final MainProvider mainProviderParam) {

      // Both of these providers must exist before the factory calls below, which read the fields
      // at the moment they are passed.
      this.compositeDisposable =
          DoubleCheck.provider(ConfigFactory.create(disposableModule));
      this.parcelApi = new ConfigProvider(mainProviderParam);

      // Bindings are paired by factory, not by name: ProvideParcelPricingStoreFactory feeds
      // parcelTransitPresenter, which getWalletTransferApi later returns.
      this.parcelTransitPresenter = DoubleCheck.provider(
          ProvideParcelPricingStoreFactory.create(parcelModule, compositeDisposable,
              parcelApi));
      this.parcelHistoryPresenter = DoubleCheck.provider(
          ProvideParcelPickupStoreFactory.create(parcelModule, compositeDisposable,
              parcelApi));
      this.transitInfoView = DoubleCheck.provider(
          FormatterFactory.create(parcelModule, compositeDisposable,
              parcelApi));
      this.presenter = DoubleCheck.provider(
          ProvideParcelHistoryStoreFactory.create(parcelModule, compositeDisposable,
              parcelApi));
      this.onTransitPresenter = DoubleCheck.provider(
          ProvideParcelLabelStoreFactory.create(parcelModule, compositeDisposable,
              parcelApi));
      this.categoryPresenterContract = DoubleCheck.provider(
          MapperFactory.create(parcelModule, compositeDisposable,
              parcelApi));
    }

    /**
     * Uncached bridge from getMainSurveyApi to Provider<ParcelApi>. A null result raises
     * NullPointerException through checkNotNullFromComponent, and this happens on every get().
     */
    private static final class ConfigProvider implements Provider<ParcelApi> {

      private final MainProvider mainProvider;

      ConfigProvider(MainProvider mainProvider) {
        this.mainProvider = mainProvider;
      }

      @Override
      public ParcelApi get() {
        return Preconditions.checkNotNullFromComponent(mainProvider.getMainSurveyApi());
      }
    }

    /**
     * The getters differ only in which provider they read. For example, getWalletBalanceApi
     * returns the MapperFactory binding and getWalletSecurityApi returns the
     * ProvideParcelHistoryStoreFactory one.
     */
    @Override
    public CategoryPresenterContract getWalletBalanceApi() {
      return categoryPresenterContract.get();
    }

    @Override
    public OnTransitPresenter getWalletHistoryApi() {
      return onTransitPresenter.get();
    }

    @Override
    public ParcelHistoryPresenter getWalletLimitApi() {
      return parcelHistoryPresenter.get();
    }

    @Override
    public TransitInfoView getWalletCardApi() {
      return transitInfoView.get();
    }

    @Override
    public ParcelTransitPresenter getWalletTransferApi() {
      return parcelTransitPresenter.get();
    }

    @Override
    public Presenter getWalletSecurityApi() {
      return presenter.get();
    }
  }
}
