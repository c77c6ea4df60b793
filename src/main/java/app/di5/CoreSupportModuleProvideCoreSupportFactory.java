package app.di5;

import app.api.services.AppRepository;
import ui.imagepicker.ImagePickerView;

/**
 * Yields an ImagePickerView from CoreSupportModule.provideCoreSupport, built from an io.reactivex.disposables.CompositeDisposable and
 * an AppRepository.
 */
public final class CoreSupportModuleProvideCoreSupportFactory implements ck0.a_2<ImagePickerView> {
  private final CoreSupportModule module;

  private final ck0.a_2<io.reactivex.disposables.CompositeDisposable> mainProvider;

  private final ck0.a_2<AppRepository> keyProvider;

  public CoreSupportModuleProvideCoreSupportFactory(CoreSupportModule module, ck0.a_2<io.reactivex.disposables.CompositeDisposable> provider,
      ck0.a_2<AppRepository> provider2) {
    this.module = module;
    this.mainProvider = provider;
    this.keyProvider = provider2;
  }

  public static CoreSupportModuleProvideCoreSupportFactory create(CoreSupportModule coreSupportModule,
      ck0.a_2<io.reactivex.disposables.CompositeDisposable> provider, ck0.a_2<AppRepository> provider2) {
    return new CoreSupportModuleProvideCoreSupportFactory(coreSupportModule, provider, provider2);
  }

  /**
   * Static entry point for callers holding resolved values. get() is this same call, fed by the
   * two providers in parameter order.
   */
  public static ImagePickerView provideCoreSupport(CoreSupportModule coreSupportModule,
      io.reactivex.disposables.CompositeDisposable mainDisposable, AppRepository appRepository) {
    return dagger.internal.Preconditions.f(coreSupportModule.provideCoreSupport(mainDisposable, appRepository));
  }

  @Override
  public ImagePickerView get() {
    return provideCoreSupport(this.module, this.mainProvider.get(), this.keyProvider.get());
  }
}
