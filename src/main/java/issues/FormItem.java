package issues;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.LinkedHashMap;

/**
 * One field of an issue's form: the form builder's JSON for that field ("type", "hints",
 * "title", ...), in its original key order.
 */
public class FormItem implements Serializable {

    // key guessed
    @SerializedName("field_data")
    private LinkedHashMap<String, Object> fieldData;

    public LinkedHashMap<String, Object> getFieldData() {
        return fieldData;
    }
}
