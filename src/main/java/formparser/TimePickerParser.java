/*
 * Builds a time picker from JSON: hints and the enable flag (through setActive) are set when
 * present. "regex" and "required" validations are then added, followed by shared styling and
 * createView.
 */
package formparser;

import android.content.Context;

import com.ixdenix.pathaoformbuilder.formcomponents.TimePicker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import form.FormItem;
import validation.MandatoryValidator;
import validation.RegexValidator;

public class TimePickerParser extends BaseFormParser {

    /**
     * Validators are added in array order and unknown names are ignored. Only the exact exp
     * "default_email" is replaced with RegexValidator.EMAIL_REGEX. A missing exp or error_msg
     * throws.
     */
    private void parseValidations(TimePicker.TimePickerBuilder builder, JSONArray validations) throws JSONException{
        for (int i = 0; i < validations.length(); i++) {
            JSONObject validation = validations.getJSONObject(i);
            String validationName = validation.getString("name");
            if (validationName.equals("regex")) {
                String exp = validation.getString("exp");
                String alertMessage = validation.getString("error_msg");
                if (exp.equals("default_email")) {
                    exp = RegexValidator.EMAIL_REGEX;
                }
                builder.addValidator(new RegexValidator(exp, alertMessage));
            } else if (validationName.equals("required")) {
                String alertMessage = validation.getString("error_msg");
                builder.addValidator(new MandatoryValidator(alertMessage));
            }
        }
    }

    public FormItem parseTimePicker(Context context, String jsonData) throws JSONException {
        JSONObject object = new JSONObject(jsonData);
        String formId  = object.getString("form_id");
        TimePicker.TimePickerBuilder builder = new TimePicker.TimePickerBuilder(formId);
        if (!object.isNull("hints")) {
            builder.setHint(object.getString("hints"));
        }

        if (!object.isNull("enable")) {
            builder.setActive(object.getBoolean("enable"));
        }

        if (!object.isNull("validations")) {
            parseValidations(builder, object.getJSONArray("validations"));
        }

        applyStyle(builder, jsonData);
        return builder.createView(context);
    }
}
