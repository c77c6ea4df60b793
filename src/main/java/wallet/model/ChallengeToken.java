package wallet.model;

import m9.a_2;
import m9.c_2;

/**
 * Only the nonce can be read; expiresAt has no getter in this class.
 */
public final class ChallengeToken {
    @a_2
    @c_2("nonce")
    private String nonce;

    @a_2
    @c_2("expires_at")
    private String expiresAt;

    public String getNonce() {
        return nonce;
    }
}
