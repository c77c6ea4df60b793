// Stand-in backend server for tests and runs: the wallet sign-up's eKYC steps (the NID's two
// photos, what they read, its confirmation), answering from its own state.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * A sign-up's code earns a signature ({@link WalletAuth}); each step answers the signature of the
 * next. {@code POST v1/member/image/request} takes the NID's front ({@code nid_front}), then its
 * back ({@code nid_back}), under the PPAY-CHALLENGE-SIGNATURE header, answering the next signature
 * as {@code url}; {@code GET v1/member/sign-up/nid/parse} under the back's signature reads the NID
 * that {@link #nid} put on the number (422 when none: the photos could not be read), with its
 * reference; {@code POST v1/member/sign-up/nid/confirm} under that reference (PPAY-IDENTITY-SIGNATURE)
 * answers the liveness steps and the NID's token, 409 MNIDAE409 when a wallet account holds that NID.
 * The selfie ({@code selfie}) is uploaded under the signature that the back went up under, and
 * {@code POST v1/member/sign-up/selfie/validate} under it answers the NID's details; then
 * {@code POST v1/member/sign-up/pin} under the NID's token opens the account with that PIN.
 */
public final class Ekyc {

    /** The NID that a number's photos read: its number and date of birth. */
    private static final class Nid {
        final String number;
        final String dateOfBirth;
        final String[] holder;

        Nid(String number, String dateOfBirth, String... holder) {
            this.number = number;
            this.dateOfBirth = dateOfBirth;
            this.holder = holder;
        }
    }

    /** A sign-up's eKYC: its number and the photos taken so far. */
    private static final class Step {
        final String number;
        final boolean front;
        final boolean back;

        Step(String number, boolean front, boolean back) {
            this.number = number;
            this.front = front;
            this.back = back;
        }
    }

    private final Wallet wallet;
    private final Map<String, Nid> nids = new HashMap<>();
    /** Signature (or reference) to the step it stands for. */
    private final Map<String, Step> steps = new HashMap<>();
    /** Signatures whose selfie came, and numbers whose selfie was validated. */
    private final java.util.Set<String> selfies = new java.util.HashSet<>();
    private final java.util.Set<String> validated = new java.util.HashSet<>();

    Ekyc(Wallet wallet) {
        this.wallet = wallet;
    }

    /** The NID that the photos of the number's sign-up read. */
    public synchronized Ekyc nid(String phone, String nidNumber, String dateOfBirth) {
        return nid(phone, nidNumber, dateOfBirth, "", "", "", "");
    }

    /** The same, with the holder's name, father's and mother's names and permanent address. */
    public synchronized Ekyc nid(String phone, String nidNumber, String dateOfBirth, String name,
                                 String father, String mother, String address) {
        nids.put(phone, new Nid(nidNumber, dateOfBirth, name, father, mother, address));
        return this;
    }

    /** A new signature for the number's sign-up, its photos so far. */
    synchronized String next(String number, boolean front, boolean back) {
        String signature = UUID.randomUUID().toString();
        steps.put(signature, new Step(number, front, back));
        return signature;
    }

    /** The reply to an eKYC call, or null when the path is none of these. */
    synchronized MockResponse route(String method, String path, RecordedRequest request) {
        switch (method + " " + path) {
            case "POST v1/member/image/request": return upload(request);
            case "GET v1/member/sign-up/nid/parse": return parse(request.getHeader("PPAY-CHALLENGE-SIGNATURE"));
            case "POST v1/member/sign-up/nid/confirm": return confirm(request.getHeader("PPAY-IDENTITY-SIGNATURE"));
            case "POST v1/member/sign-up/selfie/validate": return validate(request.getHeader("PPAY-IDENTITY-SIGNATURE"));
            case "POST v1/member/sign-up/pin": return pin(request.getHeader("PPAY-IDENTITY-SIGNATURE"), request);
            default: return null;
        }
    }

    private MockResponse upload(RecordedRequest request) {
        String signature = String.valueOf(request.getHeader("PPAY-CHALLENGE-SIGNATURE"));
        String form = request.getBody().readUtf8();
        if (form.contains("name=\"selfie\"")) return selfie(signature);
        Step step = steps.remove(signature);
        if (step == null) return Wallet.walletError(401, "WICS401", "Start again", null);
        boolean front = form.contains("name=\"nid_front\"");
        if (!front && !(form.contains("name=\"nid_back\"") && step.front)) {
            return Wallet.walletError(422, "WIIU422", "Upload the front of the NID first", null);
        }
        // The signature that the back went up under is the one the selfie goes up under.
        if (!front) steps.put(signature, new Step(step.number, true, true));
        JsonObject reply = new JsonObject();
        reply.addProperty("url", next(step.number, true, !front));
        return StubServer.json(200, reply);
    }

    private MockResponse parse(String signature) {
        Step step = signature == null ? null : steps.get(signature);
        if (step == null || !step.back) return Wallet.walletError(401, "WICS401", "Start again", null);
        Nid nid = nids.get(step.number);
        if (nid == null) return Wallet.walletError(422, "WNIDR422", "We could not read the NID", null);
        JsonObject data = new JsonObject();
        data.addProperty("nid_number", nid.number);
        data.addProperty("date_of_birth", nid.dateOfBirth);
        JsonObject reply = new JsonObject();
        reply.addProperty("token", UUID.randomUUID().toString());
        reply.addProperty("reference", next(step.number, true, true));
        reply.add("data", data);
        return StubServer.json(200, reply);
    }

    private MockResponse confirm(String reference) {
        Step step = reference == null ? null : steps.get(reference);
        if (step == null) return Wallet.walletError(401, "WICS401", "Start again", null);
        String nidNumber = nids.get(step.number).number;
        if (wallet.nidHolder(nidNumber) != null) {
            return Wallet.walletError(409, "MNIDAE409", "This NID is registered with another account.", null);
        }
        steps.remove(reference);
        JsonArray livelinessSteps = new JsonArray();
        JsonObject blink = new JsonObject();
        blink.addProperty("selfie", true);
        blink.addProperty("type", "blink_once");
        livelinessSteps.add(blink);
        JsonObject data = new JsonObject();
        data.add("liveliness_steps", livelinessSteps);
        data.addProperty("success", true);
        JsonObject reply = new JsonObject();
        reply.addProperty("nid_token", next(step.number, true, true));
        reply.add("data", data);
        return StubServer.json(200, reply);
    }

    /** The selfie, under the signature that the back went up under. */
    private MockResponse selfie(String signature) {
        Step step = steps.get(signature);
        if (step == null || !step.back) return Wallet.walletError(401, "WICS401", "Start again", null);
        selfies.add(signature);
        JsonObject reply = new JsonObject();
        reply.addProperty("url", signature);
        return StubServer.json(200, reply);
    }

    /** The selfie taken under the signature passes: the NID's details and the next signature. */
    private MockResponse validate(String signature) {
        if (signature == null || !selfies.remove(signature)) {
            return Wallet.walletError(401, "WICS401", "Start again", null);
        }
        Step step = steps.remove(signature);
        Nid nid = nids.get(step.number);
        validated.add(step.number);
        JsonObject personal = new JsonObject();
        personal.addProperty("name", nid.holder[0]);
        personal.addProperty("father_name", nid.holder[1]);
        personal.addProperty("mother_name", nid.holder[2]);
        personal.addProperty("date_of_birth", nid.dateOfBirth);
        personal.addProperty("nid_number", nid.number);
        personal.addProperty("permanent_address", nid.holder[3]);
        JsonObject user = new JsonObject();
        user.addProperty("user_name", nid.holder[0]);
        JsonObject reply = new JsonObject();
        reply.addProperty("ppay_challenge_signature", next(step.number, true, true));
        reply.add("user_info", user);
        reply.add("personal_info", personal);
        return StubServer.json(200, reply);
    }

    /** The PIN under the NID's token, once the number's selfie passed: opens the account. */
    private MockResponse pin(String token, RecordedRequest request) {
        Step step = token == null ? null : steps.get(token);
        if (step == null || !validated.contains(step.number)) {
            return Wallet.walletError(401, "WICS401", "Start again", null);
        }
        String pin = com.google.gson.JsonParser.parseString(request.getBody().readUtf8())
                .getAsJsonObject().get("pin").getAsString();
        if (!pin.matches("\\d{5}")) return Wallet.walletError(422, "WPIN422", "The PIN must have five digits", null);
        steps.remove(token);
        validated.remove(step.number);
        Nid nid = nids.get(step.number);
        wallet.open(step.number, nid.holder[0], pin).nid = nid.number;
        JsonObject data = new JsonObject();
        data.addProperty("success", true);
        JsonObject reply = new JsonObject();
        reply.add("data", data);
        reply.addProperty("network_code", 200);
        return StubServer.json(200, reply);
    }
}
