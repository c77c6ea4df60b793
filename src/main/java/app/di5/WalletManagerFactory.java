package app.di5;

import pay.analytics.WalletManager;

/**
 * Provides the {@link WalletManager} of {@link CoreModule#provideWalletRepository}; each get() asks the module again.
 */
public final class WalletManagerFactory implements javax.inject.Provider<WalletManager> {
  private final CoreModule module;

  public WalletManagerFactory(CoreModule module) {
    this.module = module;
  }

  public static WalletManagerFactory create(CoreModule module) {
    return new WalletManagerFactory(module);
  }

  @Override public WalletManager get() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideWalletRepository());
  }
}
