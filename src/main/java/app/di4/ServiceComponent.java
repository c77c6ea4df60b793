/*
 * Builds a one-presenter graph that exposes a ChatPresenter from a MainProvider. Builder defaults
 * PresenterModule and DisposableModule and requires dependencies. ServiceComponentImpl wires a
 * shared CompositeDisposable and three MainProvider forwarders into one DoubleCheck-memoized
 * presenter factory. getContactApi() returns that presenter, built on the first call.
 */
package app.di4;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.api.services.FoodRepository;
import app.api.services.ParcelApi;
import app.api.services.RidesApi;
import app.di5.PresenterModuleProvidePresenterFactory;
import app.di5.ConfigFactory;
import app.di5.DisposableModule;
import app.di5.PresenterModule;
import app.chat.contract.ChatPresenter;

public final class ServiceComponent {
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private PresenterModule primaryModule;

    private DisposableModule commonModule;

    private MainProvider dependencies;

    private Builder() {
    }

    /**
     * Throws IllegalStateException if dependencies(...) was not called first; both modules get
     * default instances because they have no setters.
     */
    public ContactProvider build() {
      if (primaryModule == null) {
        this.primaryModule = new PresenterModule();
      }
      if (commonModule == null) {
        this.commonModule = new DisposableModule();
      }
      Preconditions.checkBuilderRequirement(dependencies, MainProvider.class);
      return new ServiceComponentImpl(primaryModule, commonModule, dependencies);
    }

    public Builder dependencies(MainProvider dependencies) {
      // Null is rejected here with NullPointerException.
      this.dependencies = Preconditions.checkNotNull(dependencies);
      return this;
    }
  }

  private static final class ServiceComponentImpl implements ContactProvider {
    private final ServiceComponentImpl self = this;

    private Provider<io.reactivex.disposables.CompositeDisposable> configProvider;

    private Provider<RidesApi> settingsProvider;

    private Provider<ParcelApi> clientProvider;

    private Provider<FoodRepository> cacheProvider;

    private Provider<ChatPresenter> serviceProvider;

    private ServiceComponentImpl(PresenterModule primaryModuleParam,
        DisposableModule commonModuleParam, MainProvider dependenciesParam) {
      // Only delegates to initialize, so every provider is set before the object is returned.
      initialize(primaryModuleParam, commonModuleParam, dependenciesParam);
    }

    private void initialize(final PresenterModule primaryModuleParam,
        final DisposableModule commonModuleParam, final MainProvider dependenciesParam) {

      // Memoized, so the chat presenter receives one CompositeDisposable per component.
      this.configProvider = DoubleCheck.provider(ConfigFactory.create(commonModuleParam));

      // The three forwarders must exist before the presenter factory below captures them. Each
      // reads MainProvider on every get().
      this.settingsProvider = new SettingsProvider(dependenciesParam);

      this.clientProvider = new ClientProvider(dependenciesParam);

      this.cacheProvider = new CacheProvider(dependenciesParam);

      // Inputs are passed in the order config, RidesApi, ParcelApi, FoodRepository. The factory's
      // create() signature fixes that order, so reordering would not compile unless two types
      // matched.
      this.serviceProvider = DoubleCheck.provider(PresenterModuleProvidePresenterFactory.create(
          primaryModuleParam, this.configProvider, this.settingsProvider,
          this.clientProvider, this.cacheProvider));
    }

    @Override
    public ChatPresenter getContactApi() {
      // The first call pulls getMainDocumentApi(), getMainSurveyApi() and getMainImportApi() once
      // to build the presenter; later calls return the same instance.
      return serviceProvider.get();
    }

    private static final class SettingsProvider implements Provider<RidesApi> {
      private final MainProvider dependencies;

      SettingsProvider(MainProvider dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public RidesApi get() {
        // Throws NullPointerException when getMainDocumentApi() returns null.
        return Preconditions.checkNotNullFromComponent(dependencies.getMainDocumentApi());
      }
    }

    private static final class ClientProvider implements Provider<ParcelApi> {
      private final MainProvider dependencies;

      ClientProvider(MainProvider dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public ParcelApi get() {
        // Same check, for getMainSurveyApi().
        return Preconditions.checkNotNullFromComponent(dependencies.getMainSurveyApi());
      }
    }

    private static final class CacheProvider implements Provider<FoodRepository> {
      private final MainProvider dependencies;

      CacheProvider(MainProvider dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public FoodRepository get() {
        // Same check, for getMainImportApi().
        return Preconditions.checkNotNullFromComponent(dependencies.getMainImportApi());
      }
    }
  }
}
