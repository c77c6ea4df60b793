/*
 * Holds one ride's float, string, int and boolean values (fare, distance, duration, timing, place
 * text, driver, seats, status, rating, cancelled flag) and ships them through an Android Parcel.
 * Callers fill an instance through the no-argument constructor and setters. writeToParcel flattens
 * the fields in a fixed order, and the protected Parcel constructor, reached through CREATOR,
 * reads them back in that same order.
 */
package com.ixdenix.user.entities.ridesentities;

import android.os.Parcel;
import android.os.Parcelable;

public class RidesEventObject implements Parcelable {
  private float duration;
  /**
   * Android uses this creator to rebuild instances from a Parcel and to allocate typed arrays;
   * createFromParcel simply delegates to the Parcel constructor.
   */
  public static final Creator<RidesEventObject> CREATOR = new Creator<RidesEventObject>() {
    @Override
    public RidesEventObject createFromParcel(Parcel in) {
      return new RidesEventObject(in);
    }

    @Override
    public RidesEventObject[] newArray(int size) {
      return new RidesEventObject[size];
    }
  };
  private float waitTime;
  private float eta;
  private float latitude;
  private float distance;
  private float fare;
  private float rating;
  private String address;
  private String title;
  private String subtitle;
  private String landmark;
  private String driverName;
  private String origin;
  private int seatCount;
  private String status;
  private boolean cancelled;

  /**
   * Returns 0 because no field holds a file descriptor or other object needing special
   * marshalling.
   */
  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Leaves every float and seatCount at 0, every string null and cancelled false until the setters
   * run.
   */
  public RidesEventObject() {
  }

  public void setCancelled(boolean cancelled) {
    this.cancelled = cancelled;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setRating(float rating) {
    this.rating = rating;
  }

  public void setSubtitle(String subtitle) {
    this.subtitle = subtitle;
  }

  public float getEta() {
    return eta;
  }

  public float getWaitTime() {
    return waitTime;
  }

  public float getLatitude() {
    return latitude;
  }

  public String getAddress() {
    return address;
  }

  public String getStatus() {
    return status;
  }

  public float getDistance() {
    return distance;
  }

  public float getDuration() {
    return duration;
  }

  public float getFare() {
    return fare;
  }

  public String getOrigin() {
    return origin;
  }

  public String getDriverName() {
    return driverName;
  }

  public float getRating() {
    return rating;
  }

  public void setEta(float eta) {
    this.eta = eta;
  }

  public void setWaitTime(float waitTime) {
    this.waitTime = waitTime;
  }

  public void setLatitude(float latitude) {
    this.latitude = latitude;
  }

  public void setSeatCount(int seatCount) {
    this.seatCount = seatCount;
  }

  public void setAddress(String address) {
    this.address = address;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public void setDistance(float distance) {
    this.distance = distance;
  }

  public void setLandmark(String landmark) {
    this.landmark = landmark;
  }

  public void setDuration(float duration) {
    this.duration = duration;
  }

  public void setFare(float fare) {
    this.fare = fare;
  }

  public void setOrigin(String origin) {
    this.origin = origin;
  }

  /**
   * The write order is a contract with the Parcel constructor: each read must consume the same
   * type at the same position. Adding, removing or reordering a field means changing both methods
   * together, or values shift into the wrong fields.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeFloat(this.distance);
    dest.writeFloat(this.latitude);
    dest.writeString(this.title);
    dest.writeString(this.subtitle);
    dest.writeString(this.origin);
    dest.writeString(this.address);
    dest.writeFloat(this.duration);
    dest.writeFloat(this.fare);
    dest.writeFloat(this.eta);
    dest.writeFloat(this.waitTime);
    dest.writeInt(this.seatCount);
    dest.writeString(this.landmark);
    dest.writeString(this.driverName);
    // cancelled is stored as a single byte, 1 for true and 0 for false.
    dest.writeByte(this.cancelled ? (byte) 1 : (byte) 0);
    dest.writeString(this.status);
    dest.writeFloat(this.rating);
  }

  protected RidesEventObject(Parcel in) {
    this.distance = in.readFloat();
    this.latitude = in.readFloat();
    this.title = in.readString();
    this.subtitle = in.readString();
    this.origin = in.readString();
    this.address = in.readString();
    this.duration = in.readFloat();
    this.fare = in.readFloat();
    this.eta = in.readFloat();
    this.waitTime = in.readFloat();
    this.seatCount = in.readInt();
    this.landmark = in.readString();
    this.driverName = in.readString();
    // Any non-zero byte reads as true, matching the 1/0 encoding written above.
    this.cancelled = in.readByte() != 0;
    this.status = in.readString();
    this.rating = in.readFloat();
  }


}
