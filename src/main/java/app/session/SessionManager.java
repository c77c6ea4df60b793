package app.session;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixdenix.user.base.IxdenixApplication;

/**
 * The wallet's login session: phone, tokens, user id and expiry. Setters change the values in
 * memory; save() persists them, init(context) loads them back. Before init, the application
 * context is used on first access.
 */
public class SessionManager {

    private static final String PREFS_NAME = "wallet_session";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_REFRESH_TOKEN = "refresh_token";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_EXPIRES_AT = "expires_at";
    private static final String KEY_LOGGED_IN = "logged_in";
    private static final String KEY_WALLET_USED = "wallet_used";

    private static SessionManager instance;

    private SharedPreferences prefs;
    private String phone;
    private String accessToken;
    private String refreshToken;
    private String userId;
    private long expiresAt;
    private boolean loggedIn;
    private boolean walletUsed;

    private SessionManager() {
    }

    public static synchronized SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    public static void init(Context context) {
        getInstance().load(context.getApplicationContext());
    }

    private void load(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        phone = prefs.getString(KEY_PHONE, null);
        accessToken = prefs.getString(KEY_ACCESS_TOKEN, null);
        refreshToken = prefs.getString(KEY_REFRESH_TOKEN, null);
        userId = prefs.getString(KEY_USER_ID, null);
        expiresAt = prefs.getLong(KEY_EXPIRES_AT, 0L);
        loggedIn = prefs.getBoolean(KEY_LOGGED_IN, false);
        walletUsed = prefs.getBoolean(KEY_WALLET_USED, false);
    }

    private void ensureLoaded() {
        if (prefs == null && IxdenixApplication.getInstance() != null) {
            load(IxdenixApplication.getInstance().getApplicationContext());
        }
    }

    public String getPhone() {
        ensureLoaded();
        return phone;
    }

    public String getPhoneNumber() {
        return getPhone();
    }

    public String getWalletPhone() {
        return getPhone();
    }

    public void setPhone(String phone) {
        ensureLoaded();
        this.phone = phone;
    }

    public String getAccessToken() {
        ensureLoaded();
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        ensureLoaded();
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        ensureLoaded();
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        ensureLoaded();
        this.refreshToken = refreshToken;
    }

    public String getUserId() {
        ensureLoaded();
        return userId;
    }

    public void setUserId(String userId) {
        ensureLoaded();
        this.userId = userId;
    }

    /** Seconds since the epoch. */
    public void setExpiresAt(long expiresAt) {
        ensureLoaded();
        this.expiresAt = expiresAt;
    }

    /** Writes straight through, like save(). */
    public void setLoggedIn(boolean loggedIn) {
        ensureLoaded();
        this.loggedIn = loggedIn;
        save();
    }

    /** Writes straight through, like save(). */
    public void setWalletUsed(boolean walletUsed) {
        ensureLoaded();
        this.walletUsed = walletUsed;
        save();
    }

    /** Persists the values set so far; does nothing before any context is known. */
    public void save() {
        ensureLoaded();
        if (prefs == null) return;
        prefs.edit()
                .putString(KEY_PHONE, phone)
                .putString(KEY_ACCESS_TOKEN, accessToken)
                .putString(KEY_REFRESH_TOKEN, refreshToken)
                .putString(KEY_USER_ID, userId)
                .putLong(KEY_EXPIRES_AT, expiresAt)
                .putBoolean(KEY_LOGGED_IN, loggedIn)
                .putBoolean(KEY_WALLET_USED, walletUsed)
                .apply();
    }

    /** Forgets every value, in memory and on disk. */
    public void clearSession() {
        ensureLoaded();
        phone = null;
        accessToken = null;
        refreshToken = null;
        userId = null;
        expiresAt = 0L;
        loggedIn = false;
        walletUsed = false;
        if (prefs != null) {
            prefs.edit().clear().apply();
        }
    }
}
