/*
 * Builds a graph that exposes three courier-related objects from a MainProvider. Builder defaults
 * CourierModule and DisposableModule and requires dependencies. MessagingComponentImpl shares one
 * CompositeDisposable and one CourierRepository forwarder among three DoubleCheck-memoized
 * factories. Each accessor hands back the single instance held by its provider.
 */
package app.di4;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.api.services.CourierRepository;
import app.courier.recent.RecentDeliveriesPresenter;
import app.quasalia.ConsignmentView;
import app.di5.CourierModule;
import app.di5.ConfigFactory;
import app.di5.CourierModuleProvideCourierOrderFactory;
import app.di5.DisposableModule;
import app.di5.CourierModuleProvideCourierRouteFactory;
import app.di5.CourierModuleProvideCourierStatusFactory;
import selection.contract.SelectionPresenter;

public final class MessagingComponent {
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private CourierModule presenterModule;

    private DisposableModule commonModule;

    private MainProvider dependencies;

    private Builder() {
    }

    /**
     * Returns the component as a LoanProvider. IllegalStateException is thrown if
     * dependencies(...) was never called.
     */
    public LoanProvider build() {
      if (presenterModule == null) {
        this.presenterModule = new CourierModule();
      }
      if (commonModule == null) {
        this.commonModule = new DisposableModule();
      }
      Preconditions.checkBuilderRequirement(dependencies, MainProvider.class);
      return new MessagingComponentImpl(presenterModule, commonModule, dependencies);
    }

    public Builder dependencies(MainProvider dependencies) {
      // Rejects null immediately with NullPointerException.
      this.dependencies = Preconditions.checkNotNull(dependencies);
      return this;
    }
  }

  private static final class MessagingComponentImpl implements LoanProvider {
    private final MessagingComponentImpl self = this;

    private Provider<io.reactivex.disposables.CompositeDisposable> configProvider;

    private Provider<CourierRepository> dbProvider;

    private Provider<ConsignmentView> deliveryProvider;

    private Provider<SelectionPresenter> handlerProvider;

    private Provider<RecentDeliveriesPresenter> recentProvider;

    private MessagingComponentImpl(CourierModule presenterModuleParam,
        DisposableModule commonModuleParam, MainProvider dependenciesParam) {

      initialize(presenterModuleParam, commonModuleParam, dependenciesParam);

    }

    private void initialize(final CourierModule presenterModuleParam,
        final DisposableModule commonModuleParam, final MainProvider dependenciesParam) {
      // One CompositeDisposable per component, passed to all three factories.
      this.configProvider = DoubleCheck.provider(ConfigFactory.create(commonModuleParam));

      // Must be assigned before the three factories below, which all capture it. Each get()
      // re-reads getMainMenuApi().
      this.dbProvider = new DbProvider(dependenciesParam);

      // Memoized: the first getLoanStatusApi() call creates the ConsignmentView; later calls reuse
      // it.
      this.deliveryProvider = DoubleCheck.provider(CourierModuleProvideCourierOrderFactory.create(presenterModuleParam, this.configProvider, this.dbProvider));

      this.handlerProvider = DoubleCheck.provider(CourierModuleProvideCourierStatusFactory.create(presenterModuleParam, this.configProvider, this.dbProvider));

      // Feeds getLoanRepaymentApi; built from the CourierRoute factory.
      this.recentProvider = DoubleCheck.provider(CourierModuleProvideCourierRouteFactory.create(presenterModuleParam, this.configProvider, this.dbProvider));

    }

    @Override
    public RecentDeliveriesPresenter getLoanRepaymentApi() {
      // Returns the same RecentDeliveriesPresenter on every call after the first.
      return recentProvider.get();
    }

    /**
     * getLoanStatusApi returns the ConsignmentView and getLoanApi returns the
     * SelectionPresenter; the names do not follow the types.
     */
    @Override
    public ConsignmentView getLoanStatusApi() {
      return deliveryProvider.get();
    }

    @Override
    public SelectionPresenter getLoanApi() {
      return handlerProvider.get();
    }

    private static final class DbProvider implements Provider<CourierRepository> {
      private final MainProvider dependencies;

      DbProvider(MainProvider dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public CourierRepository get() {
        // A null from getMainMenuApi() raises NullPointerException when any of the three
        // presenters is first built.
        return Preconditions.checkNotNullFromComponent(dependencies.getMainMenuApi());
      }
    }
  }
}
