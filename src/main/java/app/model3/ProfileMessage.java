/*
 * Message type with one shared default instance, which is passed to zzed.zzU when the class loads
 * and used by zzg to produce the field table and to answer requests for the default. Each scalar's
 * presence is a single bit in flags, and each has method tests one of those bits. The getters for
 * nested messages never return null: an unset field yields that type's default instance. setItem
 * writes through the repeated items list after making sure the list can be changed.
 */
package app.model3;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzci;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdb;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzed;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzej;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzel;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfp;

import java.util.List;

public final class ProfileMessage extends zzed implements zzfp {
    /**
     * Static initializers run in textual order, so this instance is fully built before the static
     * block hands it to zzU.
     */
    static final ProfileMessage DEFAULT_INSTANCE = new ProfileMessage();
    /**
     * Holds the presence bits the has methods test, e.g. hasNote checks 16 and hasRange checks
     * 4096.
     */
    private int flags;
    private int level;
    private int kind;
    private MessageHeader header;
    private MessageBody details;
    private zzci extras;
    private DeeplinkParams limits;
    private TopUpSettings options;
    private RideMultiStopSettings policy;
    private MessageSettings settings;
    private MessageFooter footer;
    private MessageContent body;
    private MessageTrailer trailer;
    private double ratio;
    /**
     * Starts at 2. Dispatch code 1 returns it, and the default branch of zzg overwrites it with 0
     * or 1.
     */
    private byte memoizedInit = 2;
    private zzdb payload = zzdb.zzb;
    private String label = "";
    zzel items = zzed.zzO();
    private zzej itemOrder = zzed.zzN();
    private String title = "";
    private zzel values = zzed.zzO();
    private boolean enabled = true;
    /**
     * Field initializers run in declaration order, so this takes the value payload holds at that
     * point, zzdb.zzb.
     */
    private zzdb fallbackPayload = payload;

    static {
        zzed.zzU(ProfileMessage.class, DEFAULT_INSTANCE);
    }

    private ProfileMessage() {
    }

    static void setItem(ProfileMessage message, int index, MessageItem item) {
        // Throws NullPointerException for a null item before the list is touched.
        item.getClass();
        zzel items = message.items;
        // the list has to be made mutable before it can be changed
        if (!items.zzc()) {
            message.items = zzed.zzP(items);
        }
        // Under the List contract the index must name an existing element; set replaces that
        // element and never grows the list.
        message.items.set(index, item);
    }

    @Override
    protected final Object zzg(int method, Object obj, Object obj2) {
        // Codes are shifted down by one. Code 1 reaches case 0, code 3 builds the field table,
        // code 4 a new message, code 5 a new WalletSettings and code 6 the default instance. Code
        // 2 and any other code fall to default.
        switch (method - 1) {
            case 0:
                return memoizedInit;
            case 2:
                Object[] objArr = new Object[]{"", "", KindVerifier.INSTANCE, "", "", "", LevelVerifier.INSTANCE, "", "", "", "", "", "", "", MessageItem.class, "", "", MessageItem.class, "", "", "", "", "", "", "", ""};
                return zzed.zzR(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new ProfileMessage();
            case 4:
                return new WalletSettings(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                // A null obj records 0 and anything else records 1. For example, code 2 with a
                // null obj turns the initial 2 into 0.
                this.memoizedInit = obj == null ? (byte) 0 : (byte) 1;
                return null;
        }
    }

    public final int getKind() {
        int toKindValue = KindMapper.toKindValue(this.kind);
        // A mapped value of 0 is reported as 1, so callers never see 0.
        return toKindValue == 0 ? 1 : toKindValue;
    }

    public final int getItemCount() {
        return this.items.size();
    }

    public final MessageFooter getFooter() {
        return this.footer == null ? MessageFooter.getDefaultInstance() : this.footer;
    }

    public final MessageHeader getHeader() {
        return this.header == null ? MessageHeader.getDefaultInstance() : this.header;
    }

    public final MessageContent getBody() {
        return this.body == null ? MessageContent.getDefaultInstance() : this.body;
    }

    public final MessageBody getDetails() {
        return this.details == null ? MessageBody.getDefaultInstance() : this.details;
    }

    public final MessageSettings getSettings() {
        return this.settings == null ? MessageSettings.getDefaultInstance() : this.settings;
    }

    public final DeeplinkParams getLimits() {
        return this.limits == null ? DeeplinkParams.getDefaultInstance() : this.limits;
    }

    public final RideMultiStopSettings getPolicy() {
        return this.policy == null ? RideMultiStopSettings.getDefaultInstance() : this.policy;
    }

    public final TopUpSettings getOptions() {
        return this.options == null ? TopUpSettings.getDefaultInstance() : this.options;
    }

    public final zzdb getPayload() {
        return this.payload;
    }

    public final String getLabel() {
        return this.label;
    }

    public final List getItems() {
        return this.items;
    }

    public final boolean hasBadge() {
        return (this.flags & 2048) != 0;
    }

    public final boolean hasNote() {
        return (this.flags & 16) != 0;
    }

    public final boolean hasRange() {
        return (this.flags & 4096) != 0;
    }

    public final boolean hasHint() {
        return (this.flags & 32) != 0;
    }

    public final boolean hasTimeout() {
        return (this.flags & 1024) != 0;
    }

    public final boolean hasAlias() {
        return (this.flags & 64) != 0;
    }

    public final boolean hasCode() {
        return (this.flags & 128) != 0;
    }

    public final boolean hasSeal() {
        return (this.flags & 512) != 0;
    }

    public final boolean hasStamp() {
        return (this.flags & 256) != 0;
    }

    public final int getLevel() {
        int toLevelValue = LevelMapper.toLevelValue(this.level);
        // Same rule as getKind: a mapped 0 becomes 1.
        return toLevelValue == 0 ? 1 : toLevelValue;
    }

    public final zzci getExtras() {
        // Falls back to zzci.zzb() when extras is unset, in the same way the message getters fall
        // back.
        return this.extras == null ? zzci.zzb() : this.extras;
    }
}
