package com.ixdenix.sdk.wallet.customer.model.db;

/**
 * The wallet user's profile, as the wallet API returns it. Its callers only pass it on.
 */
public class Profile {
}
