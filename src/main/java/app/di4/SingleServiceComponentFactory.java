/*
 * Builds a BillProvider with a single ImagePickerView binding from app.fileupload, produced by
 * CoreModule2_ProvideCoreAccountFactory. The Builder needs a MainProvider and creates default
 * CoreModule2 and DisposableModule instances. ComponentImpl supplies the factory with a memoized
 * CompositeDisposable and an AppRepository read from MainProvider.getMainCacheApi.
 */
package app.di4;

import app.api.services.AppRepository;
import app.fileupload.ImagePickerView;
import app.di5.ConfigFactory;
import app.di5.CoreModule2;
import app.di5.DisposableModule;
import dagger.internal.DoubleCheck;
import di.CoreModule2_ProvideCoreAccountFactory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * SingleServiceComponent factory.
 * Creates a billProvider with CoreModule2 and DisposableModule.
 */
public final class SingleServiceComponentFactory {

  public static SingleServiceComponentFactory.Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private CoreModule2 coreModule2;

    private DisposableModule disposableModule;

    private MainProvider mainProvider;

    private Builder() {
    }

    public SingleServiceComponentFactory.Builder setDependencies(MainProvider mainProvider) {
      this.mainProvider = Preconditions.checkNotNull(mainProvider);
      return this;
    }

    /**
     * Throws IllegalStateException if setDependencies was skipped. Modules created here remain in
     * the Builder for any later build() calls.
     */
    public BillProvider build() {
      if (coreModule2 == null) {
        this.coreModule2 = new CoreModule2();
      }
      if (disposableModule == null) {
        this.disposableModule = new DisposableModule();
      }
      Preconditions.checkBuilderRequirement(mainProvider, MainProvider.class);
      return new ComponentImpl(coreModule2, disposableModule, mainProvider);
    }
  }

  private static final class ComponentImpl implements BillProvider {
    private final ComponentImpl self = this;

    private Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposable;

    private Provider<AppRepository> appRepository;

    private Provider<ImagePickerView> imagePickerView;

    private ComponentImpl(CoreModule2 coreModule2, DisposableModule disposableModule,
        MainProvider mainProviderParam) {

      initialize(coreModule2, disposableModule, mainProviderParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final CoreModule2 coreModule2, final DisposableModule disposableModule,
        final MainProvider mainProviderParam) {

      // Must come before the imagePickerView line, which passes both fields by their current
      // value.
      this.compositeDisposable =
          DoubleCheck.provider(ConfigFactory.create(disposableModule));
      this.appRepository = new ConfigProvider(mainProviderParam);

      this.imagePickerView = DoubleCheck.provider(
          CoreModule2_ProvideCoreAccountFactory.create(coreModule2, compositeDisposable,
              appRepository));
    }

    /**
     * Calls getMainCacheApi on every get() and throws NullPointerException if it returns null.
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
     * DoubleCheck builds the view on the first call and returns the same one thereafter.
     */
    @Override
    public ImagePickerView getBillApi() {
      return imagePickerView.get();
    }
  }
}
