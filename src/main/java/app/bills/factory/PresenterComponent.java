package app.bills.factory;

import app.factory3.TransactionModelFactory;
import app.factory3.TransactionModelProviderFactory;
import app.network.api.CommerceService;
import app.network.api.RideService;
import app.wallet.transfer.TransferPresenter;
import lorrerix.ApiComponent;

/**
 * Assembles a BillPresenterProvider from two factory modules created here and an ApiComponent that
 * the caller supplies.
 */
public final class PresenterComponent {
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private BillPresenterFactory presenterModule;

    private TransactionModelFactory dependencyModule;

    private ApiComponent appModule;

    private Builder() {
    }

    /**
     * The two factory modules have no setters, so build always creates fresh ones. Only the
     * ApiComponent comes from the caller, and it has no default.
     */
    public BillPresenterProvider build() {
      if (presenterModule == null) {
        this.presenterModule = new BillPresenterFactory();
      }
      if (dependencyModule == null) {
        this.dependencyModule = new TransactionModelFactory();
      }
      dagger.internal.Preconditions.a(appModule, ApiComponent.class);
      return new PresenterComponentImpl(presenterModule, dependencyModule, appModule);
    }

    public Builder setModule(ApiComponent appModule) {
      this.appModule = dagger.internal.Preconditions.b(appModule);
      return this;
    }
  }

  private static final class PresenterComponentImpl implements BillPresenterProvider {
    private final PresenterComponentImpl component = this;

    private ck0.a_2<TransferPresenter> presenterProvider;

    private ck0.a_2<io.reactivex.rxjava3.disposables.CompositeDisposable> configProvider;

    private ck0.a_2<RideService> infoProvider;

    private ck0.a_2<CommerceService> iconProvider;

    private PresenterComponentImpl(BillPresenterFactory presenterModule,
        TransactionModelFactory dependencyModule, ApiComponent appModule) {

      initialize(presenterModule, dependencyModule, appModule);
    }

    /**
     * The three dependency providers must be assigned before PresenterFactory.create captures
     * them. Reordering these steps would hand it null fields.
     */
    private void initialize(final BillPresenterFactory presenterModule,
        final TransactionModelFactory dependencyModule, final ApiComponent appModule) {
      this.configProvider =
          hi0.a_2.a(TransactionModelProviderFactory.create(dependencyModule));
      this.infoProvider = new InfoProvider(appModule);
      this.iconProvider = new IconProvider(appModule);
      this.presenterProvider =
          hi0.a_2.a(PresenterFactory.create(presenterModule, configProvider, infoProvider, iconProvider));
    }

    @Override
    public TransferPresenter getPresenter() {
      return presenterProvider.get();
    }

    /**
     * Calls module.getAddressApiHelper() on every get and caches nothing in this class.
     */
    private static final class InfoProvider implements ck0.a_2<RideService> {
      private final ApiComponent module;

      InfoProvider(ApiComponent module) {
        this.module = module;
      }

      @Override
      public RideService get() {
        return dagger.internal.Preconditions.e(module.getAddressApiHelper());
      }
    }

    /**
     * Calls module.getPublicApiHelper() on every get and caches nothing in this class.
     */
    private static final class IconProvider implements ck0.a_2<CommerceService> {
      private final ApiComponent module;

      IconProvider(ApiComponent module) {
        this.module = module;
      }

      @Override
      public CommerceService get() {
        return dagger.internal.Preconditions.e(module.getPublicApiHelper());
      }
    }
  }
}
