/*
 * Builds a graph that exposes one ObteNoPresenter from an ApiComponent. Builder requires the
 * ApiComponent and defaults both modules. PresenterComponentImpl memoizes an RxJava 3
 * CompositeDisposable from TransactionModelProviderFactory. It forwards LocationService from
 * ApiComponent.getUserApiHelper() and passes both into PresenterFactory, whose DoubleCheck wrapper
 * yields one presenter per component.
 */
package app.split.di;

import app.factory3.TransactionModelFactory;
import app.factory3.TransactionModelProviderFactory;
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

    /**
     * Throws IllegalStateException from checkBuilderRequirement if dependencies(...) was never
     * called.
     */
    public ObteNoComponent build() {
      if (presenterModule == null) {
        this.presenterModule = new MelvaRiaModule();
      }
      if (apiModule == null) {
        this.apiModule = new TransactionModelFactory();
      }
      dagger.internal.Preconditions.checkBuilderRequirement(dependencies, ApiComponent.class);
      return new PresenterComponentImpl(presenterModule, apiModule, dependencies);
    }

    public Builder dependencies(ApiComponent dependencies) {
      // A null ApiComponent fails here with NullPointerException.
      this.dependencies = dagger.internal.Preconditions.checkNotNull(dependencies);
      return this;
    }
  }

  private static final class PresenterComponentImpl implements ObteNoComponent {
    private final PresenterComponentImpl self = this;

    private javax.inject.Provider<LocationService> dependencyProvider;

    private javax.inject.Provider<io.reactivex.rxjava3.disposables.CompositeDisposable> serviceProvider;

    private javax.inject.Provider<ObteNoPresenter> presenterProvider;

    private PresenterComponentImpl(MelvaRiaModule presenterModuleParam, TransactionModelFactory apiModuleParam, ApiComponent dependenciesParam) {

      initialize(presenterModuleParam, apiModuleParam, dependenciesParam);

    }

    private void initialize(final MelvaRiaModule presenterModuleParam,
        final TransactionModelFactory apiModuleParam, final ApiComponent dependenciesParam) {
      // Assigned first because PresenterFactory.create below captures it; the disposable comes
      // from apiModule, not from a DisposableModule.
      this.serviceProvider = dagger.internal.DoubleCheck.provider(TransactionModelProviderFactory.create(
          apiModuleParam));

      this.dependencyProvider = new DependencyProvider(dependenciesParam);

      // PresenterFactory takes the disposable before the LocationService, the reverse of the field
      // order above.
      this.presenterProvider = dagger.internal.DoubleCheck.provider(PresenterFactory.create(presenterModuleParam,
          this.serviceProvider, this.dependencyProvider));

    }

    @Override
    public ObteNoPresenter getPresenter() {
      // Returns the same ObteNoPresenter on every call after the first.
      return presenterProvider.get();
    }

    private static final class DependencyProvider implements javax.inject.Provider<LocationService> {
      private final ApiComponent dependencies;

      DependencyProvider(ApiComponent dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public LocationService get() {
        // Each get() re-reads getUserApiHelper(); a null result raises NullPointerException.
        return dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getUserApiHelper());
      }
    }
  }
}
