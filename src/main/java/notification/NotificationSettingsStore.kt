package notification

/**
 * Contract of the notification-settings store that ServiceModule builds for the application component.
 */
interface NotificationSettingsStore
