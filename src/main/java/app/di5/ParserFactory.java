/*
 * Supplies a MapPresenter built by ServiceModule.provideCoreStore from a CompositeDisposable and
 * an AppRepository. get() obtains both from the stored providers on every call and delegates to
 * the static provideParser, which can also be invoked directly. No result is held between calls.
 */
package app.di5;

import app.api.services.AppRepository;
import map.MapPresenter;

/**
 * Provides the {@link MapPresenter} from the {@link ServiceModule}.
 */
public final class ParserFactory implements javax.inject.Provider<MapPresenter> {
  private final ServiceModule module;
  private final javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> firstProvider;
  private final javax.inject.Provider<AppRepository> secondProvider;

  public ParserFactory(ServiceModule module, javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> firstProvider, javax.inject.Provider<AppRepository> secondProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }
  public static ParserFactory create(ServiceModule module, javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> firstProvider, javax.inject.Provider<AppRepository> secondProvider) {
    return new ParserFactory(module, firstProvider, secondProvider);
  }
  public static MapPresenter provideParser(ServiceModule module, io.reactivex.disposables.CompositeDisposable subscriptions, AppRepository coreRepository) {
    // Throws a NullPointerException if provideCoreStore returns null, rather than passing null on.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideCoreStore(subscriptions, coreRepository));
  }

  @Override public MapPresenter get() {
    return provideParser(module, firstProvider.get(), secondProvider.get());
  }
}
