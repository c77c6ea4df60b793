package app.di4;

import app.api.services.FoodRepository;
import app.api.services.ParcelApi;
import app.api.services.RidesApi;
import app.di5.ChatPresenterFactory;
import app.di5.ConfigFactory;
import app.di5.DisposableModule;
import app.di5.PresenterModule;
import chat.ChatPresenter;

/**
 * Builds ContactProvider from a MainProvider. PresenterModule and DisposableModule are always new,
 * because the builder has no setter for them.
 */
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

    public ContactProvider build() {
      if (primaryModule == null) {
        this.primaryModule = new PresenterModule();
      }
      if (commonModule == null) {
        this.commonModule = new DisposableModule();
      }
      dagger.internal.Preconditions.a(dependencies, MainProvider.class);
      return new ServiceComponentImpl(primaryModule, commonModule, dependencies);
    }

    public Builder dependencies(MainProvider dependencies) {
      this.dependencies = dagger.internal.Preconditions.b(dependencies);
      return this;
    }
  }

  private static final class ServiceComponentImpl implements ContactProvider {
    private final ServiceComponentImpl self = this;

    private ck0.a_2<io.reactivex.disposables.CompositeDisposable> configProvider;

    private ck0.a_2<RidesApi> settingsProvider;

    private ck0.a_2<ParcelApi> clientProvider;

    private ck0.a_2<FoodRepository> cacheProvider;

    private ck0.a_2<ChatPresenter> serviceProvider;

    private ServiceComponentImpl(PresenterModule primaryModuleParam,
        DisposableModule commonModuleParam, MainProvider dependenciesParam) {
      initialize(primaryModuleParam, commonModuleParam, dependenciesParam);
    }

    private void initialize(final PresenterModule primaryModuleParam,
        final DisposableModule commonModuleParam, final MainProvider dependenciesParam) {

      this.configProvider = hi0.a_2.a(ConfigFactory.create(commonModuleParam));

      this.settingsProvider = new SettingsProvider(dependenciesParam);

      this.clientProvider = new ClientProvider(dependenciesParam);

      this.cacheProvider = new CacheProvider(dependenciesParam);

      // Argument order follows create: config first, then the RidesApi, ParcelApi and
      // FoodRepository providers.
      this.serviceProvider = hi0.a_2.a(ChatPresenterFactory.create(
          primaryModuleParam, this.configProvider, this.settingsProvider,
          this.clientProvider, this.cacheProvider));
    }

    @Override
    public ChatPresenter getContactApi() {
      return serviceProvider.get();
    }

    /**
     * Each of these three providers calls MainProvider on every get() and stores nothing.
     * SettingsProvider reads getMainDocumentApi(), the same call AppComponent's ContextProvider
     * makes.
     */
    private static final class SettingsProvider implements ck0.a_2<RidesApi> {
      private final MainProvider dependencies;

      SettingsProvider(MainProvider dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public RidesApi get() {
        return dagger.internal.Preconditions.e(dependencies.getMainDocumentApi());
      }
    }

    private static final class ClientProvider implements ck0.a_2<ParcelApi> {
      private final MainProvider dependencies;

      ClientProvider(MainProvider dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public ParcelApi get() {
        return dagger.internal.Preconditions.e(dependencies.getMainSurveyApi());
      }
    }

    private static final class CacheProvider implements ck0.a_2<FoodRepository> {
      private final MainProvider dependencies;

      CacheProvider(MainProvider dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public FoodRepository get() {
        return dagger.internal.Preconditions.e(dependencies.getMainImportApi());
      }
    }
  }
}
