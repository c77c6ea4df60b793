/*
 * Supplies TextInputListener objects by forwarding to PocketModule.providePocketTransfer. The
 * module and the providers for CompositeDisposable and AppRepository are stored once, in final
 * fields, by the constructor or create. get() draws both dependencies, CompositeDisposable first,
 * and routes them through the static method, so the null check applies whichever entry point is
 * used.
 */
package di;

import app.di5.PocketModule;
import app.map.callbacks.TextInputListener;
import app.api.services.AppRepository;

/**
 * Supplies a TextInputListener from PocketModule.providePocketTransfer, using an io.reactivex.disposables.CompositeDisposable and an
 * AppRepository.
 */
public final class PocketModule_ProvidePocketTransferFactory implements javax.inject.Provider<TextInputListener> {
  private final PocketModule module;

  private final javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> sourceProvider;

  private final javax.inject.Provider<AppRepository> extraProvider;

  public PocketModule_ProvidePocketTransferFactory(PocketModule module, javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> sourceProvider,
      javax.inject.Provider<AppRepository> extraProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
    this.extraProvider = extraProvider;
  }

  public static PocketModule_ProvidePocketTransferFactory create(PocketModule module,
      javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> sourceProvider, javax.inject.Provider<AppRepository> extraProvider) {
    // Calls neither provider, so creating the factory does not create any dependency.
    return new PocketModule_ProvidePocketTransferFactory(module, sourceProvider, extraProvider);
  }

  /**
   * Static form for callers holding both dependencies. The module's output goes through dagger.internal.Preconditions.f.
   */
  public static TextInputListener providePocketTransfer(PocketModule instance, io.reactivex.disposables.CompositeDisposable source,
      AppRepository extra) {
    // A null return from the module becomes a NullPointerException thrown by
    // checkNotNullFromProvides.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.providePocketTransfer(source, extra));
  }

  @Override
  public TextInputListener get() {
    return providePocketTransfer(module, sourceProvider.get(), extraProvider.get());
  }
}
