// Stand-in backend server for tests and runs: the wallet SDK's one-time codes (sign-up's number
// check, a new device's sign-in), answering from its own state.
package stubserver;

import com.google.gson.JsonObject;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Each challenge is a token that the app sends back in the PPAY-CHALLENGE-TOKEN header, with the
 * code sent to its number. {@code POST v1/member/sign-up} starts a sign-up for a number that has no
 * account (409 when it has one) and {@code POST v1/member/sign-up/otp/verify} checks its code (401
 * when wrong), answering the signature that the eKYC steps carry; {@code PATCH v1/member/sign-up/otp/resend}
 * replaces it with a new challenge and code. A sign-in from a device the
 * account has not used gets a challenge from {@link Wallet}; {@code PATCH v1/auth/challenges/validate}
 * checks its code, trusts the device when asked, and signs in. {@code POST v1/auth/forgot-pin} sends a
 * code to an account's number (404 for none) and {@code POST v1/auth/forgot-pin/validate-otp}
 * checks it, answering the security questions (the account's name and NID number) and their signature.
 * {@code PATCH v1/auth/forgot-pin/answer} checks the answers (401 WQANM401 with the attempts left,
 * 403 once none are left, 404 WFPRE404 for an unknown signature) and answers the reset's signature;
 * {@code PUT v1/auth/forgot-pin/reset} sets the new PIN under it (404 WFPRE404 once used).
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
    /** Forgot PIN's question and reset signatures, each with its number. */
    private final Map<String, String> questionSignatures = new HashMap<>();
    private final Map<String, String> resetSignatures = new HashMap<>();
    /** Wrong identity answers given per number. */
    private final Map<String, Integer> wrongAnswers = new HashMap<>();
    private static final int ANSWER_TRIES = 3;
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
            case "PATCH v1/auth/forgot-pin/answer": return answer(challengeToken, body);
            case "PUT v1/auth/forgot-pin/reset": return resetPin(challengeToken, body);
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
        reply.addProperty("token", wallet.ekyc().next(challenge.number, false, false));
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
        JsonArray questions = new JsonArray();
        questions.add(question("TEXT", "full_name", "Your name on the wallet", "Full name", 3, 50));
        questions.add(question("NUMBER", "nid_number", "Your national ID number", "NID number", 10, 17));
        if (wallet.account(challenge.number).birthDate != null) {
            questions.add(question("DATE", "date_of_birth", "Your date of birth", "Date of birth", 10, 10));
        }
        JsonObject data = new JsonObject();
        data.add("data", questions);
        JsonObject reply = new JsonObject();
        reply.add("data", data);
        reply.addProperty("network_code", 200);
        String signature = UUID.randomUUID().toString();
        questionSignatures.put(signature, challenge.number);
        return StubServer.json(200, reply).setHeader("PPAY-SECURITY-SQ-SIGNATURE", signature);
    }

    private static JsonObject question(String type, String slug, String text, String hint, int min, int max) {
        JsonObject question = new JsonObject();
        question.addProperty("field_type", type);
        question.addProperty("question_slug", slug);
        question.addProperty("question_text", text);
        question.addProperty("hint_text", hint);
        question.addProperty("answer_min_length", min);
        question.addProperty("answer_max_length", max);
        return question;
    }

    /** Every question answered as the account holds it (the name without regard to case) earns the reset's signature. */
    private MockResponse answer(String signature, JsonObject body) {
        String number = signature == null ? null : questionSignatures.get(signature);
        Wallet.Account account = number == null ? null : wallet.account(number);
        if (account == null) {
            return Wallet.walletError(404, "WFPRE404", "Start again", null);
        }
        int wrong = wrongAnswers.getOrDefault(number, 0);
        if (wrong >= ANSWER_TRIES) {
            return Wallet.walletError(403, "WAL403", "This wallet is locked", null);
        }
        Map<String, String> answers = new HashMap<>();
        if (body.has("answers")) {
            for (JsonElement item : body.getAsJsonArray("answers")) {
                answers.put(StubServer.string(item.getAsJsonObject(), "question_slug"), StubServer.string(item.getAsJsonObject(), "question_answer"));
            }
        }
        if (!account.name.equalsIgnoreCase(String.valueOf(answers.get("full_name"))) || !account.nid.equals(answers.get("nid_number"))
                || (account.birthDate != null && !account.birthDate.equals(answers.get("date_of_birth")))) {
            wrongAnswers.put(number, ++wrong);
            if (wrong >= ANSWER_TRIES) {
                questionSignatures.remove(signature);
                return Wallet.walletError(403, "WAL403", "This wallet is locked", null);
            }
            return Wallet.walletError(401, "WQANM401", (ANSWER_TRIES - wrong) + " attempts left", null);
        }
        questionSignatures.remove(signature);
        wrongAnswers.remove(number);
        String resetSignature = UUID.randomUUID().toString();
        resetSignatures.put(resetSignature, number);
        JsonObject data = new JsonObject();
        data.addProperty("success", true);
        JsonObject reply = new JsonObject();
        reply.add("data", data);
        reply.addProperty("network_code", 200);
        return StubServer.json(200, reply).setHeader("PPAY-SECURITY-SQ-ANS-SIGNATURE", resetSignature);
    }

    private MockResponse resetPin(String signature, JsonObject body) {
        String number = signature == null ? null : resetSignatures.remove(signature);
        Wallet.Account account = number == null ? null : wallet.account(number);
        if (account == null) {
            return Wallet.walletError(404, "WFPRE404", "Start again", null);
        }
        String pin = StubServer.string(body, "pin");
        if (pin == null || !pin.equals(StubServer.string(body, "confirm_pin"))) {
            resetSignatures.put(signature, number);
            return Wallet.walletError(422, "WVE422", "The PINs do not match", null);
        }
        account.pin = pin;
        JsonObject data = new JsonObject();
        data.addProperty("Success", true);
        JsonObject reply = new JsonObject();
        reply.add("data", data);
        reply.addProperty("network_code", 200);
        return StubServer.json(200, reply);
    }

    /** The step's token: the challenge's, or forgot PIN's question or reset signature. */
    static String stepToken(RecordedRequest request) {
        String token = request.getHeader("PPAY-CHALLENGE-TOKEN");
        if (token == null) token = request.getHeader("PPAY-SECURITY-SQ-SIGNATURE");
        return token != null ? token : request.getHeader("PPAY-SECURITY-SQ-ANS-SIGNATURE");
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
