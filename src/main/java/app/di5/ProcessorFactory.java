package app.di5;

import app.api.services.AppRepository;
import app.api.services.ConfigApi;
import app.parcel.view.ParcelUriPresenter;

/**
 * PlusModule.providePlusSubscription builds the ParcelUriPresenter from config, an AppRepository
 * and a ConfigApi. All three are fetched again on each get(), and no result is cached.
 */
public final class ProcessorFactory implements ck0.a_2<ParcelUriPresenter> {
  private final PlusModule module;

  private final ck0.a_2<io.reactivex.disposables.CompositeDisposable> config;

  private final ck0.a_2<AppRepository> source;

  private final ck0.a_2<ConfigApi> store;

  public ProcessorFactory(PlusModule module, ck0.a_2<io.reactivex.disposables.CompositeDisposable> config,
      ck0.a_2<AppRepository> source, ck0.a_2<ConfigApi> store) {
    this.module = module;
    this.config = config;
    this.source = source;
    this.store = store;
  }

  public static ProcessorFactory create(PlusModule module, ck0.a_2<io.reactivex.disposables.CompositeDisposable> config,
      ck0.a_2<AppRepository> source, ck0.a_2<ConfigApi> store) {
    return new ProcessorFactory(module, config, source, store);
  }

  /**
   * Static, so resolved inputs can be passed directly. The result always passes through dagger.internal.Preconditions.f.
   */
  public static ParcelUriPresenter provideProcessor(PlusModule module, io.reactivex.disposables.CompositeDisposable config,
      AppRepository source, ConfigApi store) {
    return dagger.internal.Preconditions.f(module.providePlusSubscription(config, source, store));
  }

  @Override
  public ParcelUriPresenter get() {
    return provideProcessor(module, config.get(), source.get(), store.get());
  }
}
