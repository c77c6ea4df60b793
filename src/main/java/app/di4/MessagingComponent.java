package app.di4;

import app.api.services.CourierRepository;
import app.courier.recent.RecentDeliveriesPresenter;
import app.quasalia.ConsignmentView;
import app.di5.CourierModule;
import app.di5.ConfigFactory;
import app.di5.ConsignmentViewFactory;
import app.di5.DisposableModule;
import app.di5.RecentDeliveriesPresenterFactory;
import app.di5.SelectionPresenterFactory;
import selection.contract.SelectionPresenter;

/**
 * Builds LoanProvider from a MainProvider. CourierModule and DisposableModule are always created
 * in build(), because the builder offers no setter for them.
 */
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

    public LoanProvider build() {
      if (presenterModule == null) {
        this.presenterModule = new CourierModule();
      }
      if (commonModule == null) {
        this.commonModule = new DisposableModule();
      }
      dagger.internal.Preconditions.a(dependencies, MainProvider.class);
      return new MessagingComponentImpl(presenterModule, commonModule, dependencies);
    }

    public Builder dependencies(MainProvider dependencies) {
      this.dependencies = dagger.internal.Preconditions.b(dependencies);
      return this;
    }
  }

  private static final class MessagingComponentImpl implements LoanProvider {
    private final MessagingComponentImpl self = this;

    private ck0.a_2<io.reactivex.disposables.CompositeDisposable> configProvider;

    private ck0.a_2<CourierRepository> dbProvider;

    private ck0.a_2<ConsignmentView> deliveryProvider;

    private ck0.a_2<SelectionPresenter> handlerProvider;

    private ck0.a_2<RecentDeliveriesPresenter> recentProvider;

    private MessagingComponentImpl(CourierModule presenterModuleParam,
        DisposableModule commonModuleParam, MainProvider dependenciesParam) {

      initialize(presenterModuleParam, commonModuleParam, dependenciesParam);

    }

    private void initialize(final CourierModule presenterModuleParam,
        final DisposableModule commonModuleParam, final MainProvider dependenciesParam) {
      this.configProvider = hi0.a_2.a(ConfigFactory.create(commonModuleParam));

      // One DbProvider instance is shared by the consignment, selection and recent-deliveries
      // factories.
      this.dbProvider = new DbProvider(dependenciesParam);

      this.deliveryProvider = hi0.a_2.a(ConsignmentViewFactory.create(presenterModuleParam, this.configProvider, this.dbProvider));

      this.handlerProvider = hi0.a_2.a(SelectionPresenterFactory.create(presenterModuleParam, this.configProvider, this.dbProvider));

      this.recentProvider = hi0.a_2.a(RecentDeliveriesPresenterFactory.create(presenterModuleParam, this.configProvider, this.dbProvider));

    }

    @Override
    public RecentDeliveriesPresenter getRecentDeliveriesPresenter() {
      return recentProvider.get();
    }

    /**
     * getNotificationHandler returns the ConsignmentView and getNotificationItem returns the
     * SelectionPresenter; the names do not follow the types.
     */
    @Override
    public ConsignmentView getNotificationHandler() {
      return deliveryProvider.get();
    }

    @Override
    public SelectionPresenter getNotificationItem() {
      return handlerProvider.get();
    }

    /**
     * Calls getMainMenuApi() on every get() and stores nothing. AppComponent's DbProvider reads
     * the same method.
     */
    private static final class DbProvider implements ck0.a_2<CourierRepository> {
      private final MainProvider dependencies;

      DbProvider(MainProvider dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public CourierRepository get() {
        return dagger.internal.Preconditions.e(dependencies.getMainMenuApi());
      }
    }
  }
}
