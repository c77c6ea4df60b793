/*
 * Wires together and hands out a TransferPresenter. The builder supplies default modules, requires
 * an ApiComponent and passes all three to the implementation. The implementation builds its
 * provider graph once, in its constructor. The CompositeDisposable and presenter providers are
 * wrapped in DoubleCheck, so each value is created at most once per component. The RideService and
 * CommerceService providers query the ApiComponent on every get.
 */
package app.bills.factory;

import app.factory3.TransactionModelFactory;
import app.factory3.TransactionModelProviderFactory;
import app.network.api.CommerceService;
import app.network.api.RideService;
import app.wallet.transfer.TransferPresenter;
import lorrerix.ApiComponent;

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
     * No setters exist for presenterModule or dependencyModule, so build always creates fresh ones
     * here. appModule must have been set through setModule first, or checkBuilderRequirement
     * throws.
     */
    public BillPresenterProvider build() {
      if (presenterModule == null) {
        this.presenterModule = new BillPresenterFactory();
      }
      if (dependencyModule == null) {
        this.dependencyModule = new TransactionModelFactory();
      }
      dagger.internal.Preconditions.checkBuilderRequirement(appModule, ApiComponent.class);
      return new PresenterComponentImpl(presenterModule, dependencyModule, appModule);
    }

    /**
     * Rejects null at once via checkNotNull, so a missing ApiComponent fails here rather than
     * later in build.
     */
    public Builder setModule(ApiComponent appModule) {
      this.appModule = dagger.internal.Preconditions.checkNotNull(appModule);
      return this;
    }
  }

  private static final class PresenterComponentImpl implements BillPresenterProvider {
    private final PresenterComponentImpl component = this;

    private javax.inject.Provider<TransferPresenter> presenterProvider;

    private javax.inject.Provider<io.reactivex.rxjava3.disposables.CompositeDisposable> configProvider;

    private javax.inject.Provider<RideService> infoProvider;

    private javax.inject.Provider<CommerceService> iconProvider;

    private PresenterComponentImpl(BillPresenterFactory presenterModule,
        TransactionModelFactory dependencyModule, ApiComponent appModule) {

      initialize(presenterModule, dependencyModule, appModule);
    }

    /**
     * The order matters: configProvider, infoProvider and iconProvider must be assigned before
     * PresenterFactory.create captures them. Moving the presenter line first would pass null
     * providers into the factory.
     */
    private void initialize(final BillPresenterFactory presenterModule,
        final TransactionModelFactory dependencyModule, final ApiComponent appModule) {
      this.configProvider =
          dagger.internal.DoubleCheck.provider(TransactionModelProviderFactory.create(dependencyModule));
      this.infoProvider = new InfoProvider(appModule);
      this.iconProvider = new IconProvider(appModule);
      // Because of the DoubleCheck wrapper, getPresenter returns the same presenter instance on
      // every call to this component.
      this.presenterProvider =
          dagger.internal.DoubleCheck.provider(PresenterFactory.create(presenterModule, configProvider, infoProvider, iconProvider));
    }

    @Override
    public TransferPresenter getPresenter() {
      return presenterProvider.get();
    }

    /**
     * Not cached: each get asks the ApiComponent for getAddressApiHelper again, and throws if that
     * returns null.
     */
    private static final class InfoProvider implements javax.inject.Provider<RideService> {
      private final ApiComponent module;

      InfoProvider(ApiComponent module) {
        this.module = module;
      }

      @Override
      public RideService get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(module.getAddressApiHelper());
      }
    }

    /**
     * Like InfoProvider, but reads getPublicApiHelper on each get, with the same null check.
     */
    private static final class IconProvider implements javax.inject.Provider<CommerceService> {
      private final ApiComponent module;

      IconProvider(ApiComponent module) {
        this.module = module;
      }

      @Override
      public CommerceService get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(module.getPublicApiHelper());
      }
    }
  }
}
