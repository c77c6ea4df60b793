/*
 * Renders a list of Contact2 entries for an ArrayAdapter, using the same view both for the closed
 * field and for dropdown rows. Entries with a blank user id become bold header rows showing only
 * the label. All other entries become rows with a bold label and a phone number.
 */
package app.wallet.presenter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import wallet.model.Contact2;

import pay.analytics.LayoutRes;
import pay.analytics.ViewIds;

import app.wallet.util.TextFormatUtils;

public class DropdownItemAdapter extends ArrayAdapter<Contact2> {
    /**
     * Kept so LayoutInflater can inflate each row.
     */
    private Context context;
    public DropdownItemAdapter(Context context, int resource, int textViewResourceId, List<Contact2> objects) {
        super(context, resource, textViewResourceId, objects);
        this.context = context;
    }

    /**
     * Inflates a new view on every call and ignores convertView, so no row views are recycled.
     * getItem must return non-null for the position, because getUserId is called on it.
     */
    private View createItemView(int position, View convertView, ViewGroup parent){
        Contact2 item = getItem(position);
        View v;

        if (TextFormatUtils.isBlank(item.getUserId())) {
            v = LayoutInflater.from(context).inflate(LayoutRes.layoutDropdownHeader, parent, false);
            TextView name = v.findViewById(ViewIds.nameText);
            name.setText(item.getLabel());
            name.setTypeface(null, Typeface.BOLD);
        } else {
            v = LayoutInflater.from(context).inflate(LayoutRes.layoutDropdownItem, parent, false);
            TextView name = v.findViewById(ViewIds.nameText);
            name.setText(item.getLabel());
            name.setTypeface(null, Typeface.BOLD);

            TextView phone = v.findViewById(ViewIds.phoneText);
            phone.setText(item.getPhone());
        }
        return v;
    }

    /**
     * The selected view and the dropdown rows share the same layouts, so a header entry keeps its
     * header look when shown as the selection.
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }
}
