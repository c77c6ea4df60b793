package account

/**
 * Presenter contract of the account screen, handed out by the settings component.
 */
interface AccountPresenter
