package di;

import app.fileupload.ImagePickerView;
import app.api.services.AppRepository;

/**
 * Supplies an ImagePickerView from CoreModule2.provideCoreAccount, using an io.reactivex.disposables.CompositeDisposable and an
 * AppRepository.
 */
public final class CoreModule2_ProvideCoreAccountFactory implements ck0.a_2<ImagePickerView> {
  private final CoreModule2 module;

  private final ck0.a_2<io.reactivex.disposables.CompositeDisposable> sourceProvider;

  private final ck0.a_2<AppRepository> extraProvider;

  /**
   * A null module is accepted here and only fails when get() runs.
   */
  public CoreModule2_ProvideCoreAccountFactory(CoreModule2 module, ck0.a_2<io.reactivex.disposables.CompositeDisposable> sourceProvider,
      ck0.a_2<AppRepository> extraProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
    this.extraProvider = extraProvider;
  }

  public static CoreModule2_ProvideCoreAccountFactory create(CoreModule2 module,
      ck0.a_2<io.reactivex.disposables.CompositeDisposable> sourceProvider, ck0.a_2<AppRepository> extraProvider) {
    return new CoreModule2_ProvideCoreAccountFactory(module, sourceProvider, extraProvider);
  }

  public static ImagePickerView provideCoreAccount(CoreModule2 instance, io.reactivex.disposables.CompositeDisposable source,
      AppRepository extra) {
    return dagger.internal.Preconditions.f(instance.provideCoreAccount(source, extra));
  }

  @Override
  public ImagePickerView get() {
    // Source is read before extra on every call.
    return provideCoreAccount(module, sourceProvider.get(), extraProvider.get());
  }
}
