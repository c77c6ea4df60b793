package notification

/**
 * Contract of the notification store that ServiceModule builds for the application component.
 */
interface NotificationStore
