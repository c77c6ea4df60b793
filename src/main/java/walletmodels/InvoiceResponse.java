package walletmodels;

import com.google.gson.annotations.SerializedName;

/** An opened wallet invoice: the page where it is paid. */
public class InvoiceResponse {
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("url")
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
