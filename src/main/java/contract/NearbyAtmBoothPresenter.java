package contract;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;

/**
 * Fetches the ATM booths of a withdraw channel around a position.
 */
public interface NearbyAtmBoothPresenter extends MvpPresenter<NearbyAtmBoothView> {
    void fetchNearbyAtms(String channel, double latitude, double longitude);
}
