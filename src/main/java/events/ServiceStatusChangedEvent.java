package events;

/**
 * Posted on the default EventBus when fetched app settings are stored and the service flags did
 * not change enough to restart the platform screen, so open screens can refresh their services.
 */
public class ServiceStatusChangedEvent {
}
