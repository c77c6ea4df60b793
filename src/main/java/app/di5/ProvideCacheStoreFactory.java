package app.di5;

import android.content.Context;
import app.deeplink2.DeeplinkHandler;
import checks.NullChecks;
import food.model.InstanceProvider;

/**
 * Depends only on a Context provider. Each get() hands a fresh Context lookup to
 * CoreModule.provideCacheStore.
 */
public final class ProvideCacheStoreFactory implements InstanceProvider {
  private final CoreModule module;

  private final InstanceProvider<Context> contextProvider;

  public ProvideCacheStoreFactory(CoreModule module, InstanceProvider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static ProvideCacheStoreFactory create(CoreModule module,
      InstanceProvider<Context> contextProvider) {
    return new ProvideCacheStoreFactory(module, contextProvider);
  }

  /**
   * <p>See {@link CoreModule#provideCacheStore}.
   */
  public static DeeplinkHandler provideCacheStore(CoreModule instance, Context context) {
    // A null instance throws NullPointerException. The result is passed through
    // NullChecks.checkNotNull.
    return NullChecks.checkNotNull(instance.provideCacheStore(context));
  }

  /**
   * Nothing is cached. Repeated calls repeat the module call.
   */
  @Override
  public DeeplinkHandler get() {
    return provideCacheStore(module, contextProvider.get());
  }
}
