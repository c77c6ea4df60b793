package app.city;

import android.content.Context;
import android.text.TextUtils;

import com.ixdenix.user.ui.base.LocationData;

import app.model5.UserProfile;

import app.settings3.BnplSettings;
import app.settings3.FoodSettings;
import app.settings3.HealthSettings;
import app.settings3.PharmaSettings;
import app.settings3.PlaySettings;
import app.settings3.PlusSettings;
import app.settings3.RideMultiStopSettings;
import app.settings3.SancusSettings;
import app.settings3.SettingsSyncer;
import app.settings3.ShopSettings;
import app.settings3.TongSettings;

import app.util2.AndroidUtils;
import app.util2.PrefsManager;

import location.LocationManager2;

import pocket.PocketInfo;

/**
 * PUBLIC_INTERFACE
 * AppSettings is a wrapper for managing all user configs, all user configs should be accessed and modify from here.
 * All String literals are file private.
 */

public class AppSettings {

    /**
     * Single shared instance, created on the first getInstance call and kept for the life of the
     * process.
     */
    private static AppSettings instance;
    /**
     * These fields and the ints and token below are read from prefs once, in the constructor.
     * Their getters return the in-memory copy, so a value written to the same key through
     * PrefsManager elsewhere is not seen until a new instance is built.
     */
    private boolean haveSeenLanding, appSettingsAvailable, showFlag, pocketRegistrationStatus;
    private int languageId, nearestDriverRadius, userRegistrationStatus, activeService;
    private String cityName, zendeskJwtToken;

    public boolean enabled = true;
    private UserProfile authData = new UserProfile();
    private PrefsManager prefs;
    private PocketInfo cacheConfig;

    /**
     * Prefs must be set before any field is read, because every default below comes from a prefs
     * lookup.
     */
    public AppSettings(Context context) {
        initPrefs();
        // Each key and default here must match the key its setter writes. A key that has never
        // been saved yields the default, for example 1500 for the driver radius and 2 for the
        // registration status.
        this.languageId = prefs.getInt("appLanguageId", 1);
        this.activeService = prefs.getInt("active_service", 0);
        this.haveSeenLanding = prefs.getBoolean("have_seen_landing", false);
        this.appSettingsAvailable = prefs.getBoolean("app_Settings_available", false);
        this.nearestDriverRadius = prefs.getInt("nearest_driver_radius", 1500);
        this.showFlag = prefs.getBoolean("show_flag", false);
        this.zendeskJwtToken = prefs.getString("zendesk_jwt_token", "");
        this.userRegistrationStatus = prefs.getInt("user_registration_status", 2);
        this.pocketRegistrationStatus = prefs.getBoolean("user_pocket_registration_status", false);
    }

    /**
     * Re-fetches the shared PrefsManager if the field is still null, so the config methods never
     * dereference a null prefs.
     */
    private void ensurePrefs() {
        if (prefs == null) {
            initPrefs();
        }
    }

    private void initPrefs() {
        prefs = PrefsManager.getInstance();
    }

    /**
     * PUBLIC_INTERFACE
     * getInstance creates an instance of this class on first use and returns it.
     */
    public static AppSettings getInstance(Context context) {
        // Later calls return the first instance whatever context they pass.
        if (instance == null) {
            instance = new AppSettings(context);
        }
        return instance;
    }

    /**
     * PUBLIC_INTERFACE
     * isMobileNumberVerified helps to know user's mobile number verification status
     */
    public boolean isMobileNumberVerified(Context context) {
        // Only the exact text "1" counts as verified. A missing value or any other text gives
        // false.
        return "1".equals(AndroidUtils.getPreference(context, "mobile number verified"));
    }

    /**
     * PUBLIC_INTERFACE
     * loadAuthData returns a loaded user data object, you can get loaded data from context passed.
     */
    public UserProfile loadAuthData(Context context) {
        // Fills and returns the same authData object on every call, so every caller holds one
        // shared, mutable profile. The key names must stay identical to the ones saveAuthData
        // writes.
        authData.setToken(AndroidUtils.getPreference(context, "token"));
        authData.setPhoneNo(AndroidUtils.getPreference(context, "phone no"));
        authData.setDeviceAccessToken(AndroidUtils.getPreference(context, "device access token"));
        authData.setFirstInstallPay(AndroidUtils.getPreference(context, "first install pay"));
        authData.setMobileNumberVerified(AndroidUtils.getPreference(context, "mobile number verified"));
        authData.setUserName(AndroidUtils.getPreference(context, "user name"));
        authData.setEmail(AndroidUtils.getPreference(context, "email"));
        authData.setProfilePicture(AndroidUtils.getPreference(context, "profile pictude"));
        authData.setRefreshToken(AndroidUtils.getPreference(context, "refresh_token"));
        authData.setTokenType(AndroidUtils.getPreference(context, "token_type"));
        // expire_time is stored as decimal text, for example 3600 is saved as "3600" and read back
        // with parseLong. An empty or missing value is skipped because parseLong throws on empty
        // text. In that case the profile keeps whatever expire time it already held.
        String expire_time = AndroidUtils.getPreference(context, "expire_time");
        if (!TextUtils.isEmpty(expire_time))
            authData.setExpireTime(Long.parseLong(expire_time));

        return authData;
    }

    /**
     * PUBLIC_INTERFACE
     * saveAuthData saves userData context passed.
     */
    public void saveAuthData(Context context, UserProfile userData) {
        AndroidUtils.savePreference(context, "token", userData.getToken());
        AndroidUtils.savePreference(context, "phone no", userData.getPhoneNo());
        AndroidUtils.savePreference(context, "device access token", userData.getDeviceAccessToken());
        AndroidUtils.savePreference(context, "first install pay", userData.getFirstInstallPay());
        AndroidUtils.savePreference(context, "mobile number verified", userData.getMobileNumberVerified());
        AndroidUtils.savePreference(context, "profile pictude", userData.getProfilePicture());
        AndroidUtils.savePreference(context, "user name", userData.getUserName() + "");
        AndroidUtils.savePreference(context, "email", userData.getEmail() + "");
        // The refresh token, token type and expiry are only written together, and only when a
        // refresh token is present. Otherwise the previously saved trio stays untouched, so load
        // can return an older refresh token next to a newer access token.
        if (!TextUtils.isEmpty(userData.getRefreshToken())) {
            AndroidUtils.savePreference(context, "refresh_token", userData.getRefreshToken());
            AndroidUtils.savePreference(context, "token_type", userData.getTokenType());
            // Concatenation turns the long expiry into the decimal text that loadAuthData parses
            // back.
            AndroidUtils.savePreference(context, "expire_time", userData.getExpireTime() + "");
        }
    }

    /**
     * PUBLIC_INTERFACE
     * setUserUuid auto saves userUuid in prefs.
     */
    public void setUserUuid(String userUuid) {
        // Uses the PrefsManager singleton directly instead of the prefs field, so this works even
        // before the field is set.
        PrefsManager.getInstance().setString("user_uuid", userUuid);
    }

    /**
     * setUserName, setUserPhone and setUserEmail save the profile fields under the keys loadAuthData reads.
     */
    public void setUserName(String userName) {
        AndroidUtils.savePreference(com.ixdenix.user.base.IxdenixApplication.getInstance(), "user name", userName);
    }

    public void setUserPhone(String userPhone) {
        AndroidUtils.savePreference(com.ixdenix.user.base.IxdenixApplication.getInstance(), "phone no", userPhone);
    }

    public void setUserEmail(String userEmail) {
        AndroidUtils.savePreference(com.ixdenix.user.base.IxdenixApplication.getInstance(), "email", userEmail);
    }

    /**
     * PUBLIC_INTERFACE
     * getUserUuid retrieves userUuid from prefs.
     */
    public String getUserUuid() {
        return PrefsManager.getInstance().getString("user_uuid", "");
    }

    /**
     * PUBLIC_INTERFACE
     * setUserGender auto saves userGender in prefs.
     */
    public void setUserGender(String userGender) {
        PrefsManager.getInstance().setString("user_gender", userGender);
    }

    /**
     * PUBLIC_INTERFACE
     * getUserGender retrieves userGender from prefs.
     */
    public String getUserGender() {
        return PrefsManager.getInstance().getString("user_gender", "");
    }

    /**
     * PUBLIC_INTERFACE
     * setCountryId auto saves countryId in prefs.
     */
    public void setCountryId(String countryId) {
        PrefsManager.getInstance().setString("country_id", countryId);
    }

    /**
     * PUBLIC_INTERFACE
     * getCountryId retrieves countryId from prefs.
     */
    public String getCountryId() {
        // With no saved value, country id defaults to "1".
        return PrefsManager.getInstance().getString("country_id", "1");
    }

    /**
     * PUBLIC_INTERFACE
     * setNeedToUpdateProfile auto saves isNeedToUpdateProfile in prefs.
     */
    public void setNeedToUpdateProfile(Boolean needToUpdateProfile) {
        PrefsManager.getInstance().setBoolean("need_to_update_profile", needToUpdateProfile);
    }

    /**
     * PUBLIC_INTERFACE
     * isNeedToUpdateProfile retrieves isNeedToUpdateProfile from prefs.
     */
    public boolean isNeedToUpdateProfile() {
        return PrefsManager.getInstance().getBoolean("need_to_update_profile", false);
    }

    /**
     * PUBLIC_INTERFACE
     * setParcelPriceConfig auto saves parcelPriceConfig in prefs.
     */
    public void setParcelPriceConfig(String parcelPriceConfig) {
        PrefsManager.getInstance().setString("parcel_price_config", parcelPriceConfig);
    }

    /**
     * PUBLIC_INTERFACE
     * getParcelPriceConfig retrieves parcelPriceConfig from prefs.
     */
    public String getParcelPriceConfig() {
        return PrefsManager.getInstance().getString("parcel_price_config", "");
    }


    /**
     * PUBLIC_INTERFACE
     * setCurrency auto saves currency in prefs.
     */
    public void setCurrency(String currency) {
        PrefsManager.getInstance().setString("currency", currency);
    }

    /**
     * PUBLIC_INTERFACE
     * getCurrency retrieves currency from prefs.
     */
    public String getCurrency() {
        return PrefsManager.getInstance().getString("currency", "BDT");
    }

    /**
     * PUBLIC_INTERFACE
     * setCurrencySymbol auto saves  currencySymbol in prefs.
     */
    public void setCurrencySymbol(String currencySymbol) {
        PrefsManager.getInstance().setString("currency_symbol", currencySymbol);
    }

    /**
     * PUBLIC_INTERFACE
     * getCurrencySymbol retrieves currencySymbol from prefs.
     */
    public String getCurrencySymbol() {
        return PrefsManager.getInstance().getString("currency_symbol", "\u09f3");
    }

    /**
     * PUBLIC_INTERFACE
     * setInPayCohort auto saves isInPayCohort in prefs.
     */
    public void setInPayCohort(boolean isInPayCohort) {
        PrefsManager.getInstance().setBoolean("user_is_in_ixdenix_pay_cohort", isInPayCohort);
    }

    /**
     * PUBLIC_INTERFACE
     * isInPayCohort retrieves isInPayCohort from prefs.
     */
    public boolean isInPayCohort() {
        return PrefsManager.getInstance().getBoolean("user_is_in_ixdenix_pay_cohort", false);
    }

    /**
     * PUBLIC_INTERFACE
     * setPocketRegistrationStatus auto saves pocketRegistrationStatus in prefs.
     */
    public void setPocketRegistrationStatus(boolean pocketRegistrationStatus) {
        // The field is updated before the write, so isPocketRegistered reflects the new value even
        // though it never reads prefs.
        this.pocketRegistrationStatus = pocketRegistrationStatus;
        if (prefs == null) initPrefs();
        prefs.setBoolean("user_pocket_registration_status", this.pocketRegistrationStatus);
    }

    /**
     * PUBLIC_INTERFACE
     * isPocketRegistered retrieves pocketRegistrationStatus from prefs.
     */
    public boolean isPocketRegistered() {
        return this.pocketRegistrationStatus;
    }

    /**
     * PUBLIC_INTERFACE
     * setUserRegistrationStatus auto saves userRegistrationStatus in prefs.
     */
    public void setUserRegistrationStatus(int userRegistrationStatus) {
        // The getter returns this field, not prefs, so the field must be assigned here as well as
        // persisted.
        this.userRegistrationStatus = userRegistrationStatus;
        if (prefs == null) initPrefs();
        prefs.setInt("user_registration_status", this.userRegistrationStatus);
    }

    /**
     * PUBLIC_INTERFACE
     * getUserRegistrationStatus retrieves userRegistrationStatus from prefs.
     */
    public int getUserRegistrationStatus() {
        return this.userRegistrationStatus;
    }

    /**
     * PUBLIC_INTERFACE
     * setLanguageId auto saves languageId in prefs.
     */
    public void setLanguageId(int languageId) {
        if (prefs == null) {
            initPrefs();
        }
        this.languageId = languageId;
        prefs.setInt("appLanguageId", this.languageId);
    }

    /**
     * PUBLIC_INTERFACE
     * getLanguageId retrieves languageId from prefs.
     */
    public int getLanguageId() {
        return this.languageId;
    }

    /**
     * PUBLIC_INTERFACE
     * setAppSettingsAvailable auto saves appSettingsAvailable in prefs.
     */
    public void setAppSettingsAvailable(boolean appSettingsAvailable) {
        if (prefs == null) {
            initPrefs();
        }
        this.appSettingsAvailable = appSettingsAvailable;
        prefs.setBoolean("app_Settings_available", this.appSettingsAvailable);
    }

    /**
     * PUBLIC_INTERFACE
     * isAppSettingsAvailable retrieves appSettingsAvailable from prefs.
     */
    public boolean isAppSettingsAvailable() {
        return this.appSettingsAvailable;
    }

    /**
     * PUBLIC_INTERFACE
     * setNearestDriverRadius auto saves nearestDriverRadius in prefs.
     */
    public void setNearestDriverRadius(int radius) {
        if (prefs == null) {
            initPrefs();
        }
        this.nearestDriverRadius = radius;
        prefs.setInt("nearest_driver_radius", this.nearestDriverRadius);
    }

    /**
     * PUBLIC_INTERFACE
     * getNearestDriverRadius retrieves radius from prefs.
     */
    public int getNearestDriverRadius() {
        return this.nearestDriverRadius;
    }

    /**
     * PUBLIC_INTERFACE
     * setCurrentCity auto saves cityId in prefs.
     */
    public void setCurrentCity(String cityId) {
        if (prefs == null) {
            initPrefs();
        }
        prefs.setString("current_city", cityId);
    }

    /**
     * PUBLIC_INTERFACE
     * getCurrentCity retrieves cityId from prefs.
     */
    public String getCurrentCity() {
        if (prefs == null) {
            initPrefs();
        }
        // Not cached. Every call reads prefs, and the default is "1" when no city was ever saved.
        return prefs.getString("current_city", "1");
    }

    /**
     * PUBLIC_INTERFACE
     * setCityName auto saves cityName in prefs.
     */
    public void setCityName(String cityName) {
        // Caches the name in memory as well, so getCityName skips the prefs read afterwards.
        this.cityName = cityName;
        if (prefs == null) {
            initPrefs();
        }
        prefs.setString("city_name", this.cityName);
    }

    /**
     * PUBLIC_INTERFACE
     * getCityName retrieves cityName from prefs.
     */
    public String getCityName() {
        if (prefs == null) {
            initPrefs();
        }
        // Lazy load. A null or empty cached name triggers a prefs read, falling back to "Dhaka"
        // when the key was never written.
        if (TextUtils.isEmpty(this.cityName)) {
            this.cityName = prefs.getString("city_name", "Dhaka");
        }
        return this.cityName;
    }

    /**
     * PUBLIC_INTERFACE
     * setHaveSeenLanding auto saves boolean in prefs.
     */
    public void setHaveSeenLanding(boolean bool) {
        if (prefs == null) {
            initPrefs();
        }
        this.haveSeenLanding = bool;
        prefs.setBoolean("have_seen_landing", this.haveSeenLanding);
    }

    /**
     * PUBLIC_INTERFACE
     * isHaveSeenLanding retrieves boolean from prefs.
     */
    public boolean isHaveSeenLanding() {
        return this.haveSeenLanding;
    }

    /**
     * PUBLIC_INTERFACE
     * isLocationRequired tells the start flow whether to resolve the user's location first; true
     * unless "location_required" was saved as false in prefs.
     */
    public boolean isLocationRequired(Context context) {
        if (prefs == null) {
            initPrefs();
        }
        return prefs.getBoolean("location_required", true);
    }

    /**
     * PUBLIC_INTERFACE
     * setActiveService auto saves activeService in prefs.
     */
    public void setActiveService(int type) {
        if (prefs == null) {
            initPrefs();
        }
        this.activeService = type;
        prefs.setInt("active_service", this.activeService);
    }

    /**
     * PUBLIC_INTERFACE
     * getActiveService retrieves activeService from prefs.
     */
    public int getActiveService() {
        return this.activeService;
    }

    /**
     * PUBLIC_INTERFACE
     * setInAppChatActive auto saves is_in_app_chat_active in prefs.
     */
    public void setInAppChatActive(boolean is_in_app_chat_active) {
        if (prefs == null) {
            initPrefs();
        }
        prefs.setBoolean("is_in_app_chat_active", is_in_app_chat_active);
    }

    /**
     * PUBLIC_INTERFACE
     * isInAppChatActive retrieves is_in_app_chat_active from prefs.
     */
    public boolean isInAppChatActive() {
        if (prefs == null) {
            initPrefs();
        }
        return prefs.getBoolean("is_in_app_chat_active", false);
    }

    /**
     * PUBLIC_INTERFACE
     * setShowFlag auto saves boolean in prefs.
     */
    public void setShowFlag(boolean bool) {
        this.showFlag = bool;
        if (prefs == null) {
            initPrefs();
        }
        prefs.setBoolean("show_flag", this.showFlag);
    }

    /**
     * PUBLIC_INTERFACE
     * isShowFlag retrieves boolean from prefs.
     */
    public boolean isShowFlag() {
        return this.showFlag;
    }

    /**
     * PUBLIC_INTERFACE
     * setTongConfig saves collection information for the tong vertical in prefs.
     */
    public void setTongConfig(TongSettings tongSettings) {
        // Both fields of tongSettings are written, so the argument must not be null.
        ensurePrefs();
        prefs.setString("tong_collection_id", tongSettings.getCollectionId());
        prefs.setString("tong_collection_name", tongSettings.getCollectionName());
    }

    /**
     * PUBLIC_INTERFACE
     * getTongConfig retrieves collection information for the tong vertical from prefs.
     */
    public TongSettings getTongConfig() {
        ensurePrefs();
        // Unsaved fields come back as empty strings, not null.
        return new TongSettings(
                prefs.getString("tong_collection_id", ""),
                prefs.getString("tong_collection_name", ""));
    }

    /**
     * PUBLIC_INTERFACE
     * setMultiStopConfig saves multi stop configuration in prefs.
     */
    public void setMultiStopConfig(RideMultiStopSettings rideMultiStopSettings) {
        ensurePrefs();
        // A null config is stored as inactive with zero stops, the same values the getter yields
        // when nothing was saved.
        if (rideMultiStopSettings == null) {
            prefs.setBoolean("multi_stop_active", false);
            prefs.setInt("multi_stop_count", 0);
        } else {
            prefs.setBoolean("multi_stop_active", rideMultiStopSettings.isActive());
            prefs.setInt("multi_stop_count", rideMultiStopSettings.getMaxStops());
        }
    }

    /**
     * PUBLIC_INTERFACE
     * getMultiStopConfig retrieves multi stop configuration from prefs.
     */
    public RideMultiStopSettings getMultiStopConfig() {
        ensurePrefs();
        // Defaults match the null case of setMultiStopConfig, so inactive with 0 stops.
        return new RideMultiStopSettings(
                prefs.getBoolean("multi_stop_active", false),
                prefs.getInt("multi_stop_count", 0));
    }

    /**
     * PUBLIC_INTERFACE
     * setPharmaConfig saves collection information for the pharma vertical in prefs.
     */
    public void setPharmaConfig(PharmaSettings pharmaSettings) {
        ensurePrefs();
        prefs.setString("pharma_collection_id", pharmaSettings.getCollectionId());
        prefs.setString("pharma_collection_name", pharmaSettings.getCollectionName());
    }

    /**
     * PUBLIC_INTERFACE
     * getPharmaConfig retrieves collection information for the pharma vertical from prefs.
     */
    public PharmaSettings getPharmaConfig() {
        ensurePrefs();
        return new PharmaSettings(
                prefs.getString("pharma_collection_id", ""),
                prefs.getString("pharma_collection_name", ""));
    }

    /**
     * PUBLIC_INTERFACE
     * setKeyPlayConfig saves configuration for the play vertical in prefs.
     */
    public void setKeyPlayConfig(PlaySettings playSettings) {
        ensurePrefs();
        prefs.setString("key_play_vertical_name", playSettings.getVerticalName());
        prefs.setString("key_play_home_url", playSettings.getLandingPageUrl());
        prefs.setBoolean("key_play_show_in_app", playSettings.isShowInAppWebView());
    }

    /**
     * PUBLIC_INTERFACE
     * getKeyPlayConfig retrieves configuration for the play vertical from prefs.
     */
    public PlaySettings getKeyPlayConfig() {
        ensurePrefs();
        return new PlaySettings(
                prefs.getString("key_play_vertical_name", ""),
                prefs.getString("key_play_home_url", ""),
                prefs.getBoolean("key_play_show_in_app", false));
    }

    /**
     * PUBLIC_INTERFACE
     * setBnplConfig saves BNPL configuration in prefs.
     */
    public void setBnplConfig(BnplSettings bnplSettings) {
        ensurePrefs();
        prefs.setString("bnpl_web_url", bnplSettings.getWebUrl());
    }

    /**
     * PUBLIC_INTERFACE
     * getBnplConfig retrieves BNPL configuration from prefs.
     */
    public BnplSettings getBnplConfig() {
        ensurePrefs();
        return new BnplSettings(prefs.getString("bnpl_web_url", ""));
    }

    /**
     * PUBLIC_INTERFACE
     * setPlusConfig saves configuration for the plus vertical in prefs.
     */
    public void setPlusConfig(PlusSettings plusSettings) {
        ensurePrefs();
        // Whether Plus is enabled and its URL are derived by SettingsSyncer from plusSettings.
        // Only those derived values are persisted, not the object itself.
        prefs.setBoolean("is_plus_active", SettingsSyncer.INSTANCE.isPlusEnabled(plusSettings));
        prefs.setString("plus_url", SettingsSyncer.INSTANCE.webUrlOf(plusSettings));
    }

    /**
     * PUBLIC_INTERFACE
     * getPlusConfig retrieves configuration for the plus vertical from prefs.
     */
    public PlusSettings getPlusConfig() {
        ensurePrefs();
        return new PlusSettings(
                prefs.getBoolean("is_plus_active", false),
                prefs.getString("plus_url", ""));
    }

    /**
     * PUBLIC_INTERFACE
     * setSancusConfig saves configuration for the sancus vertical in prefs.
     */
    public void setSancusConfig(SancusSettings sancusSettings) {
        ensurePrefs();
        // As with Plus, the enabled flag and URL are derived by SettingsSyncer, and only the
        // results are stored.
        prefs.setBoolean("is_sancus_active", SettingsSyncer.INSTANCE.isSancusEnabled(sancusSettings));
        prefs.setString("sancus_url", SettingsSyncer.INSTANCE.urlOf(sancusSettings));
    }

    /**
     * PUBLIC_INTERFACE
     * getSancusConfig retrieves configuration for the sancus vertical from prefs.
     */
    public SancusSettings getSancusConfig() {
        ensurePrefs();
        return new SancusSettings(
                prefs.getBoolean("is_sancus_active", false),
                prefs.getString("sancus_url", ""));
    }

    /**
     * PUBLIC_INTERFACE
     * loadServiceFlags retrieves ServiceStatus from prefs.
     */
    public ServiceStatus loadServiceFlags() {
        if (prefs == null) {
            initPrefs();
        }
        // A fresh ServiceStatus supplies the default for any key that was never saved.
        ServiceStatus s = new ServiceStatus();

        // Each key here is paired with the same ServiceStatus accessor that saveServiceFlags
        // writes it from. Both methods must change together, or a save and load round trip will
        // move a flag into the wrong field.
        boolean bike = prefs.getBoolean("ride_service_active", s.getBike());
        boolean courier = prefs.getBoolean("courier_service_active", s.getCourier());
        boolean car = prefs.getBoolean("car_service_active", s.getCar());
        boolean auto = prefs.getBoolean("auto_service_active", s.getAuto());
        boolean food = prefs.getBoolean("food_service_active", s.getFood());
        boolean parcel = prefs.getBoolean("parcel_service_active", s.getParcel());
        boolean wallet = prefs.getBoolean("wallet_service_active", s.getBookingEnabled());
        boolean shop = prefs.getBoolean("shop_service_active", s.getShop());
        // This key is also written by setShopConfig, so the last writer of the two wins.
        boolean shopBeta = prefs.getBoolean("shop_service_in_beta", s.getShopEnabled());
        boolean topup = prefs.getBoolean("topup_service_active", s.getTopUp());
        boolean topupBeta = prefs.getBoolean("topup_service_in_beta", s.getTopUpEnabled());
        boolean tong = prefs.getBoolean("tong_active", s.getTong());
        boolean pharma = prefs.getBoolean("pharma_active", s.getPharma());
        boolean play = prefs.getBoolean("play_active", s.getPlay());
        boolean games = prefs.getBoolean("games_active", s.getGames());
        boolean health = prefs.getBoolean("health_active", s.getHealth());
        boolean bnplEnabled = prefs.getBoolean("bnpl_active", s.getRideAvailable());
        // This key is also written by setHealthConfig, so the beta value reflects whichever of the
        // two wrote last.
        boolean healthEnabled = prefs.getBoolean("health_service_in_beta", s.getHealthEnabled());
        boolean zenleVik = prefs.getBoolean("courier_intercity", s.getZenleVik());
        boolean isPayPaymentActive = prefs.getBoolean("is_ixdenix_pay_payment_active", s.getVehicleAvailable());
        boolean isPayWidgetActive = prefs.getBoolean("is_ixdenix_pay_widget_active", s.getGamesEnabled());
        boolean areAutoPayServicesEnabled = prefs.getBoolean("is_auto_pay_active", s.getServicesEnabled());

        s.setBike(bike);
        s.setCar(car);
        s.setAuto(auto);
        s.setCourier(courier);
        s.setFood(food);
        s.setParcel(parcel);
        s.setBookingEnabled(wallet);
        s.setShop(shop);
        s.setShopEnabled(shopBeta);
        s.setTopUp(topup);
        s.setTopUpEnabled(topupBeta);
        s.setTong(tong);
        s.setPharma(pharma);
        s.setPlay(play);
        s.setGames(games);
        s.setHealth(health);
        s.setHealthEnabled(healthEnabled);
        // bnpl_active is carried in the RideAvailable field of ServiceStatus, matching the getter
        // saveServiceFlags uses for the same key.
        s.setRideAvailable(bnplEnabled);
        s.setZenleVik(zenleVik);
        s.setVehicleAvailable(isPayPaymentActive);
        s.setGamesEnabled(isPayWidgetActive);
        s.setServicesEnabled(areAutoPayServicesEnabled);

        return s;
    }

    /**
     * PUBLIC_INTERFACE
     * saveServiceFlags stores ServiceStatus in prefs.
     */
    public void saveServiceFlags(ServiceStatus s) {
        if (prefs == null) {
            initPrefs();
        }
        // The key to accessor pairing here must mirror loadServiceFlags exactly, including the
        // fields that carry differently named flags.
        prefs.setBoolean("ride_service_active", s.getBike());
        prefs.setBoolean("courier_service_active", s.getCourier());
        prefs.setBoolean("car_service_active", s.getCar());
        prefs.setBoolean("auto_service_active", s.getAuto());
        prefs.setBoolean("food_service_active", s.getFood());
        prefs.setBoolean("parcel_service_active", s.getParcel());
        prefs.setBoolean("wallet_service_active", s.getBookingEnabled());
        prefs.setBoolean("shop_service_active", s.getShop());
        // Shares this key with setShopConfig, so saving service flags overwrites the beta value
        // stored with the shop config.
        prefs.setBoolean("shop_service_in_beta", s.getShopEnabled());
        prefs.setBoolean("topup_service_active", s.getTopUp());
        prefs.setBoolean("topup_service_in_beta", s.getTopUpEnabled());
        prefs.setBoolean("tong_active", s.getTong());
        prefs.setBoolean("pharma_active", s.getPharma());
        prefs.setBoolean("play_active", s.getPlay());
        prefs.setBoolean("games_active", s.getGames());
        prefs.setBoolean("health_active", s.getHealth());
        // Shares this key with setHealthConfig, so saving service flags overwrites the beta value
        // stored with the health config.
        prefs.setBoolean("health_service_in_beta", s.getHealthEnabled());
        prefs.setBoolean("bnpl_active", s.getRideAvailable());
        prefs.setBoolean("courier_intercity", s.getZenleVik());
        prefs.setBoolean("is_ixdenix_pay_payment_active", s.getVehicleAvailable());
        prefs.setBoolean("is_ixdenix_pay_widget_active", s.getGamesEnabled());
        prefs.setBoolean("is_auto_pay_active", s.getServicesEnabled());
    }

    /**
     * PUBLIC_INTERFACE
     * setHealthConfig save health service baseUrl and betaCheckValue in preferences.
     */
    public void setHealthConfig(HealthSettings healthSettings) {
        ensurePrefs();
        prefs.setString("health_base_url", healthSettings.getBaseUrl());
        // Writes the same beta key as saveServiceFlags, so a later saveServiceFlags call replaces
        // this value.
        prefs.setBoolean("health_service_in_beta", healthSettings.isBetaVersionEnabled());
    }

    /**
     * PUBLIC_INTERFACE
     * getHealthConfig retrieves saved health service baseUrl and betaCheckValue from preferences.
     */
    public HealthSettings getHealthConfig() {
        ensurePrefs();
        // The constructor takes the beta flag first, then the URL, which is the reverse of the
        // order they are written in setHealthConfig.
        return new HealthSettings(
                prefs.getBoolean("health_service_in_beta", false),
                prefs.getString("health_base_url", ""));
    }

    /**
     * PUBLIC_INTERFACE
     * setShopConfig save shop service baseUrl and betaCheckValue in preferences.
     */
    public void setShopConfig(ShopSettings shopSettings) {
        ensurePrefs();
        prefs.setString("shop_base_url", shopSettings.getShopBaseUrl());
        prefs.setString("shop_account_id", shopSettings.getAccountId());
        // Writes the same beta key as saveServiceFlags, so a later saveServiceFlags call replaces
        // this value.
        prefs.setBoolean("shop_service_in_beta", shopSettings.isBetaVersionEnabled());
    }

    /**
     * PUBLIC_INTERFACE
     * getShopConfig retrieves saved shop service baseUrl and betaCheckValue from preferences.
     */
    public ShopSettings getShopConfig() {
        ensurePrefs();
        return new ShopSettings(
                prefs.getBoolean("shop_service_in_beta", false),
                prefs.getString("shop_base_url", ""),
                prefs.getString("shop_account_id", ""));
    }

    /**
     * PUBLIC_INTERFACE
     * setFoodConfig saves food order limits and radius values in prefs.
     */
    public void setFoodConfig(FoodSettings foodSettings) {
        if (prefs == null) initPrefs();
        // All food values are kept as strings exactly as given. No numeric parsing happens here.
        prefs.setString("food_min_order_value", foodSettings.getUsersMinOrderAmount());
        prefs.setString("food_max_order_value", foodSettings.getUsersMaxOrderAmount());
        prefs.setString("food_distance", foodSettings.getDistance());
        prefs.setString("food_primary_radius", foodSettings.getPrimaryRadiusCap());
        prefs.setString("food_secondary_radius", foodSettings.getSecondaryRadiusCap());
    }

    /**
     * PUBLIC_INTERFACE
     * getFoodConfig retrieves food order limits and radius values from prefs.
     */
    public FoodSettings getFoodConfig() {
        if (prefs == null) initPrefs();
        // Every value defaults to the text "0" when never saved.
        String minOrder = prefs.getString("food_min_order_value", "0");
        String maxOrder = prefs.getString("food_max_order_value", "0");
        String distance = prefs.getString("food_distance", "0");
        String primary = prefs.getString("food_primary_radius", "0");
        String secondary = prefs.getString("food_secondary_radius", "0");
        // The constructor order is min, max, primary, secondary, distance. Distance is passed last
        // even though it is read third, so argument order must follow the constructor, not the
        // read order.
        return new FoodSettings(minOrder, maxOrder, primary, secondary, distance);
    }

    /**
     * PUBLIC_INTERFACE
     * getUserLocation retrieves user location data
     */
    public LocationData getUserLocation() {
        // Location comes from LocationManager2 on every call and is neither stored nor cached
        // here.
        return LocationManager2.locationData();
    }

    /**
     * PUBLIC_INTERFACE
     * setCacheConfig keeps cacheConfig in memory.
     */
    public void setCacheConfig(PocketInfo cacheConfig) {
        // Held in memory only and never persisted. It is null until first set and does not survive
        // a new process.
        this.cacheConfig = cacheConfig;
    }

    /**
     * PUBLIC_INTERFACE
     * getCacheConfig retrieves cacheConfig
     */
    public PocketInfo getCacheConfig() {
        return this.cacheConfig;
    }

    /**
     * PUBLIC_INTERFACE
     * setAutoPayEnabledByUser auto saves isAutoPayEnabledByUser in prefs.
     */
    public void setAutoPayEnabledByUser(boolean isAutoPayEnabledByUser) {
        PrefsManager.getInstance().setBoolean("is_auto_pay_enabled_by_user", isAutoPayEnabledByUser);
    }

    /**
     * PUBLIC_INTERFACE
     * isAutoPayEnabledByUser retrieves isAutoPayEnabledByUser from prefs.
     */
    public boolean isAutoPayEnabledByUser() {
        return PrefsManager.getInstance().getBoolean("is_auto_pay_enabled_by_user", false);
    }

    /**
     * PUBLIC_INTERFACE
     * setZendeskJwtToken saves jwt token for zendesk in prefs.
     */
    public void setZendeskJwtToken(String zendeskJwtToken) {
        // The field and the stored value are updated together, because the getter returns only the
        // in-memory field.
        this.zendeskJwtToken = zendeskJwtToken;
        PrefsManager.getInstance().setString("zendesk_jwt_token", zendeskJwtToken);
    }

    /**
     * PUBLIC_INTERFACE
     * getZendeskJwtToken retrieves jwt token for zendesk from prefs.
     */
    public String getZendeskJwtToken() {
        return this.zendeskJwtToken;
    }

    /**
     * Whether the food home may still ask once if the user is near a saved address.
     */
    public boolean getNearAddressPromptEnabled() {
        return PrefsManager.getInstance().getBoolean("near_address_prompt", true);
    }

    public void setNearAddressPromptEnabled(boolean enabled) {
        PrefsManager.getInstance().setBoolean("near_address_prompt", enabled);
    }
}
