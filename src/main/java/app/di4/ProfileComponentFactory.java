/*
 * Builds a TopupProvider that exposes a single ImagePickerView binding. The Builder takes a
 * MainProvider and supplies default CoreSupportModule and DisposableModule instances.
 * ComponentImpl feeds CoreSupportModuleProvideCoreSupportFactory a memoized CompositeDisposable
 * and an AppRepository read from MainProvider.getMainCacheApi. build() throws
 * IllegalStateException unless setDependencies was called first.
 */
package app.di4;

import app.api.services.AppRepository;
import ui.imagepicker.ImagePickerView;
import app.di5.ConfigFactory;
import app.di5.CoreSupportModule;
import app.di5.DisposableModule;
import app.di5.CoreSupportModuleProvideCoreSupportFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * ProfileComponent factory.
 * Creates a topupProvider with CoreSupportModule and DisposableModule from di5.
 */
public final class ProfileComponentFactory {

  public static ProfileComponentFactory.Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private CoreSupportModule coreSupportModule;

    private DisposableModule disposableModule;

    private MainProvider mainProvider;

    private Builder() {
    }

    public ProfileComponentFactory.Builder setDependencies(MainProvider mainProvider) {
      this.mainProvider = Preconditions.checkNotNull(mainProvider);
      return this;
    }

    /**
     * Modules created by an earlier build() call stay in the Builder and are reused. Each call
     * still yields a new component with its own cached ImagePickerView.
     */
    public TopupProvider build() {
      if (coreSupportModule == null) {
        this.coreSupportModule = new CoreSupportModule();
      }
      if (disposableModule == null) {
        this.disposableModule = new DisposableModule();
      }
      Preconditions.checkBuilderRequirement(mainProvider, MainProvider.class);
      return new ComponentImpl(coreSupportModule, disposableModule, mainProvider);
    }
  }

  private static final class ComponentImpl implements TopupProvider {
    private final ComponentImpl self = this;

    private Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposable;

    private Provider<AppRepository> appRepository;

    private Provider<ImagePickerView> imagePickerView;

    private ComponentImpl(CoreSupportModule coreSupportModule, DisposableModule disposableModule,
        MainProvider mainProviderParam) {

      initialize(coreSupportModule, disposableModule, mainProviderParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final CoreSupportModule coreSupportModule,
        final DisposableModule disposableModule, final MainProvider mainProviderParam) {

      // Assigned before imagePickerView because the factory call below reads both fields
      // immediately.
      this.compositeDisposable =
          DoubleCheck.provider(ConfigFactory.create(disposableModule));
      this.appRepository = new ConfigProvider(mainProviderParam);

      this.imagePickerView = DoubleCheck.provider(
          CoreSupportModuleProvideCoreSupportFactory.create(coreSupportModule, compositeDisposable,
              appRepository));
    }

    /**
     * Each get() delegates afresh to getMainCacheApi and throws NullPointerException on a null
     * result. Caching happens only in the DoubleCheck around imagePickerView.
     */
    private static final class ConfigProvider implements Provider<AppRepository> {

      private final MainProvider mainProvider;

      ConfigProvider(MainProvider mainProvider) {
        this.mainProvider = mainProvider;
      }

      @Override
      public AppRepository get() {
        return Preconditions.checkNotNullFromComponent(mainProvider.getMainCacheApi());
      }
    }

    /**
     * The first call constructs the ImagePickerView; every later call on this component returns
     * that same instance.
     */
    @Override
    public ImagePickerView getTopupApi() {
      return imagePickerView.get();
    }
  }
}
