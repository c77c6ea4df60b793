/*
 * An ApiException whose error is an UnauthorizedError, or null when built with no argument.
 */
package com.ixdenix.story;

import errors.UnauthorizedError;

public final class UnauthorizedException extends ApiException {

    public UnauthorizedException(UnauthorizedError error) {
        super(error);
    }

    public UnauthorizedException(){
        this(null);
    }

}
