package events;

/**
 * Posted on the default EventBus by SmsBroadcastReceiver when the SMS Retriever delivers a message;
 * carries the full message text (empty when the broadcast had none).
 */
public class SmsRetrievedEvent {
    private final String message;

    public SmsRetrievedEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
