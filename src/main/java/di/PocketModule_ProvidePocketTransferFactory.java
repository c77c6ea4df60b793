package di;

import app.map.callbacks.TextInputListener;
import app.api.services.AppRepository;

/**
 * Supplies a TextInputListener from PocketModule.providePocketTransfer, using an io.reactivex.disposables.CompositeDisposable and an
 * AppRepository.
 */
public final class PocketModule_ProvidePocketTransferFactory implements ck0.a_2<TextInputListener> {
  private final PocketModule module;

  private final ck0.a_2<io.reactivex.disposables.CompositeDisposable> sourceProvider;

  private final ck0.a_2<AppRepository> extraProvider;

  public PocketModule_ProvidePocketTransferFactory(PocketModule module, ck0.a_2<io.reactivex.disposables.CompositeDisposable> sourceProvider,
      ck0.a_2<AppRepository> extraProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
    this.extraProvider = extraProvider;
  }

  public static PocketModule_ProvidePocketTransferFactory create(PocketModule module,
      ck0.a_2<io.reactivex.disposables.CompositeDisposable> sourceProvider, ck0.a_2<AppRepository> extraProvider) {
    return new PocketModule_ProvidePocketTransferFactory(module, sourceProvider, extraProvider);
  }

  /**
   * Static form for callers holding both dependencies. The module's output goes through dagger.internal.Preconditions.f.
   */
  public static TextInputListener providePocketTransfer(PocketModule instance, io.reactivex.disposables.CompositeDisposable source,
      AppRepository extra) {
    return dagger.internal.Preconditions.f(instance.providePocketTransfer(source, extra));
  }

  @Override
  public TextInputListener get() {
    // Re-reads source, then extra, on each call; nothing is cached.
    return providePocketTransfer(module, sourceProvider.get(), extraProvider.get());
  }
}
