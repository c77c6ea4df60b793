// Stand-in backend server for tests and runs: the wallet SDK's auto-pay authorization (a host
// app's auto-pay session confirmed with the wallet PIN, then a one-time code), answering from its
// own state.
package stubserver;

import com.google.gson.JsonObject;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import javax.crypto.Cipher;
import okhttp3.mockwebserver.MockResponse;

/**
 * {@code POST v1/auth/tokenization/confirm} checks the RSA-encrypted PIN of the account that the
 * body's {@code mobile} names (401 {@code WIP401} when wrong) and answers 401 {@code W2FAR401} with
 * a challenge (PPAY-CHALLENGE-TOKEN header) whose code goes to that number;
 * {@code PATCH v1/auth/tokenization/challenges/validate} checks the code (401 {@code WOTPMM401}
 * when wrong) and authorizes the session; {@code PATCH v1/auth/tokenization/challenges/resend}
 * sends a new code. The public half of this server's key pair is the system property
 * {@value #PUBLIC_KEY_PROPERTY} that the app encrypts PINs with.
 */
public final class AutoPay {

    public static final String PUBLIC_KEY_PROPERTY = "ixdenix.wallet.public.key";

    private final Wallet wallet;
    private final KeyPair keys;
    /** Challenge token to {session id, number, code}. */
    private final Map<String, String[]> challenges = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final Set<String> authorized = new HashSet<>();
    private final Random random = new Random();

    /** One key pair per process: generating one per server slows every test class down. */
    private static KeyPair sharedKeys;

    AutoPay(Wallet wallet) {
        this.wallet = wallet;
        this.keys = sharedKeys();
    }

    private static synchronized KeyPair sharedKeys() {
        if (sharedKeys == null) {
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(2048);
                sharedKeys = generator.generateKeyPair();
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
        return sharedKeys;
    }

    /** The private half of the server's key (the card stand-in decrypts card details with it). */
    static java.security.PrivateKey privateKey() {
        return sharedKeys().getPrivate();
    }

    /** The public key, Base64 X.509, as the app reads it. */
    String publicKey() {
        return Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());
    }

    /** The last code sent to the number. */
    public synchronized String code(String number) {
        return lastCodes.get(number);
    }

    /** Whether the session was authorized. */
    public synchronized boolean authorized(String sessionId) {
        return authorized.contains(sessionId);
    }

    /** The reply to an auto-pay call, or null when the path is none of these. */
    synchronized MockResponse route(String method, String path, String challengeToken, String sessionId, JsonObject body) {
        switch (method + " " + path) {
            case "POST v1/auth/tokenization/confirm": return confirm(sessionId, body);
            case "PATCH v1/auth/tokenization/challenges/validate": return validate(challengeToken, body);
            case "PATCH v1/auth/tokenization/challenges/resend": return resend(challengeToken);
            default: return null;
        }
    }

    private MockResponse confirm(String sessionId, JsonObject body) {
        String number = StubServer.string(body, "mobile");
        Wallet.Account account = number == null ? null : wallet.account(number);
        if (account == null || sessionId == null || !account.pin.equals(decrypt(StubServer.string(body, "pin")))) {
            return Wallet.walletError(401, "WIP401", "Wrong PIN", null);
        }
        String token = UUID.randomUUID().toString();
        challenges.put(token, new String[] {sessionId, number, newCode(number)});
        return Wallet.walletError(401, "W2FAR401", "Enter the code sent to your number", WalletAuth.otpTimings())
                .setHeader("PPAY-CHALLENGE-TOKEN", token);
    }

    private MockResponse validate(String token, JsonObject body) {
        String[] challenge = token == null ? null : challenges.get(token);
        if (challenge == null || !challenge[2].equals(StubServer.string(body, "challenge_code"))) {
            return Wallet.walletError(401, "WOTPMM401", "Wrong code", null);
        }
        challenges.remove(token);
        authorized.add(challenge[0]);
        JsonObject reply = new JsonObject();
        reply.addProperty("message", "Auto pay authorized");
        return StubServer.json(200, reply);
    }

    private MockResponse resend(String token) {
        String[] challenge = token == null ? null : challenges.get(token);
        if (challenge == null) return Wallet.walletError(410, "WCTE410", "The code expired", null);
        challenge[2] = newCode(challenge[1]);
        JsonObject reply = new JsonObject();
        reply.add("data", WalletAuth.otpTimings());
        return StubServer.json(200, reply).setHeader("PPAY-CHALLENGE-TOKEN", token);
    }

    /** GET v1/me/preauth/agreements: the service's auto-pay agreement. */
    MockResponse agreement(String service) {
        JsonObject data = new JsonObject();
        data.addProperty("title", "Auto pay for " + service);
        com.google.gson.JsonArray paragraphs = new com.google.gson.JsonArray();
        paragraphs.add("Orders of " + service + " are paid from your wallet without asking each time.");
        data.add("paragraphs", paragraphs);
        com.google.gson.JsonArray services = new com.google.gson.JsonArray();
        services.add(service);
        data.add("services", services);
        JsonObject reply = new JsonObject();
        reply.add("data", data);
        return StubServer.json(200, reply);
    }

    /** POST v1/me/preauth: a pre-authorization session for the agreed service, which the wallet then verifies. */
    synchronized MockResponse preauth(JsonObject body) {
        JsonObject data = new JsonObject();
        com.google.gson.JsonArray services = new com.google.gson.JsonArray();
        services.add(StubServer.string(body, "service"));
        data.add("services", services);
        data.addProperty("session_id", "PA" + (preauthSessions.size() + 1));
        preauthSessions.add(data.get("session_id").getAsString());
        JsonObject reply = new JsonObject();
        reply.add("data", data);
        return StubServer.json(200, reply);
    }

    /** The pre-authorization sessions started, oldest first. */
    public final java.util.List<String> preauthSessions = new java.util.ArrayList<>();

    private String newCode(String number) {
        String code = String.format("%06d", random.nextInt(1000000));
        lastCodes.put(number, code);
        return code;
    }

    private String decrypt(String pin) {
        if (pin == null) return null;
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
            return new String(cipher.doFinal(Base64.getDecoder().decode(pin)), "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }
}
