package app.di5;

import app.city.ServiceDataSource;

/**
 * Takes only the module. Each get() re-runs CoreModule.provideScheduler and returns its result via
 * dagger.internal.Preconditions.f.
 */
public final class StorageFactory2 implements javax.inject.Provider<ServiceDataSource> {
  private final CoreModule module;

  public StorageFactory2(CoreModule module) {
    this.module = module;
  }

  public static StorageFactory2 create(CoreModule module) {
    return new StorageFactory2(module);
  }

  public static ServiceDataSource provideStorage(CoreModule module) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideScheduler());
  }

  @Override
  public ServiceDataSource get() {
    return provideStorage(module);
  }
}
