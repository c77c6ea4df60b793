/*
 * Builds a single radio button from JSON: text goes to setLabel, selected to setChecked2 and
 * color_tint to setPositiveText, each only when present. Styling follows. RadioGroupParser calls
 * this once per child.
 */
package formparser;

import android.content.Context;

import com.ixdenix.pathaoformbuilder.formcomponents.RadioButton;

import org.json.JSONException;
import org.json.JSONObject;

import form.FormItem;

public class RadioButtonParser extends BaseFormParser {

    public FormItem parseRadioButton(Context context, String jsonData) throws JSONException {
        JSONObject object = new JSONObject(jsonData);
        String formId = object.getString("form_id");
        RadioButton.RadioButtonBuilder builder = new RadioButton.RadioButtonBuilder(formId);
        if (!object.isNull("text")) {
            builder.setLabel(object.getString("text"));
        }
        if (!object.isNull("selected")) {
            builder.setChecked2(object.getBoolean("selected"));
        }
        if (!object.isNull("color_tint")) {
            // color_tint is passed as a raw string without any color parsing here.
            builder.setPositiveText(object.getString("color_tint"));
        }
        applyStyle(builder, jsonData);
        return builder.createView(context);
    }
}
