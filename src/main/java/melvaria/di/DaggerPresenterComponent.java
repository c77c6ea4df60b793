/*
 * Requires an ApiComponent. build() makes one presenter from PresenterFactory with a new
 * transaction model and the component's address and user helpers.
 */
package melvaria.di;

import app.factory3.TransactionModelFactory;
import dagger.internal.Preconditions;
import lorrerix.ApiComponent;
import receiver.ReceiverSearchContract;

/**
 * Builds the amount split's presenter from PresenterFactory over the SDK's ApiComponent (its
 * profile and split services).
 */
public final class DaggerPresenterComponent {
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private ApiComponent appComponent;

    private Builder() {
    }

    public Builder appComponent(ApiComponent component) {
      // A null component is rejected here, before build().
      this.appComponent = Preconditions.checkNotNull(component);
      return this;
    }

    public PresenterProvider build() {
      Preconditions.checkBuilderRequirement(appComponent, ApiComponent.class);
      ReceiverSearchContract presenter = new PresenterFactory().createPresenter(
          new TransactionModelFactory().create(), appComponent.getAddressApiHelper(),
          appComponent.getUserApiHelper());
      // The provider returns the same captured presenter on every call; each build() makes a new
      // one.
      return () -> presenter;
    }
  }
}
