package di;

import ui.contract.MessageView;
import app.api.services.RideInfoApi;

/**
 * Supplies a MessageView through PocketModule.providePocketWallet, using an io.reactivex.disposables.CompositeDisposable and a
 * RideInfoApi.
 */
public final class PocketModule_ProvidePocketWalletFactory implements ck0.a_2<MessageView> {
  private final PocketModule module;

  private final ck0.a_2<io.reactivex.disposables.CompositeDisposable> sourceProvider;

  private final ck0.a_2<RideInfoApi> extraProvider;

  /**
   * The fields are final, so the providers are fixed once constructed. A null module fails only
   * when get() runs.
   */
  public PocketModule_ProvidePocketWalletFactory(PocketModule module, ck0.a_2<io.reactivex.disposables.CompositeDisposable> sourceProvider,
      ck0.a_2<RideInfoApi> extraProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
    this.extraProvider = extraProvider;
  }

  public static PocketModule_ProvidePocketWalletFactory create(PocketModule module, ck0.a_2<io.reactivex.disposables.CompositeDisposable> sourceProvider,
      ck0.a_2<RideInfoApi> extraProvider) {
    return new PocketModule_ProvidePocketWalletFactory(module, sourceProvider, extraProvider);
  }

  public static MessageView providePocketWallet(PocketModule instance, io.reactivex.disposables.CompositeDisposable source,
      RideInfoApi extra) {
    return dagger.internal.Preconditions.f(instance.providePocketWallet(source, extra));
  }

  @Override
  public MessageView get() {
    // Both providers are queried on each call, source first.
    return providePocketWallet(module, sourceProvider.get(), extraProvider.get());
  }
}
