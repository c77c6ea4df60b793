package app.di5;

import app.api.services.ImageApi;
import fenvolix.ImageUploadView;

/**
 * Each get() fetches config and source again and calls PharmaModule.providePharmaOrder. This class
 * stores only the module and the two inputs.
 */
public final class DecoderFactory implements ck0.a_2<ImageUploadView> {
  private final PharmaModule module;

  private final ck0.a_2<io.reactivex.disposables.CompositeDisposable> config;

  private final ck0.a_2<ImageApi> source;

  public DecoderFactory(PharmaModule module, ck0.a_2<io.reactivex.disposables.CompositeDisposable> config,
      ck0.a_2<ImageApi> source) {
    this.module = module;
    this.config = config;
    this.source = source;
  }

  public static DecoderFactory create(PharmaModule module, ck0.a_2<io.reactivex.disposables.CompositeDisposable> config,
      ck0.a_2<ImageApi> source) {
    return new DecoderFactory(module, config, source);
  }

  /**
   * Usable without a factory instance. The result passes through dagger.internal.Preconditions.f.
   */
  public static ImageUploadView provideDecoder(PharmaModule module, io.reactivex.disposables.CompositeDisposable config,
      ImageApi source) {
    return dagger.internal.Preconditions.f(module.providePharmaOrder(config, source));
  }

  @Override
  public ImageUploadView get() {
    return provideDecoder(module, config.get(), source.get());
  }
}
