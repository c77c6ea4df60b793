package app.di5;

import app.api.services.FoodRepository;
import app.ui.payment.ParcelPaymentView;
import pay.analytics.WalletManager;

/**
 * On every get() the three inputs are fetched in the order config, source, store, and then
 * ServiceModule.provideWalletFoodStore runs. No result is kept.
 */
public final class CodecFactory implements ck0.a_2<ParcelPaymentView> {
  private final ServiceModule module;

  private final ck0.a_2<io.reactivex.disposables.CompositeDisposable> config;

  private final ck0.a_2<WalletManager> source;

  private final ck0.a_2<FoodRepository> store;

  public CodecFactory(ServiceModule module, ck0.a_2<io.reactivex.disposables.CompositeDisposable> config,
      ck0.a_2<WalletManager> source, ck0.a_2<FoodRepository> store) {
    this.module = module;
    this.config = config;
    this.source = source;
    this.store = store;
  }

  public static CodecFactory create(ServiceModule module, ck0.a_2<io.reactivex.disposables.CompositeDisposable> config,
      ck0.a_2<WalletManager> source, ck0.a_2<FoodRepository> store) {
    return new CodecFactory(module, config, source, store);
  }

  /**
   * The parameter order must match provideWalletFoodStore, with WalletManager before
   * FoodRepository. The result goes through dagger.internal.Preconditions.f.
   */
  public static ParcelPaymentView provideCodec(ServiceModule module, io.reactivex.disposables.CompositeDisposable config,
      WalletManager source, FoodRepository store) {
    return dagger.internal.Preconditions.f(module.provideWalletFoodStore(config, source, store));
  }

  @Override
  public ParcelPaymentView get() {
    return provideCodec(module, config.get(), source.get(), store.get());
  }
}
