/*
 * Yields a DeeplinkHandler by passing a Context from the injected provider to
 * CoreModule.provideCacheStore. The factory holds only the module and that provider, so each get()
 * repeats both steps.
 */
package app.di5;

import android.content.Context;
import app.deeplink2.DeeplinkHandler;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideCacheStoreFactory implements Provider {
  private final CoreModule module;

  private final Provider<Context> contextProvider;

  public ProvideCacheStoreFactory(CoreModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static ProvideCacheStoreFactory create(CoreModule module,
      Provider<Context> contextProvider) {
    return new ProvideCacheStoreFactory(module, contextProvider);
  }

  /**
   * <p>See {@link CoreModule#provideCacheStore}.
   */
  public static DeeplinkHandler provideCacheStore(CoreModule instance, Context context) {
    // A null module throws NullPointerException at the call. A null result is rejected by
    // Preconditions instead of reaching the caller.
    return Preconditions.checkNotNullFromProvides(instance.provideCacheStore(context));
  }

  @Override
  public DeeplinkHandler get() {
    return provideCacheStore(module, contextProvider.get());
  }
}
