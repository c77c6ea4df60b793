package app.model.payment;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * Class for handling payment channel info
 */
public class ChannelInfo implements Serializable {

  @SerializedName("channel")
  private String channel;
  @SerializedName("name")
  private String name;
  @SerializedName("icon_url")
  private String iconUrl;
  @SerializedName("type")
  private String type;
  @SerializedName("message")
  private String message;
  /**
   * min_amount and max_amount are kept exactly as received. Only their getters scale them by 100.
   */
  @SerializedName("min_amount")
  private Long minAmount;
  @SerializedName("max_amount")
  private Long maxAmount;

  /**
   * Get channel
   * @return : String, returns channel
   */
  public String getChannel() {
    return channel;
  }

  /**
   * Get icon URL
   * @return : String, returns icon URL
   */
  public String getIconUrl() {
    return iconUrl;
  }

  /**
   * Get max amount
   * @return : Long, returns max amount divided by 100
   */
  public Long getMaxAmount() {
    // Long integer division drops the remainder. For example, a stored 12345 returns 123.
    return maxAmount == null ? null : maxAmount / 100;
  }

  /**
   * Get message
   * @return : String, returns message
   */
  public String getMessage() {
    return message;
  }

  /**
   * Get min amount
   * @return : Long, returns min amount divided by 100
   */
  public Long getMinAmount() {
    // This uses the same scaling as getMaxAmount. For example, a stored 9950 returns 99, not 99.5.
    return minAmount / 100;
  }

  /**
   * Get name
   * @return : String, returns name
   */
  public String getName() {
    return name;
  }

  /**
   * Get type
   * @return : String, returns type
   */
  public String getType() {
    return type;
  }
}
