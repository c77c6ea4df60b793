package app.login.event

/**
 * EventBus events of the login screens: LoginActivity posts them, PhoneLoginFragment and
 * OtpFragment receive them.
 */

/** Remaining seconds of the OTP countdown; 0 when it has run out. */
class CountdownTickEvent(val seconds: Long)

/** The start-up process after login failed. */
class ErrorMessageEvent(val message: String)

/** The start-up process after login completed; the app may go on to home. */
class HomeNavigationEvent

/** Social sign-in was cancelled (posted sticky). */
class LoginSuccessEvent

/** Social sign-in succeeded and the user must still verify a phone number. */
class RegistrationEvent

/** Social sign-in failed with this message (posted sticky). */
class ShowErrorEvent(val message: String)

/** Social sign-in succeeded (posted sticky). */
class SocialLoginEvent
