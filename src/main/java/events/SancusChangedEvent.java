package events;

/**
 * Posted on the default EventBus when fetched app settings bring a sancus config whose active flag
 * or URL differs from the stored one, or bring none.
 */
public class SancusChangedEvent {
}
