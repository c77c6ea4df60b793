/*
 * Wraps the recycler layout, whose root view is itself the RecyclerView, so no child lookup is
 * needed and list and rootView refer to the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import res.LayoutRes;

public final class RecyclerBinding {
    @NonNull
    public final RecyclerView list;

    @NonNull
    private final RecyclerView rootView;

    private RecyclerBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView list) {
        this.rootView = rootView;
        this.list = list;
    }

    @NonNull
    public RecyclerView getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerBinding bind(@NonNull View rootView) {
        // Explicit check, since @NonNull is not enforced at run time; a null root fails with the
        // message "rootView".
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a RecyclerView throws ClassCastException here.
        RecyclerView list = (RecyclerView) rootView;

        return new RecyclerBinding((RecyclerView) rootView, list);
    }

    @NonNull
    public static RecyclerBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // attachToRoot false returns the RecyclerView itself; parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(LayoutRes.recycler, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
