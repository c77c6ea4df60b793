/*
 * Produces a Presenter from ParcelModule.provideParcelHistoryStore, giving it a
 * CompositeDisposable and a ParcelApi from two providers. The result is typed as the base
 * Presenter, so callers see only that type. Nothing is cached, so each get() repeats the lookups
 * and the module call.
 */
package app.di5;

import app.api.services.ParcelApi;
import app.mvp.base2.Presenter;
import dagger.internal.Preconditions;
import io.reactivex.disposables.CompositeDisposable;
import javax.inject.Provider;

public final class ProvideParcelHistoryStoreFactory implements Provider<Presenter> {
  private final ParcelModule module;

  /**
   * Asked on every get(). Whether presenters share one CompositeDisposable depends on this
   * provider.
   */
  private final Provider<CompositeDisposable> configProvider;

  private final Provider<ParcelApi> dependencyProvider;

  public ProvideParcelHistoryStoreFactory(ParcelModule module,
      Provider<CompositeDisposable> configProvider,
      Provider<ParcelApi> dependencyProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.dependencyProvider = dependencyProvider;
  }

  /**
   * Equivalent to the constructor; none of the arguments are checked.
   */
  public static ProvideParcelHistoryStoreFactory create(ParcelModule module,
      Provider<CompositeDisposable> configProvider, Provider<ParcelApi> dependencyProvider) {
    return new ProvideParcelHistoryStoreFactory(module, configProvider, dependencyProvider);
  }

  /**
   * <p>See {@link ParcelModule#provideParcelHistoryStore}.
   */
  public static Presenter provideParcelHistoryStore(ParcelModule instance, CompositeDisposable config,
      ParcelApi dependency) {
    // A null instance throws NullPointerException. The result is handed to
    // Preconditions.checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(instance.provideParcelHistoryStore(config, dependency));
  }

  @Override
  public Presenter get() {
    return provideParcelHistoryStore(module, configProvider.get(), dependencyProvider.get());
  }
}
