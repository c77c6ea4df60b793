/*
 * Generic wrapper that Gson fills from a JSON object's "data" member.
 */
package food.model;

import com.google.gson.annotations.SerializedName;

public class DataEnvelope<T> {
    @SerializedName("data")
    private T data;

    public T getData() {
        return data;
    }
}
