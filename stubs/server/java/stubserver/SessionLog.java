// Stand-in backend server: the wallet's session log (the account's sign-ins), answering from the wallet's accounts.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import okhttp3.mockwebserver.MockResponse;

/**
 * {@code GET v1/activity/login-activity} ({@code page}, 1-based): the account's sign-ins, newest first, 20 a page,
 * each {@code logged_in} at its time ({@link Wallet.Account#signIns}).
 */
final class SessionLog {

    private static final int PAGE_SIZE = 20;

    private SessionLog() {
    }

    /** This moment as the wallet's API writes times. */
    static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date());
    }

    static MockResponse page(Wallet.Account account, int page) {
        JsonArray entries = new JsonArray();
        int newest = account.signIns.size() - 1 - (Math.max(page, 1) - 1) * PAGE_SIZE;
        for (int i = newest; i >= 0 && i > newest - PAGE_SIZE; i--) {
            JsonObject entry = new JsonObject();
            entry.addProperty("activity_type", "logged_in");
            entry.addProperty("created_at", account.signIns.get(i));
            entry.addProperty("description", "Signed in");
            entries.add(entry);
        }
        JsonObject meta = new JsonObject();
        meta.addProperty("current_page", page);
        meta.addProperty("per_page", PAGE_SIZE);
        JsonObject reply = new JsonObject();
        reply.addProperty("network_code", 200);
        reply.add("data", entries);
        reply.add("meta", meta);
        return StubServer.json(200, reply);
    }
}
