/*
 * Builds one checkbox item from JSON: form_id is required, and text and the initial checked state
 * are set when present, followed by shared styling. It is package-private and called by
 * CheckBoxGroupParser once per child.
 */
package formparser;

import android.content.Context;

import com.ixdenix.pathaoformbuilder.formcomponents.CheckBox;

import org.json.JSONException;
import org.json.JSONObject;

import form.FormItem;

public class CheckBoxParser extends BaseFormParser {

    FormItem parseCheckBox(Context context, String data) throws JSONException {
        JSONObject jsonObject = new JSONObject(data);
        String formId = jsonObject.getString("form_id");
        CheckBox.CheckBoxBuilder builder = new CheckBox.CheckBoxBuilder(formId);
        if (!jsonObject.isNull("text")) {
            builder.setText3(jsonObject.getString("text"));
        }
        if (!jsonObject.isNull("selected")) {
            // JSON "selected" sets the initial checked state.
            builder.setChecked(jsonObject.getBoolean("selected"));
        }
        applyStyle(builder, data);
        return builder.build(context);
    }
}
