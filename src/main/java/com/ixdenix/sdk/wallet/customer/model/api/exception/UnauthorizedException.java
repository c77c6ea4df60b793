package com.ixdenix.sdk.wallet.customer.model.api.exception;

import java.io.IOException;

/**
 * A wallet call answered 401: the session's access token is no longer accepted.
 */
public class UnauthorizedException extends IOException {

    public UnauthorizedException() {
        super("Unauthorized");
    }
}
