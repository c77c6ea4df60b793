/*
 * Declares the operations for tracking ongoing orders per numeric service type.
 */
package app.address7;

public interface OngoingState {
    void clearAll();
    boolean hasOngoing();

    void clearOngoing(int rideType);

    boolean isOngoingFood();

    void markOngoing(int rideType);
}
