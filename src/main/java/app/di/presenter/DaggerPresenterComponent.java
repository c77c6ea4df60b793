package app.di.presenter;

import app.factory3.TransactionModelFactory;
import app.factory3.TransactionModule_ProvideTransactionModelFactory;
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
      if (presenterModule == null) {
        this.presenterModule = new MelvaRiaPresenterFactory();
      }
      if (networkModule == null) {
        this.networkModule = new TransactionModelFactory();
      }
      dagger.internal.Preconditions.a(dependencies, ApiComponent.class);
      return new PresenterComponentImpl(presenterModule, networkModule, dependencies);
    }

    public Builder setDependencies(ApiComponent dependencies) {
      this.dependencies = dagger.internal.Preconditions.b(dependencies);
      return this;
    }
  }

  private static final class PresenterComponentImpl implements PresenterComponent {
    private final PresenterComponentImpl component = this;

    private ck0.a_2<io.reactivex.rxjava3.disposables.CompositeDisposable> dataProvider;

    private ck0.a_2<LocationService> profileProvider;

    private ck0.a_2<RideService> configProvider;

    private ck0.a_2<ItemsPresenter> presenterProvider;

    private void initialize(final MelvaRiaPresenterFactory presenterModule,
        final TransactionModelFactory networkModule, final ApiComponent dependencies) {
      this.dataProvider = hi0.a_2.a(TransactionModule_ProvideTransactionModelFactory.create(networkModule));
      this.profileProvider = new ProfileProvider(dependencies);
      this.configProvider = new ConfigProvider(dependencies);
      this.presenterProvider = hi0.a_2.a(PresenterFactory.create(presenterModule, dataProvider, profileProvider, configProvider));
    }

    private PresenterComponentImpl(MelvaRiaPresenterFactory presenterModule,
        TransactionModelFactory networkModule, ApiComponent dependencies) {
      initialize(presenterModule, networkModule, dependencies);
    }

    @Override
    public ItemsPresenter getPresenter() {
      return presenterProvider.get();
    }

    private static final class ProfileProvider implements ck0.a_2<LocationService> {
      private final ApiComponent dependencies;

      ProfileProvider(ApiComponent dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public LocationService get() {
        return dagger.internal.Preconditions.e(dependencies.getUserApiHelper());
      }
    }

    private static final class ConfigProvider implements ck0.a_2<RideService> {
      private final ApiComponent dependencies;

      ConfigProvider(ApiComponent dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public RideService get() {
        return dagger.internal.Preconditions.e(dependencies.getAddressApiHelper());
      }
    }
  }
}
