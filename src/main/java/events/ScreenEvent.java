package events;

/**
 * Posted on the default EventBus each time a screen of the app starts (see the Application's
 * screen listener), so subscribers can react to the app coming to the foreground.
 */
public class ScreenEvent {
}
