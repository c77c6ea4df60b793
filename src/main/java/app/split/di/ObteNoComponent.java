package app.split.di;

import atm.withdraw.contract.ObteNoPresenter;

/**
 * What PresenterComponent builds: the split's PIN confirm presenter.
 */
public interface ObteNoComponent {
  ObteNoPresenter getPresenter();
}
