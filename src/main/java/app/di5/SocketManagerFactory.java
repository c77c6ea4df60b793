/*
 * Adapts CoreModule.provideSecureStore to a Provider of SocketManager, passing it an Android
 * Context from the context provider.
 */
package app.di5;

import android.content.Context;
import app.address7.SocketManager;

/**
 * Provides the {@link SocketManager} of {@link CoreModule#provideSecureStore}; each get() asks the module again.
 */
public final class SocketManagerFactory implements javax.inject.Provider<SocketManager> {
  private final CoreModule module;
  private final javax.inject.Provider<Context> contextProvider;

  public SocketManagerFactory(CoreModule module, javax.inject.Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static SocketManagerFactory create(CoreModule module, javax.inject.Provider<Context> contextProvider) {
    return new SocketManagerFactory(module, contextProvider);
  }

  @Override public SocketManager get() {
    // The Context is resolved on each call and nothing is cached, so one shared instance needs an
    // outer wrapper. A null from the module throws NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideSecureStore(contextProvider.get()));
  }
}
