// Stand-in backend server for tests and runs: the wallet SDK's one-time codes (sign-up's number
// check, a new device's sign-in), answering from its own state.
package stubserver;

import com.google.gson.JsonObject;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import okhttp3.mockwebserver.MockResponse;

/**
 * Each challenge is a token that the app sends back in the PPAY-CHALLENGE-TOKEN header, with the
 * code sent to its number. {@code POST v1/member/sign-up} starts a sign-up for a number that has no
 * account (409 when it has one) and {@code POST v1/member/sign-up/otp/verify} checks its code (401
 * when wrong), answering the signature that the eKYC steps carry; {@code PATCH v1/member/sign-up/otp/resend}
 * replaces it with a new challenge and code. A sign-in from a device the
 * account has not used gets a challenge from {@link Wallet}; {@code PATCH v1/auth/challenges/validate}
 * checks its code, trusts the device when asked, and signs in. {@code POST v1/auth/forgot-pin} sends a
 * code to an account's number (404 for none) and {@code POST v1/auth/forgot-pin/validate-otp}
 * checks it, answering the security questions' signature.
 */
public final class WalletAuth {

    /** One code sent: its number, the device that signs in (none for a sign-up), the code. */
    private static final class Challenge {
        final String number;
        final String device;
        final String code;

        Challenge(String number, String device, String code) {
            this.number = number;
            this.device = device;
            this.code = code;
        }
    }

    /** The device mark of a forgot-PIN challenge. */
    private static final String FORGOT_PIN = "forgot-pin";
    private final Wallet wallet;
    private final Map<String, Challenge> challenges = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final Random random = new Random();

    WalletAuth(Wallet wallet) {
        this.wallet = wallet;
    }

    /** The last code sent to the number. */
    public synchronized String otp(String number) {
        return lastCodes.get(number);
    }

    /** A new challenge for the number (and the device that signs in), with a new 6-digit code. */
    synchronized String challenge(String number, String device) {
        String code = String.format("%06d", random.nextInt(1000000));
        String token = UUID.randomUUID().toString();
        challenges.put(token, new Challenge(number, device, code));
        lastCodes.put(number, code);
        return token;
    }

    /** The reply to a wallet auth call, or null when the path is none of these. */
    synchronized MockResponse route(String method, String path, String challengeToken, JsonObject body) {
        switch (method + " " + path) {
            case "POST v1/member/sign-up": return signUp(body);
            case "POST v1/member/sign-up/otp/verify": return verifySignUp(challengeToken, body);
            case "PATCH v1/auth/challenges/validate": return verifyDevice(challengeToken, body);
            case "POST v1/auth/forgot-pin": return forgotPin(body);
            case "POST v1/auth/forgot-pin/validate-otp": return verifyForgotPin(challengeToken, body);
            case "PATCH v1/member/sign-up/otp/resend": return resend(challengeToken);
            default: return null;
        }
    }

    private MockResponse signUp(JsonObject body) {
        String number = StubServer.string(body, "phone_number");
        if (number == null || number.length() != 11) {
            return Wallet.walletError(422, "WVE422", "Enter a valid number", null);
        }
        if (wallet.account(number) != null) {
            return Wallet.walletError(409, "WUAE409", "This number already has a wallet", null);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("token", challenge(number, null));
        reply.add("data", otpTimings());
        return StubServer.json(200, reply);
    }

    /** A new challenge (token and code) in place of a sign-up's; the one sent before no longer holds. */
    private MockResponse resend(String token) {
        Challenge challenge = token == null ? null : challenges.get(token);
        if (challenge == null || challenge.device != null) {
            return Wallet.walletError(401, "WIOTP401", "Start again", null);
        }
        challenges.remove(token);
        JsonObject reply = new JsonObject();
        reply.addProperty("token", challenge(challenge.number, null));
        reply.add("data", otpTimings());
        return StubServer.json(200, reply);
    }

    private MockResponse verifySignUp(String token, JsonObject body) {
        Challenge challenge = token == null ? null : challenges.get(token);
        if (challenge == null || challenge.device != null || !challenge.code.equals(StubServer.string(body, "otp"))) {
            return Wallet.walletError(401, "WIOTP401", "Wrong code", null);
        }
        challenges.remove(token);
        JsonObject reply = new JsonObject();
        reply.addProperty("token", UUID.randomUUID().toString());
        reply.add("data", new JsonObject());
        return StubServer.json(200, reply);
    }

    private MockResponse verifyDevice(String token, JsonObject body) {
        Challenge challenge = token == null ? null : challenges.get(token);
        Wallet.Account account = challenge == null ? null : wallet.account(challenge.number);
        if (account == null || challenge.device == null || FORGOT_PIN.equals(challenge.device) || !challenge.code.equals(StubServer.string(body, "otp"))) {
            return Wallet.walletError(401, "WIOTP401", "Wrong code", null);
        }
        challenges.remove(token);
        if (body.has("trust_device") && body.get("trust_device").getAsBoolean()) {
            account.trustedDevices.add(challenge.device);
        }
        return wallet.signedIn(account);
    }

    private MockResponse forgotPin(JsonObject body) {
        String number = StubServer.string(body, "phone_number");
        if (number == null || wallet.account(number) == null) {
            return Wallet.walletError(404, "WANF404", "No wallet has this number", null);
        }
        JsonObject reply = new JsonObject();
        reply.add("data", otpTimings());
        return StubServer.json(200, reply).setHeader("PPAY-CHALLENGE-TOKEN", challenge(number, FORGOT_PIN));
    }

    private MockResponse verifyForgotPin(String token, JsonObject body) {
        Challenge challenge = token == null ? null : challenges.get(token);
        if (challenge == null || !FORGOT_PIN.equals(challenge.device) || !challenge.code.equals(StubServer.string(body, "challenge_code"))) {
            return Wallet.walletError(401, "WIOTP401", "Wrong code", null);
        }
        challenges.remove(token);
        JsonObject reply = new JsonObject();
        reply.add("data", new JsonObject());
        reply.addProperty("network_code", 200);
        return StubServer.json(200, reply).setHeader("PPAY-SECURITY-SQ-SIGNATURE", UUID.randomUUID().toString());
    }

    /** How long a code lasts and when another may be asked for, in seconds. */
    static JsonObject otpTimings() {
        JsonObject otp = new JsonObject();
        otp.addProperty("otp_expiry", 120);
        otp.addProperty("otp_resend_time_out", 60);
        otp.addProperty("otp_send", true);
        return otp;
    }
}
