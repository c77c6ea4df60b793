/*
 * Supplies a ParcelPaymentView from ServiceModule.provideWalletFoodStore, which takes a
 * CompositeDisposable, a WalletManager and a FoodRepository. The three providers are stored at
 * construction and resolved only inside get(), once each per call and in declaration order. The
 * static provideCodec then forwards the values to the module. No instance is kept, so repeated
 * get() calls repeat the whole chain.
 */
package app.di5;

import app.api.services.FoodRepository;
import app.ui.payment.ParcelPaymentView;
import pay.analytics.WalletManager;

public final class CodecFactory implements javax.inject.Provider<ParcelPaymentView> {
  private final ServiceModule module;

  private final javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> config;

  private final javax.inject.Provider<WalletManager> source;

  private final javax.inject.Provider<FoodRepository> store;

  public CodecFactory(ServiceModule module, javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> config,
      javax.inject.Provider<WalletManager> source, javax.inject.Provider<FoodRepository> store) {
    this.module = module;
    this.config = config;
    this.source = source;
    this.store = store;
  }

  public static CodecFactory create(ServiceModule module, javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> config,
      javax.inject.Provider<WalletManager> source, javax.inject.Provider<FoodRepository> store) {
    return new CodecFactory(module, config, source, store);
  }

  /**
   * The parameter order must match provideWalletFoodStore, with WalletManager before
   * FoodRepository. The result goes through dagger.internal.Preconditions.f.
   */
  public static ParcelPaymentView provideCodec(ServiceModule module, io.reactivex.disposables.CompositeDisposable config,
      WalletManager source, FoodRepository store) {
    // checkNotNullFromProvides turns a null module result into a NullPointerException rather than
    // returning it.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideWalletFoodStore(config, source, store));
  }

  @Override
  public ParcelPaymentView get() {
    return provideCodec(module, config.get(), source.get(), store.get());
  }
}
