/*
 * Builds a text input item from JSON: initial text, enable and editable flags, hints and their
 * color, keyboard type, and character and line limits. Validations are then added, then shared
 * styling is applied. Each key is optional except form_id, and a value of the wrong type throws
 * JSONException to the caller.
 */
package formparser;

import android.content.Context;

import com.ixdenix.pathaoformbuilder.formcomponents.InputField;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ui.builder.InputType;
import form.FormItem;
import validation.MandatoryValidator;
import validation.RegexValidator;
import validation.RestrictedPatternValidator;

public class InputFieldParser extends BaseFormParser {

    /**
     * Handles three validation kinds, "regex", "required" and "restricted_pattern", in array
     * order; other names are ignored. Each handled entry requires error_msg.
     */
    private void parseValidations(InputField.InputFieldBuilder builder, JSONArray validations) throws JSONException {
        for (int i = 0; i < validations.length(); i++) {
            JSONObject validation = validations.getJSONObject(i);
            String validationName = validation.getString("name");
            if (validationName.equals("regex")) {
                String exp = validation.getString("exp");
                String alertMessage = validation.getString("error_msg");
                if (exp.equals("default_email")) {
                    exp = RegexValidator.EMAIL_REGEX;
                    // Trim mode 1 is set only for the default_email shortcut, not for a custom
                    // regex.
                    builder.setTrimMode(1);
                }
                builder.addValidator(new RegexValidator(exp, alertMessage));
            } else if (validationName.equals("required")) {
                String alertMessage = validation.getString("error_msg");
                builder.addValidator(new MandatoryValidator(alertMessage));
            } else if (validationName.equals("restricted_pattern")) {
                String alertMessage = validation.getString("error_msg");
                RestrictedPatternValidator restrictedValidator = new RestrictedPatternValidator(alertMessage);
                // A missing, null or empty restricted_data leaves the validator without a
                // restricted list, but the validator is still added below.
                if (!validation.isNull("restricted_data")) {
                    JSONArray restrictedData = validation.getJSONArray("restricted_data");
                    if (restrictedData != null && restrictedData.length() > 0) {
                        List<String> restrictedList = new ArrayList<>();
                        for (int j = 0; j < restrictedData.length(); j++) {
                            String data = restrictedData.getString(j);
                            restrictedList.add(data);
                        }
                        restrictedValidator.setRestrictedData(restrictedList);
                    }
                }
                builder.addValidator(restrictedValidator);
            }
        }
    }


    public FormItem parseInputField(Context context, String jsonData) throws JSONException {
        JSONObject object = new JSONObject(jsonData);
        String formId = object.getString("form_id");
        InputField.InputFieldBuilder builder = new InputField.InputFieldBuilder(formId);
        if (!object.isNull("text")) {
            builder.setInitialText(object.getString("text"));
        }
        if (!object.isNull("enable")) {
            builder.setActive(object.getBoolean("enable"));
        }
        if (!object.isNull("hints")) {
            builder.setHint(object.getString("hints"));
        }
        if (!object.isNull("hints_color")) {
            builder.setHintsColor(object.getString("hints_color"));
        }
        if (!object.isNull("editable")) {
            builder.setEditable(object.getBoolean("editable"));
        }
        if (!object.isNull("keyboard")) {
            // Only the exact string "number" selects the numeric keyboard; any other keyboard
            // value falls back to TEXT.
            if (object.getString("keyboard").equals("number")) {
                builder.setInputType2(InputType.Number);
            } else {
                builder.setInputType2(InputType.TEXT);
            }
        }
        if (!object.isNull("max_character")) {
            builder.setMaxLength(object.getInt("max_character"));
        }
        if (!object.isNull("max_line")) {
            builder.setMaxLines(object.getInt("max_line"));
        }
        if (!object.isNull("validations")) {
            parseValidations(builder, object.getJSONArray("validations"));
        }

        // Styling runs last, after the validators are attached.
        applyStyle(builder, jsonData);
        return builder.createView(context);
    }
}
