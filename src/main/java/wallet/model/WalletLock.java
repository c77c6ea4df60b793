/*
 * Gson model of a lock on a wallet amount, with a lock flag, timestamps and an optional expiry. A
 * lock with an expiry counts as temporary and one without as permanent. getRemainingSeconds turns
 * the expiry into a countdown measured from startTimeMillis, which callers must set first.
 */
package wallet.model;

import app.wallet.util.TextFormatUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class WalletLock {

    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("amount")
    private double amount;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("is_locked")
    private boolean locked;
    @Expose
    @SerializedName("locked_at")
    private String lockedAt;
    @Expose
    @SerializedName("created_at")
    private String createdAt;
    @Expose
    @SerializedName("updated_at")
    private String updatedAt;

    @SerializedName("lock_expires_at")
    @Expose
    private String lockExpiresAt;

    /**
     * Carries no serialization annotations; stays 0 until setStartTimeMillis is called.
     */
    private long startTimeMillis;

    /**
     * Example: expiry 12:05:00 UTC with start at 12:00:00 UTC gives 300000 ms / 1000 = 300.
     * Returns 0 when not temporarily locked or when parsing or any later step throws; the value
     * turns negative once start passes expiry.
     */
    public int getRemainingSeconds() {
        int remainingSeconds = 0;
        try {
            if(isTemporarilyLocked()) {
                remainingSeconds = Long.valueOf((TextFormatUtils.parseUtcDate(getLockExpiresAt()).getTime() - getStartTimeMillis()) / 1000).intValue();
            }
        }
        catch (Exception e) {}
        return remainingSeconds;
    }

    public double getAmount() {
        return amount;
    }

    public String getLockExpiresAt() {
        return lockExpiresAt;
    }

    public long getStartTimeMillis() {
        return startTimeMillis;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isPermanentlyLocked() {
        return isLocked() && getLockExpiresAt() == null;
    }

    public boolean isTemporarilyLocked() {
        return isLocked() && getLockExpiresAt() != null;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setStartTimeMillis(long startTimeMillis) {
        this.startTimeMillis = startTimeMillis;
    }
}
