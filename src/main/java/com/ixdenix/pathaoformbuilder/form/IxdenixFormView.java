/*
 * A vertical form whose fields are FormItem objects kept in an ordered list and shown inside a
 * container from an inflated layout. Fields arrive either through addField or from a JSON array in
 * loadConfiguration, which picks a parser by each entry's type and then renders. After rendering,
 * isValid checks the validatable fields, setFieldsEnabled drives their error display and
 * getFormData turns every field into a JSON record. The list order is both the display order and
 * the output order.
 */
package com.ixdenix.pathaoformbuilder.form;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.ixdenix.pathaoformbuilder.exceptions.InvalidJsonConfiguration;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.colors.LayoutIds;
import app.colors.ViewIds;

import formparser.ButtonParser;
import formparser.CheckBoxGroupParser;
import formparser.DatePickerParser;
import formparser.InputFieldParser;
import formparser.LabelParser;
import formparser.RadioGroupParser;
import formparser.TimePickerParser;

import form.FormItem;
import form.ValidatableFormView;

public class IxdenixFormView extends LinearLayout {
    LinearLayout container;
    ArrayList<FormItem> formFields = new ArrayList<>();

    public IxdenixFormView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
        applyAttributes(context , attrs );
    }

    public IxdenixFormView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        applyAttributes(context , attrs );
    }

    private void initView() {
        inflate(getContext(), LayoutIds.formView, this);
        // The container must be found before any field is parsed or rendered, since both use it.
        container = findViewById(ViewIds.formContainer);
    }

    private void applyAttributes(Context context , AttributeSet attrs ){

    }

    public void addField(FormItem item) {
        formFields.add(item);
    }

    public FormItem getField(int index) {
        return formFields.get(index);
    }

    public int getFormSize() {
        return formFields.size();
    }

    /**
     * Stops at the first failing field; fields that are not ValidatableFormView count as valid,
     * and an empty form is valid.
     */
    public boolean isValid() {
        for (FormItem item : formFields) {
            if (item instanceof ValidatableFormView) {
                if (!((ValidatableFormView) item).validate()) return false;
            }
        }
        return true;
    }

    /**
     * Walks the whole list, not only newly parsed fields, and calls bind after the view is
     * attached, so each field's configuration is applied to its view in place.
     */
    public void renderFields() {
        for (FormItem item : formFields) {
            container.addView(item.getView());
            item.bind();
        }
    }

    public void loadConfiguration(String json) throws InvalidJsonConfiguration {
        try {
            // Thrown inside the try but not a JSONException, so it reaches the caller unchanged
            // with its own message.
            if (TextUtils.isEmpty(json)) throw new InvalidJsonConfiguration("Empty Configuration");
            JSONArray root = new JSONArray(json);
            for (int i = 0; i < root.length(); i++) {
                JSONObject item = root.getJSONObject(i);
                // getString throws JSONException when an entry has no type, which is turned into
                // InvalidJsonConfiguration below.
                String type = item.getString("type");
                // Types are matched exactly; an entry whose type matches none of these checks is
                // skipped without error.
                if (type.equals("date_picker")) {
                    addField(new DatePickerParser().parseDatePicker(container.getContext(), item.toString()));
                }
                if (type.equals("time_picker")) {
                    addField(new TimePickerParser().parseTimePicker(container.getContext(), item.toString()));
                }
                if (type.equals("input_field")) {
                    addField(new InputFieldParser().parseInputField(container.getContext(), item.toString()));
                }
                if (type.equals("radio_group")) {
                    addField(new RadioGroupParser().parseRadioGroup(container.getContext(), item.toString()));
                }
                if (type.equals("checkbox_group")){
                    addField(new CheckBoxGroupParser().parseCheckBoxGroup(container.getContext() , item.toString()));
                }
                if (type.equals("button")){
                    addField(new ButtonParser().parseButton(container.getContext() , item.toString()));
                }
                if (type.equals("label")){
                    addField(new LabelParser().parseLabel(container.getContext() , item.toString()));
                }
            }
            renderFields();
        } catch (JSONException e) {
            // Only the message is kept; the original exception is not attached as a cause.
            throw new InvalidJsonConfiguration(e.getLocalizedMessage());
        }
    }

    public JSONArray getFormData() throws InvalidJsonConfiguration{
        try {
            JSONArray root = new JSONArray();
            // One record per field in list order, e.g.
            // {"form_id":"agree","form_value":"Email","form_type":"checkbox"}; the value is
            // whatever the field's getValue returns.
            for (FormItem item: formFields) {
                JSONObject json = new JSONObject();
                json.put("form_id" , item.getFormId());
                json.put("form_value" , item.getValue());
                json.put("form_type" , item.getType());
                root.put(json);
            }
            return root;
        } catch(JSONException e ){
            throw new InvalidJsonConfiguration(e.getLocalizedMessage());
        }
    }

    /**
     * Despite the name, this only passes the flag to showValidation on validatable fields; no view
     * is enabled or disabled here.
     */
    public void setFieldsEnabled(boolean enabled) {
        for (FormItem item : formFields) {
            if (item instanceof ValidatableFormView) {
                ((ValidatableFormView) item).showValidation(enabled);
            }
        }
    }
}
