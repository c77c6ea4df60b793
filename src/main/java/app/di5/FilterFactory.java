/*
 * Supplies an AttachmentPresenter from UserCoreModule.provideUserAddress, fed with a
 * CompositeDisposable and a ProfileApi resolved from two stored providers. Each get() resolves
 * them again and repeats the module call, because this class keeps no result.
 */
package app.di5;

import app.api.services.ProfileApi;
import app.attachment.AttachmentPresenter;

public final class FilterFactory implements javax.inject.Provider<AttachmentPresenter> {
  private final UserCoreModule module;

  private final javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> config;

  private final javax.inject.Provider<ProfileApi> source;

  public FilterFactory(UserCoreModule module, javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> config,
      javax.inject.Provider<ProfileApi> source) {
    this.module = module;
    this.config = config;
    this.source = source;
  }

  public static FilterFactory create(UserCoreModule module, javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> config,
      javax.inject.Provider<ProfileApi> source) {
    return new FilterFactory(module, config, source);
  }

  /**
   * Callable without an instance. The output passes through dagger.internal.Preconditions.f.
   */
  public static AttachmentPresenter provideFilter(UserCoreModule module, io.reactivex.disposables.CompositeDisposable config,
      ProfileApi source) {
    // checkNotNullFromProvides returns the module value if it is non-null and throws
    // NullPointerException otherwise.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideUserAddress(config, source));
  }

  @Override
  public AttachmentPresenter get() {
    // The CompositeDisposable provider is asked first, then the ProfileApi one, in argument order.
    return provideFilter(module, config.get(), source.get());
  }
}
