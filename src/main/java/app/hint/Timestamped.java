/*
 * Pairs a long timestamp with a label; the constructor sets both and the getters return them
 * unchanged.
 */
package app.hint;

public class Timestamped {
    long timestamp;
    String label;

    public Timestamped(long timestamp, String label) {
        this.timestamp = timestamp;
        this.label = label;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getLabel() {
        return label;
    }
}
