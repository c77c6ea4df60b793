/*
 * Builds the presenter graph. The Builder collects an ApiComponent and two module instances.
 * PresenterComponentImpl wires providers so that getPresenter returns an ItemsPresenter made from
 * a CompositeDisposable and two services taken from the ApiComponent. The disposable and the
 * presenter are each created once per component and then reused.
 */
package app.di.presenter;

import app.factory3.TransactionModelFactory;
import app.factory3.TransactionModelProviderFactory;
import app.items.view.ItemsPresenter;
import app.network.api.LocationService;
import app.network.api.RideService;
import lorrerix.ApiComponent;

public final class DaggerPresenterComponent {
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private MelvaRiaPresenterFactory presenterModule;

    private TransactionModelFactory networkModule;

    private ApiComponent dependencies;

    private Builder() {
    }

    public PresenterComponent build() {
      // Both modules get default instances when unset; only the ApiComponent must be supplied.
      // build throws IllegalStateException if setDependencies was never called.
      if (presenterModule == null) {
        this.presenterModule = new MelvaRiaPresenterFactory();
      }
      if (networkModule == null) {
        this.networkModule = new TransactionModelFactory();
      }
      dagger.internal.Preconditions.checkBuilderRequirement(dependencies, ApiComponent.class);
      return new PresenterComponentImpl(presenterModule, networkModule, dependencies);
    }

    public Builder setDependencies(ApiComponent dependencies) {
      // Rejects null immediately with a NullPointerException.
      this.dependencies = dagger.internal.Preconditions.checkNotNull(dependencies);
      return this;
    }
  }

  private static final class PresenterComponentImpl implements PresenterComponent {
    private final PresenterComponentImpl component = this;

    private javax.inject.Provider<io.reactivex.rxjava3.disposables.CompositeDisposable> dataProvider;

    private javax.inject.Provider<LocationService> profileProvider;

    private javax.inject.Provider<RideService> configProvider;

    private javax.inject.Provider<ItemsPresenter> presenterProvider;

    private void initialize(final MelvaRiaPresenterFactory presenterModule,
        final TransactionModelFactory networkModule, final ApiComponent dependencies) {
      // DoubleCheck caches the first result, so each component holds one CompositeDisposable and
      // one ItemsPresenter. The two service providers are not cached and ask the ApiComponent on
      // every get. presenterProvider is built last because it takes the other three.
      this.dataProvider = dagger.internal.DoubleCheck.provider(TransactionModelProviderFactory.create(networkModule));
      this.profileProvider = new ProfileProvider(dependencies);
      this.configProvider = new ConfigProvider(dependencies);
      this.presenterProvider = dagger.internal.DoubleCheck.provider(PresenterFactory.create(presenterModule, dataProvider, profileProvider, configProvider));
    }

    private PresenterComponentImpl(MelvaRiaPresenterFactory presenterModule,
        TransactionModelFactory networkModule, ApiComponent dependencies) {
      initialize(presenterModule, networkModule, dependencies);
    }

    @Override
    public ItemsPresenter getPresenter() {
      // Returns the same presenter on every call for this component instance.
      return presenterProvider.get();
    }

    private static final class ProfileProvider implements javax.inject.Provider<LocationService> {
      private final ApiComponent dependencies;

      ProfileProvider(ApiComponent dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public LocationService get() {
        // Reads getUserApiHelper on each call and throws NullPointerException if it returns null.
        return dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getUserApiHelper());
      }
    }

    private static final class ConfigProvider implements javax.inject.Provider<RideService> {
      private final ApiComponent dependencies;

      ConfigProvider(ApiComponent dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public RideService get() {
        // Works like ProfileProvider, but goes through getAddressApiHelper.
        return dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getAddressApiHelper());
      }
    }
  }
}
