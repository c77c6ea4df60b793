/*
 * Builds a checkbox group from JSON in a fixed sequence: title and orientation first, then each
 * "childs" entry parsed by CheckBoxParser, then min_selection validations, then shared styling. A
 * JSONException from any child or validation propagates and aborts the whole group.
 */
package formparser;

import android.content.Context;

import com.ixdenix.pathaoformbuilder.formcomponents.CheckBoxGroup;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ui.builder.Orientation;
import form.FormItem;
import validation.SelectionValidator;

public class CheckBoxGroupParser extends BaseFormParser {

    /**
     * Children are added in array order. Each element is serialized back to a string because
     * CheckBoxParser takes JSON text. An empty array sets an empty list.
     */
    private void parseChildren(Context context, CheckBoxGroup.CheckBoxGroupBuilder builder, JSONArray checkBoxArray) throws JSONException {
        CheckBoxParser checkBoxParser = new CheckBoxParser();
        ArrayList<FormItem<Boolean>> checkBoxList = new ArrayList<>();
        for (int i = 0; i < checkBoxArray.length(); i++) {
            String checkBoxData = checkBoxArray.getJSONObject(i).toString();
            checkBoxList.add(checkBoxParser.parseCheckBox(context, checkBoxData));
        }
        builder.setItems(checkBoxList);
    }

    /**
     * Unknown validation names are skipped. Each min_selection entry adds its own
     * SelectionValidator, so duplicate entries add duplicate validators, and a missing error_msg
     * throws.
     */
    private void parseValidations(CheckBoxGroup.CheckBoxGroupBuilder builder, JSONArray validations) throws JSONException{
        for (int i = 0; i < validations.length(); i++) {
            JSONObject validation = validations.getJSONObject(i);
            String validationName = validation.getString("name");
            if (validationName.equals("min_selection")) {
                // The count is required to be present but is not used.
                validation.getInt("count");
                String alertMessage = validation.getString("error_msg");
                builder.addValidator(new SelectionValidator(alertMessage));
            }
        }
    }

    public FormItem parseCheckBoxGroup(Context context, String jsonData) throws JSONException {
        JSONObject object = new JSONObject(jsonData);
        String formId = object.getString("form_id");
        CheckBoxGroup.CheckBoxGroupBuilder builder = new CheckBoxGroup.CheckBoxGroupBuilder(formId);
        if (!object.isNull("title")) {
            builder.setTitle(object.getString("title"));
        }
        if (!object.isNull("orientation")) {
            // The comparison is exact and case-sensitive, so any other value, including
            // "Vertical", gives a horizontal layout.
            if (object.getString("orientation").equals("vertical")) {
                builder.setOrientation(Orientation.VERTICAL);
            } else {
                builder.setOrientation(Orientation.HORIZONTAL);
            }
        }
        if (!object.isNull("childs")) {
            parseChildren(context, builder, object.getJSONArray("childs"));
        }
        if (!object.isNull("validations")) {
            parseValidations(builder, object.getJSONArray("validations"));
        }
        applyStyle(builder, jsonData);
        return builder.build(context);
    }
}
