package app.di5;

import app.api.services.AppRepository;
import settings.SettingsHandle;

/**
 * Provides the {@link SettingsHandle} from the {@link ServiceModule}.
 */
public final class SettingsHandleFactory implements javax.inject.Provider<SettingsHandle> {
  private final ServiceModule module;
  private final javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> firstProvider;
  private final javax.inject.Provider<AppRepository> secondProvider;

  public SettingsHandleFactory(ServiceModule module, javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> firstProvider, javax.inject.Provider<AppRepository> secondProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }
  public static SettingsHandleFactory create(ServiceModule module, javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> firstProvider, javax.inject.Provider<AppRepository> secondProvider) {
    return new SettingsHandleFactory(module, firstProvider, secondProvider);
  }
  public static SettingsHandle provideSettingsStore(ServiceModule module, io.reactivex.disposables.CompositeDisposable subscriptions, AppRepository coreRepository) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideSettingsStore(subscriptions, coreRepository));
  }

  @Override public SettingsHandle get() {
    return provideSettingsStore(module, firstProvider.get(), secondProvider.get());
  }
}
