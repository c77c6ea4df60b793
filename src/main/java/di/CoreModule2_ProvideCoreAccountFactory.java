/*
 * Bridges CoreModule2.provideCoreAccount into a javax.inject.Provider of ImagePickerView. The
 * module and its two providers are captured once at construction and never replaced. Each get()
 * fetches a fresh CompositeDisposable and AppRepository and calls the module again.
 */
package di;

import app.fileupload.ImagePickerView;
import app.api.services.AppRepository;
import app.di5.CoreModule2;
import javax.inject.Provider;

/**
 * Supplies an ImagePickerView from CoreModule2.provideCoreAccount, using an io.reactivex.disposables.CompositeDisposable and an
 * AppRepository.
 */
public final class CoreModule2_ProvideCoreAccountFactory implements Provider<ImagePickerView> {
  private final CoreModule2 module;

  private final Provider<io.reactivex.disposables.CompositeDisposable> sourceProvider;

  private final Provider<AppRepository> extraProvider;

  public CoreModule2_ProvideCoreAccountFactory(CoreModule2 module, Provider<io.reactivex.disposables.CompositeDisposable> sourceProvider,
      Provider<AppRepository> extraProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
    this.extraProvider = extraProvider;
  }

  public static CoreModule2_ProvideCoreAccountFactory create(CoreModule2 module,
      Provider<io.reactivex.disposables.CompositeDisposable> sourceProvider, Provider<AppRepository> extraProvider) {
    // Equivalent to the constructor; building the factory calls neither provider, so no dependency
    // is created yet.
    return new CoreModule2_ProvideCoreAccountFactory(module, sourceProvider, extraProvider);
  }

  public static ImagePickerView provideCoreAccount(CoreModule2 instance, io.reactivex.disposables.CompositeDisposable source,
      AppRepository extra) {
    // A null result from the module method triggers a NullPointerException from
    // checkNotNullFromProvides instead of being returned.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideCoreAccount(source, extra));
  }

  @Override
  public ImagePickerView get() {
    return provideCoreAccount(module, sourceProvider.get(), extraProvider.get());
  }
}
