package app.split.di;

import app.factory3.TransactionModelFactory;
import app.factory3.TransactionModule;
import app.network.api.LocationService;
import lorrerix.ApiComponent;
import atm.withdraw.contract.ObteNoPresenter;

/**
 * Builds ObteNoComponent from an ApiComponent. Both modules are always created in build(),
 * because the builder has no setter for them.
 */
public final class PresenterComponent {
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private MelvaRiaModule presenterModule;

    private TransactionModelFactory apiModule;

    private ApiComponent dependencies;

    private Builder() {
    }

    public ObteNoComponent build() {
      if (presenterModule == null) {
        this.presenterModule = new MelvaRiaModule();
      }
      if (apiModule == null) {
        this.apiModule = new TransactionModelFactory();
      }
      dagger.internal.Preconditions.a(dependencies, ApiComponent.class);
      return new PresenterComponentImpl(presenterModule, apiModule, dependencies);
    }

    public Builder dependencies(ApiComponent dependencies) {
      this.dependencies = dagger.internal.Preconditions.b(dependencies);
      return this;
    }
  }

  private static final class PresenterComponentImpl implements ObteNoComponent {
    private final PresenterComponentImpl self = this;

    private ck0.a_2<LocationService> dependencyProvider;

    private ck0.a_2<io.reactivex.rxjava3.disposables.CompositeDisposable> serviceProvider;

    private ck0.a_2<ObteNoPresenter> presenterProvider;

    private PresenterComponentImpl(MelvaRiaModule presenterModuleParam, TransactionModelFactory apiModuleParam, ApiComponent dependenciesParam) {

      initialize(presenterModuleParam, apiModuleParam, dependenciesParam);

    }

    private void initialize(final MelvaRiaModule presenterModuleParam,
        final TransactionModelFactory apiModuleParam, final ApiComponent dependenciesParam) {
      this.serviceProvider = hi0.a_2.a(TransactionModule.provideCompositeDisposable(
          apiModuleParam));

      this.dependencyProvider = new DependencyProvider(dependenciesParam);

      this.presenterProvider = hi0.a_2.a(PresenterFactory.create(presenterModuleParam,
          this.serviceProvider, this.dependencyProvider));

    }

    @Override
    public ObteNoPresenter getPresenter() {
      return presenterProvider.get();
    }

    /**
     * Asks the ApiComponent for getUserApiHelper() on every get(). This class keeps no copy of the
     * result.
     */
    private static final class DependencyProvider implements ck0.a_2<LocationService> {
      private final ApiComponent dependencies;

      DependencyProvider(ApiComponent dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public LocationService get() {
        return dagger.internal.Preconditions.e(dependencies.getUserApiHelper());
      }
    }
  }
}
