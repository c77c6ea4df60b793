/*
 * Wires CoreSupportModule.provideCoreSupport into a javax.inject.Provider: the module and two
 * providers are stored at construction, and each get() resolves both providers and passes the
 * values, disposable first, into the static provideCoreSupport.
 */
package app.di5;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.api.services.AppRepository;
import ui.imagepicker.ImagePickerView;

/**
 * Yields an ImagePickerView from CoreSupportModule.provideCoreSupport, built from an io.reactivex.disposables.CompositeDisposable and
 * an AppRepository.
 */
public final class CoreSupportModuleProvideCoreSupportFactory implements Provider<ImagePickerView> {
  private final CoreSupportModule module;

  /**
   * Resolved on every get(); its value is the first argument of provideCoreSupport.
   */
  private final Provider<io.reactivex.disposables.CompositeDisposable> mainProvider;

  private final Provider<AppRepository> keyProvider;

  public CoreSupportModuleProvideCoreSupportFactory(CoreSupportModule module, Provider<io.reactivex.disposables.CompositeDisposable> provider,
      Provider<AppRepository> provider2) {
    this.module = module;
    this.mainProvider = provider;
    this.keyProvider = provider2;
  }

  /**
   * Same as the constructor, offered as a static entry point; it resolves nothing.
   */
  public static CoreSupportModuleProvideCoreSupportFactory create(CoreSupportModule coreSupportModule,
      Provider<io.reactivex.disposables.CompositeDisposable> provider, Provider<AppRepository> provider2) {
    return new CoreSupportModuleProvideCoreSupportFactory(coreSupportModule, provider, provider2);
  }

  public static ImagePickerView provideCoreSupport(CoreSupportModule coreSupportModule,
      io.reactivex.disposables.CompositeDisposable mainDisposable, AppRepository appRepository) {
    // A null from the module is not passed on: checkNotNullFromProvides throws a
    // NullPointerException instead, so callers of get() never receive null.
    return Preconditions.checkNotNullFromProvides(coreSupportModule.provideCoreSupport(mainDisposable, appRepository));
  }

  @Override
  public ImagePickerView get() {
    return provideCoreSupport(this.module, this.mainProvider.get(), this.keyProvider.get());
  }
}
