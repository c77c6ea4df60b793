/*
 * Adapts SplitRequestModule's repository method to Dagger's Provider interface, so that
 * WalletComponent can wrap it in DoubleCheck and use it to back the billPresenter accessor.
 */
package app.di.wallet;

import app.bill.view.BillPresenter;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import app.network.api.ReferralService;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Provides a BillPresenter built by SplitRequestModule from a CompositeDisposable and a ReferralService.
 * Both are fetched from their providers on every get.
 */
public final class ApiServiceFactory implements Provider<BillPresenter> {
  private final SplitRequestModule module;

  private final Provider<CompositeDisposable> clientProvider;

  private final Provider<ReferralService> configProvider;

  public ApiServiceFactory(SplitRequestModule module,
      Provider<CompositeDisposable> clientProvider,
      Provider<ReferralService> configProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.configProvider = configProvider;
  }

  public static ApiServiceFactory create(SplitRequestModule module,
      Provider<CompositeDisposable> clientProvider,
      Provider<ReferralService> configProvider) {
    return new ApiServiceFactory(module, clientProvider, configProvider);
  }

  /**
   * Static so that generated code can call the module method directly. checkNotNullFromProvides
   * throws NullPointerException if the module returns null, so null never reaches injection.
   */
  public static BillPresenter provideApiService(SplitRequestModule instance,
      CompositeDisposable client, ReferralService config) {
    return Preconditions.checkNotNullFromProvides(instance.provideSplitRequestRepository(client, config));
  }

  @Override
  public BillPresenter get() {
    // Pulls a fresh value from each provider on every call; any caching comes from the wrapper
    // that WalletComponent puts around this factory.
    return provideApiService(module, clientProvider.get(), configProvider.get());
  }
}
