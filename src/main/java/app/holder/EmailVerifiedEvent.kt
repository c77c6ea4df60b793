package app.holder

/**
 * Posted when the server took the request to send the verification mail; the profile screen
 * reloads the profile on it.
 */
class EmailVerifiedEvent
