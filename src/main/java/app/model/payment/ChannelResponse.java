package app.model.payment;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Class for handling channel response
 */
public class ChannelResponse {

  @SerializedName("data")
  private List<ChannelInfo> data;
  /**
   * status is read from the JSON, but this class offers no getter for it.
   */
  @SerializedName("status")
  private Long status;

  /**
   * Get data
   * @return : List<ChannelInfo>, returns list data
   */
  public List<ChannelInfo> getData() {
    return data;
  }
}
