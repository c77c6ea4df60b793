package events;

/**
 * Posted on the default EventBus when the notification list has shown the user's notifications:
 * everything counts as seen.
 */
public class NotificationsSeenEvent {
}
