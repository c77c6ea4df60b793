/*
 * Exposes CoreModule.provideWalletRepository as a ck0.a_2 of WalletManager that needs only the
 * module itself, so every get() simply reruns that module method and keeps nothing between calls.
 */
package di;

import pay.analytics.WalletManager;

public final class CoreModule_ProvideWalletRepositoryFactory implements ck0.a_2<WalletManager> {
  private final CoreModule module;

  public CoreModule_ProvideWalletRepositoryFactory(CoreModule module) {
    this.module = module;
  }

  public static CoreModule_ProvideWalletRepositoryFactory create(CoreModule module) {
    return new CoreModule_ProvideWalletRepositoryFactory(module);
  }

  public static WalletManager provideWalletRepository(CoreModule instance) {
    return dagger.internal.Preconditions.f(instance.provideWalletRepository());
  }

  @Override
  public WalletManager get() {
    return provideWalletRepository(module);
  }
}
