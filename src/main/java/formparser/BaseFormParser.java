/*
 * Holds the styling step shared by all form parsers. applyStyle re-reads an element's JSON and
 * copies optional style keys onto any BaseBuilder, skipping keys that are absent or JSON null.
 * Each subclass calls it after setting its own fields, passing the same JSON string.
 */
package formparser;

import android.util.Log;

import app.ui.builder.BaseBuilder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseFormParser {

    /**
     * A JSONException is caught and printed, and the builder is returned anyway, so keys applied
     * before the failure stay set. Example: if padding lacks "left", font_size and unit are
     * already applied, and margin and everything after it are skipped.
     */
    public BaseBuilder applyStyle(BaseBuilder builder, String jsonData) {
        try {
            JSONObject object = new JSONObject(jsonData);
            Log.i("BEFORE", "Worked");
            if (!object.isNull("font_size")) {
                builder.setTextSize(object.getInt("font_size"));
            }
            Log.i("AFTER", "Worked");
            if (!object.isNull("unit")) {
                builder.setUnit(object.getString("unit"));
            }
            if (!object.isNull("padding")) {
                JSONObject padding = object.getJSONObject("padding");
                int top = padding.getInt("top");
                int left = padding.getInt("left");
                int right = padding.getInt("right");
                int bottom = padding.getInt("bottom");
                // The arguments go as top, bottom, left, right, not in the order they are read;
                // keep this order if setPadding changes. setMargin below uses the same order.
                builder.setPadding(top, bottom, left, right);
            }
            if (!object.isNull("margin")) {
                JSONObject margin = object.getJSONObject("margin");
                int top = margin.getInt("top");
                int left = margin.getInt("left");
                int right = margin.getInt("right");
                int bottom = margin.getInt("bottom");
                builder.setMargin(top, bottom, left, right);
            }
            if (!object.isNull("bold")) {
                // The keys map to builder setters as follows: "bold" to setCancelable,
                // "background_color" to setTitle and "foreground_color" to setMessage.
                builder.setCancelable(Boolean.valueOf(object.getBoolean("bold")));
            }
            if (!object.isNull("background_color")) {
                Log.i("INSIDE", "Worked");
                builder.setTitle(object.getString("background_color"));
            }
            if (!object.isNull("foreground_color")) {
                builder.setMessage(object.getString("foreground_color"));
            }
            if (!object.isNull("bold_span")) {
                JSONArray spans = object.getJSONArray("bold_span");
                ArrayList<String> spanList = null;

                // An empty bold_span array leaves spanList null, so setItems receives null rather
                // than an empty list.
                if (spans.length() > 0) {
                    spanList = new ArrayList<>();
                    for (int i = 0; i < spans.length(); i++) {
                        String span = spans.getString(i);
                        spanList.add(span);
                    }
                }
                builder.setItems(spanList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return builder;
    }
}
