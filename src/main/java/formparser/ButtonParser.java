/*
 * Builds a button item from JSON: form_id is required, and text and enable are set when present.
 * Shared styling is then applied from the same JSON. A missing form_id or malformed JSON throws
 * JSONException.
 */
package formparser;

import android.content.Context;

import com.ixdenix.pathaoformbuilder.formcomponents.Button;

import org.json.JSONException;
import org.json.JSONObject;

import form.FormItem;

public class ButtonParser extends BaseFormParser {

    public FormItem parseButton(Context context, String jsonData) throws JSONException {
        JSONObject object = new JSONObject(jsonData);
        String formId = object.getString("form_id");
        Button.ButtonBuilder builder = new Button.ButtonBuilder(formId);
        if (!object.isNull("text")) {
            builder.setText2(object.getString("text"));
        }
        if (!object.isNull("enable")) {
            // The enable flag is passed to setRequired.
            builder.setRequired(object.getBoolean("enable"));
        }
        applyStyle(builder, jsonData);
        return builder.build(context);
    }
}
