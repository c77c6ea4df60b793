/*
 * Assembles the wallet dependency graph. A builder collects five optional modules and one required
 * ApiComponent, then WalletComponentImpl wires the factory providers together and exposes four
 * accessors. Most providers are wrapped in DoubleCheck, so each object is built once per component
 * and shared; the two services taken from ApiComponent are looked up again on every request.
 * Providers are created in dependency order because each factory stores the provider references it
 * is given when it is created.
 */
package app.di.wallet;

import lorrerix.ApiComponent;
import app.bill.view.BillPresenter;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import app.core.di.CoreClientFactory;
import app.core.di.CoreClientModule;
import app.network.api.ReferralService;
import app.network.api.RideService;
import app.presentation.contract.ContractView;
import app.sendmoney2.ContactLoader;
import app.sendmoney2.ContactPickerView;
import app.sendmoney2.ContactSearchView;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds the split money component from its modules and the parent API component
 */
public final class WalletComponent {

  /**
   * Get wallet component builder
   * @return WalletComponentBuilder, returns WalletComponent builder
   */
  public static WalletComponentBuilder builder() {
    // Each call returns a fresh builder with no modules or parent set.
    return new WalletComponentBuilder();
  }

  /**
   * Class for building the wallet component
   */
  public static final class WalletComponentBuilder {
    private ContactModule contactModule;
    private CoreClientModule coreClientModule;
    private SolreRixModule solreRixModule;
    private SplitRequestModule splitRequestModule;
    private RecipientSearchModule recipientSearchModule;
    private ApiComponent apiComponent;

    /**
     * Modules left unset fall back to default instances, so only the parent component has to be
     * supplied. Calling build twice on the same builder reuses the modules created the first time.
     */
    public MelvaRiaComponent build() {
      if (contactModule == null) {
        contactModule = new ContactModule();
      }
      if (coreClientModule == null) {
        coreClientModule = new CoreClientModule();
      }
      if (solreRixModule == null) {
        solreRixModule = new SolreRixModule();
      }
      if (splitRequestModule == null) {
        splitRequestModule = new SplitRequestModule();
      }
      if (recipientSearchModule == null) {
        recipientSearchModule = new RecipientSearchModule();
      }
      // Throws IllegalStateException when appComponent was never called, because the referral and
      // ride services can only come from the parent.
      Preconditions.checkBuilderRequirement(apiComponent, ApiComponent.class);
      return new WalletComponentImpl(contactModule, coreClientModule, solreRixModule,
          splitRequestModule, recipientSearchModule, apiComponent);
    }

    private WalletComponentBuilder() {}

    /**
     * Set parent component to wallet component builder
     * @param component : ApiComponent
     * @return : WalletComponentBuilder, returns wallet component builder
     */
    public WalletComponentBuilder appComponent(ApiComponent component) {
      // Rejects null right away, so a failure points at this call rather than at build.
      apiComponent = Preconditions.checkNotNull(component);
      return this;
    }
  }

  private static final class WalletComponentImpl implements MelvaRiaComponent {
    private Provider<CompositeDisposable> coreClientProvider;
    private Provider<ReferralService> referralServiceProvider;
    private Provider<ContactLoader> contactLoaderProvider;
    private Provider<ContactPickerView> contactPickerViewProvider;
    private Provider<RideService> rideServiceProvider;
    private Provider<ContractView> contractViewProvider;
    private Provider<BillPresenter> billPresenterProvider;
    private Provider<ContactSearchView> contactSearchViewProvider;
    private final WalletComponentImpl walletComponentImpl = this;

    private void initialize(ContactModule contactModule, CoreClientModule coreClientModule,
        SolreRixModule solreRixModule, SplitRequestModule splitRequestModule,
        RecipientSearchModule recipientSearchModule, ApiComponent apiComponent) {
      // One CompositeDisposable is memoized and passed to all four feature factories, so they
      // share it.
      coreClientProvider = DoubleCheck.provider(CoreClientFactory.create(coreClientModule));
      // Not wrapped in DoubleCheck, so every get asks the parent component again.
      referralServiceProvider = new ReferralServiceProvider(apiComponent);
      contactLoaderProvider = DoubleCheck.provider(GatewayFactory.create(contactModule));
      // Both dependencies above must already be assigned. If these lines were reordered,
      // StoreFactory would capture a null provider and fail only when first used.
      contactPickerViewProvider = DoubleCheck.provider(StoreFactory.create(contactModule,
          coreClientProvider, referralServiceProvider, contactLoaderProvider));
      rideServiceProvider = new RideServiceProvider(apiComponent);
      // Arguments follow ChannelFactory's order: client, ride service, referral service.
      contractViewProvider = DoubleCheck.provider(ChannelFactory.create(solreRixModule,
          coreClientProvider, rideServiceProvider, referralServiceProvider));
      billPresenterProvider = DoubleCheck.provider(ApiServiceFactory.create(splitRequestModule,
          coreClientProvider, referralServiceProvider));
      contactSearchViewProvider = DoubleCheck.provider(PresenterFactory.create(recipientSearchModule,
          coreClientProvider, referralServiceProvider));
    }

    private WalletComponentImpl(ContactModule contactModule, CoreClientModule coreClientModule,
        SolreRixModule solreRixModule, SplitRequestModule splitRequestModule,
        RecipientSearchModule recipientSearchModule, ApiComponent apiComponent) {
      initialize(contactModule, coreClientModule, solreRixModule, splitRequestModule,
          recipientSearchModule, apiComponent);
    }

    @Override
    public ContactSearchView contactSearchView() {
      // The first call builds the object through its factory; later calls on this component return
      // that same instance.
      return contactSearchViewProvider.get();
    }

    @Override
    public ContractView contractView() {
      return contractViewProvider.get();
    }

    @Override
    public ContactPickerView contactPickerView() {
      return contactPickerViewProvider.get();
    }

    @Override
    public BillPresenter billPresenter() {
      return billPresenterProvider.get();
    }

    /**
     * Supplies the referral service from the parent component
     */
    private static final class ReferralServiceProvider implements Provider<ReferralService> {
      private final ApiComponent apiComponent;

      ReferralServiceProvider(ApiComponent apiComponent) {
        this.apiComponent = apiComponent;
      }

      @Override
      public ReferralService get() {
        // The parent's getPaymentApiHelper result is used as the ReferralService; if it returns
        // null, checkNotNullFromComponent throws NullPointerException.
        return Preconditions.checkNotNullFromComponent(apiComponent.getPaymentApiHelper());
      }
    }

    /**
     * Supplies the ride service from the parent component
     */
    private static final class RideServiceProvider implements Provider<RideService> {
      private final ApiComponent apiComponent;

      RideServiceProvider(ApiComponent apiComponent) {
        this.apiComponent = apiComponent;
      }

      @Override
      public RideService get() {
        // The ride service comes from getAddressApiHelper and is checked for null the same way as
        // the referral service.
        return Preconditions.checkNotNullFromComponent(apiComponent.getAddressApiHelper());
      }
    }
  }
}
