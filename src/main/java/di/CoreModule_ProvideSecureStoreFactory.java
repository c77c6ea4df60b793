/*
 * Builds a SocketManager through CoreModule.provideSecureStore, taking the Context from
 * contextProvider, a ck0.a_2 held alongside the module. Each get() call reads a Context from it
 * and runs the module method again, and the factory keeps no result between calls.
 */
package di;

import android.content.Context;
import app.address7.SocketManager;

public final class CoreModule_ProvideSecureStoreFactory implements ck0.a_2<SocketManager> {
  private final CoreModule module;

  private final ck0.a_2<Context> contextProvider;

  public CoreModule_ProvideSecureStoreFactory(CoreModule module, ck0.a_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static CoreModule_ProvideSecureStoreFactory create(CoreModule module, ck0.a_2<Context> contextProvider) {
    return new CoreModule_ProvideSecureStoreFactory(module, contextProvider);
  }

  public static SocketManager provideSecureStore(CoreModule instance, Context context) {
    return dagger.internal.Preconditions.f(instance.provideSecureStore(context));
  }

  @Override
  public SocketManager get() {
    return provideSecureStore(module, contextProvider.get());
  }
}
