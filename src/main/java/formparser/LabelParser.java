/*
 * Builds a label item from JSON: form_id is required, text is set through setText4, and the enable
 * flag is passed to setBold. Shared styling is then applied before createView.
 */
package formparser;

import android.content.Context;

import com.ixdenix.pathaoformbuilder.formcomponents.Label;

import org.json.JSONException;
import org.json.JSONObject;

import form.FormItem;

public class LabelParser extends BaseFormParser {

    public FormItem parseLabel(Context context, String data) throws JSONException {
        JSONObject object = new JSONObject(data);
        String formId = object.getString("form_id");
        Label.LabelBuilder builder = new Label.LabelBuilder(formId);
        if (!object.isNull("text")) {
            builder.setText4(object.getString("text"));
        }

        if (!object.isNull("enable")) {
            builder.setBold(object.getBoolean("enable"));
        }

        applyStyle(builder, data);
        return builder.createView(context);
    }
}
