// Stand-in backend server for tests and runs: the support desk's tickets (the user's ticket list
// and new tickets from the report-issue form) and the rides' "issue reported" track.
// Endpoints: GET and POST api/v2/requests (the caller's tickets, by the support JWT that Work issued; a new
// ticket is "New"), POST v1/me/rides/{id}/ticket (a ride's issue report is recorded).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import okhttp3.mockwebserver.MockResponse;

/**
 * Per number: its support tickets, newest last, as the desk's requests API gives them ("id",
 * "subject", "description", "status", "created_at", "custom_fields", "tags", "requester"). The
 * desk knows the caller by the support JWT that {@link Work} issued. Also the issues reported on
 * rides ("v1/me/rides/{id}/ticket").
 */
public final class Support {

    private final Work work;
    private final Map<String, List<JsonObject>> tickets = new HashMap<>();
    /** The ride ids whose issue each number reported, in order. */
    private final Map<String, List<String>> trackedRides = new HashMap<>();
    private int nextId = 1001;

    Support(Work work) {
        this.work = work;
    }

    /** A ticket this number filed before; status as the desk names it ("New", "Open", ...). */
    public synchronized JsonObject addTicket(String phone, String subject, String description, String status) {
        JsonObject ticket = new JsonObject();
        ticket.addProperty("id", String.valueOf(nextId++));
        ticket.addProperty("subject", subject);
        ticket.addProperty("description", description);
        ticket.addProperty("status", status);
        ticket.addProperty("created_at", now());
        ticket.add("custom_fields", new JsonArray());
        tickets.computeIfAbsent(Users.normalize(phone), k -> new ArrayList<>()).add(ticket);
        return ticket;
    }

    /** This number's tickets, oldest first. */
    public synchronized List<JsonObject> ticketsOf(String phone) {
        List<JsonObject> list = tickets.get(Users.normalize(phone));
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    /** The rides whose issue this number reported, in order. */
    public synchronized List<String> trackedRides(String phone) {
        return new ArrayList<>(trackedRides.getOrDefault(Users.normalize(phone), new ArrayList<>()));
    }

    /** This number reported an issue on its ride with the id. */
    public synchronized Support addRideReport(String phone, String rideId) {
        trackedRides.computeIfAbsent(Users.normalize(phone), k -> new ArrayList<>()).add(rideId);
        return this;
    }

    /** {"requests": [...]}: the caller's tickets. */
    synchronized MockResponse list(String jwt) {
        String phone = work.phoneForJwt(jwt);
        if (phone == null) return unauthorized();
        JsonArray requests = new JsonArray();
        for (JsonObject ticket : ticketsOf(phone)) requests.add(ticket);
        JsonObject body = new JsonObject();
        body.add("requests", requests);
        return StubServer.json(200, body);
    }

    /** Body {"request": {...}} with a "subject" and a "description"; answers 201 {"request": ticket}. */
    synchronized MockResponse create(String jwt, JsonObject body) {
        String phone = work.phoneForJwt(jwt);
        if (phone == null) return unauthorized();
        JsonElement element = body.get("request");
        JsonObject request = element != null && element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
        String subject = StubServer.string(request, "subject");
        String description = StubServer.string(request, "description");
        if (subject == null || subject.isEmpty() || description == null || description.isEmpty()) {
            return StubServer.error(422, 4226, "validation_error", "subject and description are required.");
        }
        JsonObject ticket = addTicket(phone, subject, description, "New");
        for (String key : new String[]{"custom_fields", "tags", "requester"}) {
            if (request.has(key)) ticket.add(key, request.get(key));
        }
        JsonObject answer = new JsonObject();
        answer.add("request", ticket);
        return StubServer.json(201, answer);
    }

    /** Body {"reason", "device_model", ...}; records the signed-in user's issue report on the ride. */
    synchronized MockResponse trackRideIssue(Users.User user, String rideId) {
        if (user == null) return unauthorized();
        addRideReport(user.phone, rideId);
        return StubServer.json(200, new JsonObject());
    }

    private static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    private static MockResponse unauthorized() {
        return StubServer.error(401, 4001, "invalid_token", "Please sign in again.");
    }
}
