/*
 * Inflates the shorts layout into this LinearLayout, looks up its RecyclerView and
 * ShimmerFrameLayout by id, and gives the list a grid layout manager. Only the constructor does
 * work: setListener takes a listener without keeping it, and onDetachedFromWindow only delegates
 * to the superclass, so nothing in this class fills the grid or toggles the shimmer.
 */
package com.ixdenix.story.ui.shorts.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

import core.Ids;
import core.Layouts;

/**
 * Shorts widget: a two-column grid with a shimmer placeholder.
 */
public final class ShortsWidget extends LinearLayout {

    /**
     * Declares no methods, so any object can be passed to setListener.
     */
    public interface ShortsListener {
    }

    private String query = "";

    private final RecyclerView recyclerView;
    private final ShimmerFrameLayout shimmerLayout;

    public ShortsWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(Layouts.widget_shorts, this);
        recyclerView = findViewById(Ids.rv_shorts);
        shimmerLayout = findViewById(Ids.shimmer_layout);
        // A span count of 2 puts two items in each row.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
    }

    // The listener is accepted but not stored.
    public void setListener(@NonNull ShortsListener listener) {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
