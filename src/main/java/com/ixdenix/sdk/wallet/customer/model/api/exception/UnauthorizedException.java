package com.ixdenix.sdk.wallet.customer.model.api.exception;

import java.io.IOException;

/**
 * Raised by the wallet client for a request the server refused as unauthorised (HTTP 401).
 */
public class UnauthorizedException extends IOException {

    public UnauthorizedException(String message) {
        super(message);
    }
}
