/*
 * Supplies a PharmaOrderPresenter from PharmaModule.providePharmaOrder, given a
 * CompositeDisposable and an ImageApi. The two providers are stored at construction. get()
 * resolves both on each call and forwards them, keeping nothing between calls.
 */
package app.di5;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.api.services.ImageApi;
import fenvolix.PharmaOrderPresenter;

public final class DecoderFactory implements Provider<PharmaOrderPresenter> {
  private final PharmaModule module;

  private final Provider<io.reactivex.disposables.CompositeDisposable> config;

  private final Provider<ImageApi> source;

  public DecoderFactory(PharmaModule module, Provider<io.reactivex.disposables.CompositeDisposable> config,
      Provider<ImageApi> source) {
    this.module = module;
    this.config = config;
    this.source = source;
  }

  public static DecoderFactory create(PharmaModule module, Provider<io.reactivex.disposables.CompositeDisposable> config,
      Provider<ImageApi> source) {
    return new DecoderFactory(module, config, source);
  }

  /**
   * Usable without a factory instance. The result passes through dagger.internal.Preconditions.f.
   */
  public static PharmaOrderPresenter provideDecoder(PharmaModule module, io.reactivex.disposables.CompositeDisposable config,
      ImageApi source) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null, so get()
    // never yields null.
    return Preconditions.checkNotNullFromProvides(module.providePharmaOrder(config, source));
  }

  @Override
  public PharmaOrderPresenter get() {
    // Both providers are consulted on every call, the CompositeDisposable one first, then the
    // ImageApi one.
    return provideDecoder(module, config.get(), source.get());
  }
}
