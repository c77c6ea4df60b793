// Stand-in backend server for tests and runs: the one-time codes it has sent and checks.
package stubserver;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * One pending code per number. A new request replaces the pending code; a right code is used up by
 * the sign-in it allows; {@link #maxAttempts} wrong codes void it. A number that asks for more than
 * {@link #maxSends} codes is refused as blocked. Codes are random, or counting up from 1 after
 * {@link #useCounterCodes()}.
 */
public final class Otps {

    public enum Check { OK, WRONG_CODE, NO_PENDING_CODE }

    static final class Pending {
        final String code;
        final String token;
        int wrongAttempts;

        Pending(String code, String token) {
            this.code = code;
            this.token = token;
        }
    }

    private final Map<String, Pending> pending = new HashMap<>();
    private final Map<String, String> lastCode = new HashMap<>();
    private final Map<String, Integer> sends = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private boolean counterCodes;
    private int counter;
    private int codeLength = 6;
    private long retryAfterSeconds = 60;
    private int maxSends = 5;
    private int maxAttempts = 3;

    /** The last code sent to this number (even if used up since), or null. */
    public synchronized String lastCode(String phone) {
        return lastCode.get(Users.normalize(phone));
    }

    /** The token of the code now pending for this number, or null. */
    public synchronized String pendingToken(String phone) {
        Pending p = pending.get(Users.normalize(phone));
        return p == null ? null : p.token;
    }

    public synchronized int sendCount(String phone) {
        return sends.getOrDefault(Users.normalize(phone), 0);
    }

    public synchronized Otps useCounterCodes() {
        counterCodes = true;
        return this;
    }

    public synchronized Otps setCodeLength(int length) {
        codeLength = length;
        return this;
    }

    public synchronized Otps setRetryAfterSeconds(long seconds) {
        retryAfterSeconds = seconds;
        return this;
    }

    public synchronized Otps setMaxSends(int max) {
        maxSends = max;
        return this;
    }

    public synchronized Otps setMaxAttempts(int max) {
        maxAttempts = max;
        return this;
    }

    synchronized long retryAfterSeconds() {
        return retryAfterSeconds;
    }

    /** False once the number has used up its sends. */
    synchronized boolean maySend(String phone) {
        return sendCount(phone) < maxSends;
    }

    /** Sends (records) a new code for the number and returns its token. */
    synchronized String issue(String phone) {
        String key = Users.normalize(phone);
        String code = counterCodes
                ? String.format("%0" + codeLength + "d", ++counter)
                : String.format("%0" + codeLength + "d", random.nextInt((int) Math.pow(10, codeLength)));
        Pending p = new Pending(code, UUID.randomUUID().toString());
        pending.put(key, p);
        lastCode.put(key, code);
        sends.merge(key, 1, Integer::sum);
        return p.token;
    }

    /** Checks a code against the one pending under this token; a right code is used up. */
    synchronized Check check(String phone, String token, String code) {
        String key = Users.normalize(phone);
        Pending p = pending.get(key);
        if (p == null || !p.token.equals(token)) {
            return Check.NO_PENDING_CODE;
        }
        if (!p.code.equals(code)) {
            if (++p.wrongAttempts >= maxAttempts) pending.remove(key);
            return Check.WRONG_CODE;
        }
        pending.remove(key);
        sends.remove(key);
        return Check.OK;
    }
}
