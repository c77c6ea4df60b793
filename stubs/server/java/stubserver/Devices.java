// Stand-in backend server for tests and runs: the push tokens devices have registered with it.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** One registration per device id; registering again replaces the device's token. */
public final class Devices {

    public static final class Registration {
        public final String deviceId;
        public final String token;
        public final String type;
        /** The signed-in number that registered it, or null when sent without a session. */
        public final String phone;

        Registration(String deviceId, String token, String type, String phone) {
            this.deviceId = deviceId;
            this.token = token;
            this.type = type;
            this.phone = phone;
        }
    }

    private final Map<String, Registration> byDevice = new LinkedHashMap<>();

    synchronized void register(String deviceId, String token, String type, String phone) {
        byDevice.put(deviceId, new Registration(deviceId, token, type, phone));
    }

    /** The push token registered for a device id, or null. */
    public synchronized String tokenOf(String deviceId) {
        Registration r = byDevice.get(deviceId);
        return r == null ? null : r.token;
    }

    /** The push tokens registered by a signed-in number. */
    public synchronized List<String> tokensOfPhone(String phone) {
        List<String> tokens = new ArrayList<>();
        for (Registration r : byDevice.values()) {
            if (r.phone != null && r.phone.equals(Users.normalize(phone))) tokens.add(r.token);
        }
        return tokens;
    }

    public synchronized List<Registration> all() {
        return new ArrayList<>(byDevice.values());
    }
}
