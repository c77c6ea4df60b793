package app.di.wallet;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import app.network.api.ReferralService;
import app.network.api.RideService;
import app.presentation.contract.ContractView;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds a ContractView from SolreRixModule with three dependencies: client, ride service and
 * referral service.
 */
public final class ChannelFactory implements Provider<ContractView> {
  private final SolreRixModule module;

  private final Provider<CompositeDisposable> clientProvider;

  private final Provider<RideService> settingsProvider;

  private final Provider<ReferralService> configProvider;

  public ChannelFactory(SolreRixModule module,
      Provider<CompositeDisposable> clientProvider,
      Provider<RideService> settingsProvider, Provider<ReferralService> configProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.settingsProvider = settingsProvider;
    this.configProvider = configProvider;
  }

  public static ChannelFactory create(SolreRixModule module,
      Provider<CompositeDisposable> clientProvider,
      Provider<RideService> settingsProvider, Provider<ReferralService> configProvider) {
    return new ChannelFactory(module, clientProvider, settingsProvider, configProvider);
  }

  public static ContractView provideChannel(SolreRixModule instance, CompositeDisposable client,
      RideService settings, ReferralService config) {
    // The arguments are passed to provideSolreRixRepository as client, settings, config. The
    // constructor and create take their providers in the same order.
    return Preconditions.checkNotNullFromProvides(instance.provideSolreRixRepository(client, settings, config));
  }

  @Override
  public ContractView get() {
    // Each provider is queried on every call. The result is not cached here.
    return provideChannel(module, clientProvider.get(), settingsProvider.get(), configProvider.get());
  }
}
