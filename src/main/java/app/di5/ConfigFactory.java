/*
 * Supplies a CompositeDisposable from DisposableModule.provideCompositeDisposable. It needs no
 * other inputs, so it keeps only the module, and get() simply calls the static provideConfig.
 */
package app.di5;

/**
 * Provides the subscription container from the {@link DisposableModule}.
 */
public final class ConfigFactory implements javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> {
  private final DisposableModule module;

  public ConfigFactory(DisposableModule module) {
    this.module = module;
  }
  public static io.reactivex.disposables.CompositeDisposable provideConfig(DisposableModule module) {
    // Nothing is cached here, so whether callers share one container depends on the module.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideCompositeDisposable());
  }

  /**
   * Creates a new ConfigFactory instance.
   */
  public static ConfigFactory create(DisposableModule module) {
    return new ConfigFactory(module);
  }

  @Override public io.reactivex.disposables.CompositeDisposable get() {
    return provideConfig(module);
  }
}
