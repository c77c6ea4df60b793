/*
 * Supplies a ParcelUriPresenter from PlusModule.providePlusSubscription, which takes a
 * CompositeDisposable, an AppRepository and a ConfigApi. The providers for these are stored at
 * construction, and each is resolved once per get(), in that order. The static provideProcessor
 * then makes the module call. This class keeps no result between calls.
 */
package app.di5;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.api.services.AppRepository;
import app.api.services.ConfigApi;
import app.parcel.view.ParcelUriPresenter;

public final class ProcessorFactory implements Provider<ParcelUriPresenter> {
  private final PlusModule module;

  private final Provider<io.reactivex.disposables.CompositeDisposable> config;

  private final Provider<AppRepository> source;

  private final Provider<ConfigApi> store;

  public ProcessorFactory(PlusModule module, Provider<io.reactivex.disposables.CompositeDisposable> config,
      Provider<AppRepository> source, Provider<ConfigApi> store) {
    this.module = module;
    this.config = config;
    this.source = source;
    this.store = store;
  }

  public static ProcessorFactory create(PlusModule module, Provider<io.reactivex.disposables.CompositeDisposable> config,
      Provider<AppRepository> source, Provider<ConfigApi> store) {
    return new ProcessorFactory(module, config, source, store);
  }

  /**
   * Static, so resolved inputs can be passed directly. The result always passes through dagger.internal.Preconditions.f.
   */
  public static ParcelUriPresenter provideProcessor(PlusModule module, io.reactivex.disposables.CompositeDisposable config,
      AppRepository source, ConfigApi store) {
    // The arguments match the parameters one for one. checkNotNullFromProvides throws
    // NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(module.providePlusSubscription(config, source, store));
  }

  @Override
  public ParcelUriPresenter get() {
    return provideProcessor(module, config.get(), source.get(), store.get());
  }
}
