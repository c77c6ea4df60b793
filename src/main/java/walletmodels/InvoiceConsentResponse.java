package walletmodels;

import com.google.gson.annotations.SerializedName;

/** The consent's result: "success" when paid, "draft" with a page that still has to be gone through. */
public class InvoiceConsentResponse {
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("status")
        private String status;
        @SerializedName("url")
        private String url;

        public String getStatus() {
            return status;
        }

        public String getUrl() {
            return url;
        }
    }
}
