package app.di5;

import app.api.services.ProfileApi;
import app.attachment.AttachmentPresenter;

/**
 * The AttachmentPresenter comes from UserCoreModule.provideUserAddress. Each get() fetches config
 * and source again and repeats the call.
 */
public final class FilterFactory implements ck0.a_2<AttachmentPresenter> {
  private final UserCoreModule module;

  private final ck0.a_2<io.reactivex.disposables.CompositeDisposable> config;

  private final ck0.a_2<ProfileApi> source;

  public FilterFactory(UserCoreModule module, ck0.a_2<io.reactivex.disposables.CompositeDisposable> config,
      ck0.a_2<ProfileApi> source) {
    this.module = module;
    this.config = config;
    this.source = source;
  }

  public static FilterFactory create(UserCoreModule module, ck0.a_2<io.reactivex.disposables.CompositeDisposable> config,
      ck0.a_2<ProfileApi> source) {
    return new FilterFactory(module, config, source);
  }

  /**
   * Callable without an instance. The output passes through dagger.internal.Preconditions.f.
   */
  public static AttachmentPresenter provideFilter(UserCoreModule module, io.reactivex.disposables.CompositeDisposable config,
      ProfileApi source) {
    return dagger.internal.Preconditions.f(module.provideUserAddress(config, source));
  }

  @Override
  public AttachmentPresenter get() {
    return provideFilter(module, config.get(), source.get());
  }
}
