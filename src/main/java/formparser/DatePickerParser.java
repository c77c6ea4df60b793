/*
 * Builds a date picker from JSON. The date keys are stored as raw strings: default_date through
 * setTitle3, min_date through setDescription and max_date through setHelperText; no date parsing
 * happens here. "regex" and "required" validations are added next, then shared styling, and
 * createView produces the item.
 */
package formparser;

import android.content.Context;

import com.ixdenix.pathaoformbuilder.formcomponents.DatePicker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import form.FormItem;
import validation.MandatoryValidator;
import validation.RegexValidator;

public class DatePickerParser extends BaseFormParser {

    /**
     * Validators are added in array order and unknown names are ignored. A regex entry needs both
     * exp and error_msg, or getString throws and the whole picker fails to parse.
     */
    private void parseValidations(DatePicker.DatePickerBuilder builder, JSONArray validations) throws JSONException{
        for (int i = 0; i < validations.length(); i++) {
            JSONObject validation = validations.getJSONObject(i);
            String validationName = validation.getString("name");
            if (validationName.equals("regex")) {
                String exp = validation.getString("exp");
                String alertMessage = validation.getString("error_msg");
                // Only the exact value "default_email" is replaced with
                // RegexValidator.EMAIL_REGEX; any other exp is used as a pattern unchanged.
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

    public FormItem parseDatePicker(Context context, String jsonData) throws JSONException {
        JSONObject object = new JSONObject(jsonData);
        String formId  = object.getString("form_id");
        DatePicker.DatePickerBuilder builder = new DatePicker.DatePickerBuilder(formId);
        if (!object.isNull("hints")) {
            builder.setHint(object.getString("hints"));
        }
        if (!object.isNull("default_date")) {
            builder.setTitle3(object.getString("default_date"));
        }
        if (!object.isNull("min_date")) {
            builder.setDescription(object.getString("min_date"));
        }
        if (!object.isNull("max_date")) {
            builder.setHelperText(object.getString("max_date"));
        }
        if (!object.isNull("format")) {
            // The format string is stored as given; it is not checked against the date strings
            // above.
            builder.setDateFormat(object.getString("format"));
        }
        if (!object.isNull("enable")) {
            builder.setEnabled2(object.getBoolean("enable"));
        }
        if (!object.isNull("future_date_enable")) {
            builder.setFutureDateEnabled(object.getBoolean("future_date_enable"));
        }
        if (!object.isNull("validations")) {
            parseValidations(builder, object.getJSONArray("validations"));
        }

        applyStyle(builder, jsonData);
        return builder.createView(context);
    }
}
