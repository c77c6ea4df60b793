/*
 * Records, for each numeric service type id, whether that type has an ongoing order. Each type has
 * its own boolean preference in the shared PrefsManager store. Each public method maps the id to
 * its preference key through a switch, then reads, sets or clears that key. Unrecognised ids read
 * as false and are ignored on write.
 */
package app.address7;

import app.util2.PrefsManager;

public class OngoingStateStore implements OngoingState {

  private static final String K_RIDE = "ongoing_rides";
  private static final String K_CARS = "ongoing_cars";
  private static final String K_LITE = "ongoing_cars_lite";
  private static final String K_PRIME = "ongoing_cars_prime";
  private static final String K_MAX = "ongoing_cars_max";
  private static final String K_COACH = "ongoing_cars_coach";
  private static final String K_AUTO = "ongoing_auto";
  private static final String K_FOOD = "ongoing_food";
  private static final String K_PARCEL = "ongoing_parcels";

  @Override
  public boolean hasOngoing() {
    // Stops at the first flag that is set. Types 3 and 6 are left out, so an ongoing food or
    // parcel order on its own returns false here.
    return isOngoingFor(0)
        || isOngoingFor(5)
        || isOngoingFor(7)
        || isOngoingFor(19)
        || isOngoingFor(20)
        || isOngoingFor(21)
        || isOngoingFor(16);
  }

  @Override
  public void clearAll() {
    // Unlike hasOngoing, this clears all nine keys, including food (3) and parcel (6).
    clearOngoing(0);
    clearOngoing(5);
    clearOngoing(7);
    clearOngoing(19);
    clearOngoing(20);
    clearOngoing(21);
    clearOngoing(16);
    clearOngoing(3);
    clearOngoing(6);
  }


  // Maps a service type id to its stored "ongoing" flag
  private boolean isOngoingFor(int typeId) {
    // Ids outside the nine mapped ones fall to default and return false; for example,
    // isOngoingFor(4) is false and never touches preferences.
    switch (typeId) {
      case 0:
        return readFlag(K_RIDE);
      case 5:
        return readFlag(K_CARS);
      case 7:
        return readFlag(K_LITE);
      case 19:
        return readFlag(K_PRIME);
      case 20:
        return readFlag(K_MAX);
      case 21:
        return readFlag(K_COACH);
      case 16:
        return readFlag(K_AUTO);
      case 3:
        return readFlag(K_FOOD);
      case 6:
        return readFlag(K_PARCEL);
      default:
        return false;
    }
  }

  @Override
  public boolean isOngoingFood() {
    return isOngoingFor(3);
  }

  @Override
  public void clearOngoing(int type) {
    // There is no default branch, so an unmapped id such as 4 leaves every flag unchanged.
    switch (type) {
      case 0:
        clearFlag(K_RIDE);
        break;
      case 5:
        clearFlag(K_CARS);
        break;
      case 7:
        clearFlag(K_LITE);
        break;
      case 19:
        clearFlag(K_PRIME);
        break;
      case 20:
        clearFlag(K_MAX);
        break;
      case 21:
        clearFlag(K_COACH);
        break;
      case 16:
        clearFlag(K_AUTO);
        break;
      case 3:
        clearFlag(K_FOOD);
        break;
      case 6:
        clearFlag(K_PARCEL);
        break;
    }
  }

  @Override
  public void markOngoing(int type) {
    // Uses the same id-to-key table as isOngoingFor and clearOngoing. A new type must be added to
    // all three switches, and also to hasOngoing and clearAll if it should count there.
    switch (type) {
      case 0:
        setFlag(K_RIDE);
        break;
      case 5:
        setFlag(K_CARS);
        break;
      case 7:
        setFlag(K_LITE);
        break;
      case 19:
        setFlag(K_PRIME);
        break;
      case 20:
        setFlag(K_MAX);
        break;
      case 21:
        setFlag(K_COACH);
        break;
      case 16:
        setFlag(K_AUTO);
        break;
      case 3:
        setFlag(K_FOOD);
        break;
      case 6:
        setFlag(K_PARCEL);
        break;
    }
  }

  private boolean readFlag(String key) {
    // A key that was never written reads as false.
    return PrefsManager.getInstance().getBoolean(key,false);
  }

  private void clearFlag(String key) {
    PrefsManager.getInstance().setBoolean(key,false);
  }

  private void setFlag(String key) {
    PrefsManager.getInstance().setBoolean(key,true);
  }
}
