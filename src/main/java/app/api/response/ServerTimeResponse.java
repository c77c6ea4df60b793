package app.api.response;

import com.google.gson.annotations.SerializedName;

/**
 * The PIN lock state. The server clock is set from the response's Date header, so the remaining
 * time does not depend on the device clock.
 */
public class ServerTimeResponse {

    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /** Epoch milliseconds at which the PIN unlocks. */
        @SerializedName("locked_until")
        private long lockedUntil;

        private long serverTime;

        public void setServerTime(long serverTime) {
            this.serverTime = serverTime;
        }

        /** Whole seconds from the server time to the unlock time; never below 0. */
        public int getRemainingSeconds() {
            return (int) Math.max(0L, (lockedUntil - serverTime) / 1000L);
        }
    }
}
