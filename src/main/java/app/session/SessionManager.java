package app.session;

import android.content.Context;
import android.content.SharedPreferences;

import app.callback2.ScreenListener;

/**
 * The wallet session: tokens, user id and phone of the logged-in wallet user, kept in memory and
 * written to preferences by save(). init() must run first (Analytics does it in the Application).
 */
public final class SessionManager {

    private String userType;

    private static final String PREFS = "wallet_session";
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_REFRESH_TOKEN = "refresh_token";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_EXPIRES_AT = "expires_at";
    private static final String KEY_LOGGED_IN = "logged_in";
    private static final String KEY_PIN = "pin";

    private static SessionManager instance;

    private final SharedPreferences preferences;
    private String accessToken;
    private String refreshToken;
    private String userId;
    private String phone;
    private long expiresAt;
    private ScreenListener sessionListener;
    private final java.util.List<ScreenListener> screenListeners = new java.util.ArrayList<>();

    private SessionManager(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        accessToken = preferences.getString(KEY_ACCESS_TOKEN, null);
        refreshToken = preferences.getString(KEY_REFRESH_TOKEN, null);
        userId = preferences.getString(KEY_USER_ID, null);
        phone = preferences.getString(KEY_PHONE, null);
        expiresAt = preferences.getLong(KEY_EXPIRES_AT, 0L);
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new SessionManager(context);
        }
    }

    public static synchronized SessionManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("SessionManager.init() has not been called");
        }
        return instance;
    }

    /** Writes the session fields set so far. */
    public void save() {
        preferences.edit()
                .putString(KEY_ACCESS_TOKEN, accessToken)
                .putString(KEY_REFRESH_TOKEN, refreshToken)
                .putString(KEY_USER_ID, userId)
                .putString(KEY_PHONE, phone)
                .putLong(KEY_EXPIRES_AT, expiresAt)
                .putBoolean(KEY_LOGGED_IN, true)
                .apply();
    }

    /** Only the flag changes; tokens and phone stay stored. */
    public void setLoggedIn(boolean loggedIn) {
        preferences.edit().putBoolean(KEY_LOGGED_IN, loggedIn).apply();
    }

    /** Forgets a PIN kept for the session, so the next payment asks for it again. */
    public void clearPinCache() {
        preferences.edit().remove(KEY_PIN).apply();
    }

    /** A wallet screen, open from its onCreate to its onDestroy, that hears the session's events. */
    public void register(ScreenListener listener) {
        screenListeners.add(listener);
    }

    public void unregister(ScreenListener listener) {
        screenListeners.remove(listener);
    }

    /** The wallet screens now open; a copy, so a listener may unregister while it is told. */
    public java.util.List<ScreenListener> getScreenListeners() {
        return new java.util.ArrayList<>(screenListeners);
    }

    /** The Authorization header of the wallet's calls. */
    public String getAuthHeader() {
        return "Bearer " + accessToken;
    }

    /** Signs the wallet out: the tokens are dropped and the session is no longer logged in. */
    public void clearSession() {
        accessToken = null;
        refreshToken = null;
        save();
        setLoggedIn(false);
    }

    public void setSessionListener(ScreenListener sessionListener) {
        this.sessionListener = sessionListener;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /** USER or DRIVER: who the wallet screens were opened for. */
    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /** The same number as getPhone. */
    public String getPhoneNumber() {
        return phone;
    }

    /** Expiry time in epoch seconds. */
    public void setExpiresAt(long expiresAt) {
        this.expiresAt = expiresAt;
    }

    private String loginUserId;
    private String tokenType;
    private String accountId;
    private String accountType;
    private String fullName;
    private String email;
    private String paymentToken;
    private boolean pinSet;

    /** Whether the wallet has a PIN, as its profile says. */
    public boolean isPinSet() {
        return pinSet;
    }

    public void setPinSet(boolean pinSet) {
        this.pinSet = pinSet;
    }

    public void setLoginUserId(String loginUserId) {
        this.loginUserId = loginUserId;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    /** Same as setExpiresAt. */
    public void setTokenExpiry(long expiresAt) {
        setExpiresAt(expiresAt);
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /** The wallet's phone number (getPhone). */
    public void setPhoneNumber(String phoneNumber) {
        setPhone(phoneNumber);
    }

    public String getPaymentToken() {
        return paymentToken;
    }

    public void setPaymentToken(String paymentToken) {
        this.paymentToken = paymentToken;
    }

    /** Whether the withdrawal pages reload when they come back to the front: the finished ones, the ongoing ones. */
    private boolean historyRefreshNeeded;
    private boolean refreshRequired;

    public boolean isHistoryRefreshNeeded() {
        return historyRefreshNeeded;
    }

    public void setHistoryRefreshNeeded(boolean historyRefreshNeeded) {
        this.historyRefreshNeeded = historyRefreshNeeded;
    }

    public boolean isRefreshRequired() {
        return refreshRequired;
    }

    public void setRefreshRequired(boolean refreshRequired) {
        this.refreshRequired = refreshRequired;
    }

    /** The ongoing withdrawals are over: the finished ones' page reloads. */
    public void resetWithdrawState() {
        historyRefreshNeeded = true;
    }

    /** A withdrawal ended as failed: the withdraw screen checks the wallet again once. */
    private boolean pendingPayment;
    /** A withdrawal went through: the withdraw screen closes when it comes back. */
    private boolean withdrawFinished;
    private pay.analytics.Analytics.ResultListener resultListener;
    private final location.LocationClient locationClient = new location.LocationClient();

    public boolean hasPendingPayment() {
        return pendingPayment;
    }

    public void setPendingPayment(boolean pendingPayment) {
        this.pendingPayment = pendingPayment;
    }

    public boolean isWithdrawFinished() {
        return withdrawFinished;
    }

    public void setWithdrawFinished(boolean withdrawFinished) {
        this.withdrawFinished = withdrawFinished;
    }

    /** The client's listener for the withdraw screen's result; none unless the client sets one. */
    public pay.analytics.Analytics.ResultListener getResultListener() {
        return resultListener;
    }

    /** Whether the access token's expiry (epoch seconds) has passed; an unknown expiry is not. */
    public boolean isTokenExpired() {
        return expiresAt > 0 && System.currentTimeMillis() / 1000 >= expiresAt;
    }

    public location.LocationClient getLocationClient() {
        return locationClient;
    }
}
