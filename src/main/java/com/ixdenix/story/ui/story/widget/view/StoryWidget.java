/*
 * Shows story groups in a horizontal list and acts as the StoryView for a StoryPresenter that
 * loads them. setLocation stores the coordinates and tag, and initPresenter attaches a new
 * presenter and asks it to load. Each showStories call rebuilds the adapter with fully seen groups
 * moved last, then schedules a main-thread refresh after the response's interval. Tapping a group
 * opens a StoryViewerDialog, whose update callback sends pending views through the presenter and
 * redraws the list. Detaching from the window detaches the presenter and cancels the pending
 * refresh.
 */
package com.ixdenix.story.ui.story.widget.view;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.ixdenix.story.model.Story;
import com.ixdenix.story.model.StoryData;
import com.ixdenix.story.model.StoryResponse;

import adapter.StoryGroupAdapter;

import contract.StoryPresenter;
import contract.StoryView;

import core.Ids;
import core.Layouts;
import core.StoryAnalytics;
import core.Styleables;

import java.util.ArrayList;
import java.util.Iterator;

import presenter.StoryPresenterImpl;

import request.StoryViewRequest;

import util.NetworkUtils;

import viewer.StoryViewerDialog;

/**
 * Horizontal list of story groups with an optional title and periodic refresh.
 *
 * Call setLocation(...) and then initPresenter() to load stories.
 */
public final class StoryWidget extends LinearLayout implements StoryView {

    /**
     * Receives error messages forwarded from the story viewer dialog; when none is set the forward
     * is skipped.
     */
    public interface ErrorListener {
        void onError(@NonNull String message);
    }

    /**
     * Location and tag are sent with every load request; until setLocation runs, initPresenter
     * sends these initial values.
     */
    private double latitude = 0.0;
    private double longitude = 0.0;
    private String tag = "";
    /**
     * Group position last reported by the viewer. reorderGroups lowers it by one for each fully
     * seen group it moves, and the adjusted value picks the scroll target after an update.
     */
    private int currentIndex = 0;

    @Nullable
    private StoryPresenter presenter;

    /**
     * Last response passed to showStories. reloadAt, auto refresh and clearViewedStories do
     * nothing while it is null, and its reload params and refresh interval drive later loads.
     */
    @Nullable
    private StoryResponse response;

    @Nullable
    private ErrorListener listener;

    @Nullable
    private String title;
    private final TextView titleView;
    private final RecyclerView recyclerView;
    private final ShimmerFrameLayout shimmerView;

    /**
     * Bound to the main looper so the refresh runs on the UI thread whatever thread schedules it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * One fixed instance, so removeCallbacks can cancel exactly the pending refresh.
     */
    private final Runnable refreshRunnable = () -> refreshStories(getContext(), this);

    public StoryWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(Layouts.widget_story, this);
        titleView = findViewById(Ids.tv_title);

        recyclerView = findViewById(Ids.rv_stories);
        shimmerView = findViewById(Ids.shimmer_layout);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));

        // The title attribute is only read here and is not applied to the TextView until
        // showStories calls setTitle; recycle must come after the read.
        TypedArray array = context.obtainStyledAttributes(attrs, Styleables.StoryWidget);
        title = array.getString(Styleables.StoryWidget_title);
        array.recycle();

    }

    /**
     * Creates the presenter and loads stories for the location set via
     * {@link #setLocation(double, double, String)}.
     */
    public void initPresenter() {
        // Each call makes and attaches a fresh presenter; an earlier one is not detached here.
        presenter = new StoryPresenterImpl();
        presenter.attachView(this);

        // With no network the presenter is still attached but nothing loads, and no automatic
        // refresh exists before the first showStories.
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            StoryPresenter.DefaultImpls.loadStories$default(presenter, latitude, longitude, tag, null, 8, null);
        }
    }

    /** Detaches the presenter and stops the refresh cycle. */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // presenter is null when initPresenter never ran, so the guard lets a widget that never
        // loaded be detached. Stopping the refresh removes the pending runnable so it does not run
        // after detach.
        if (presenter != null) {
            presenter.detachView();
        }
        stopAutoRefresh();
    }

    /** Stops the refresh cycle. */
    public void pauseRefresh() {
        stopAutoRefresh();
    }

    /** Restarts the refresh cycle. */
    public void resumeRefresh() {
        // Reschedules from now only if a response exists; before the first showStories it does
        // nothing.
        startAutoRefresh();
    }

    public void setLocation(double latitude, double longitude, @NonNull String tag) {
        this.latitude=latitude;
        this.longitude=longitude;
        this.tag=tag;
    }

    public void setListener(@NonNull ErrorListener errorListener) {
        this.listener = errorListener;
    }

    public void setTitle(@Nullable String title) {
        this.title=title;
        // Null or empty text hides the TextView with GONE, so it takes no space in the layout.
        if (title==null || title.isEmpty()) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
    }

    /**
     * Reloads only when a response exists and the moved distance reaches its reload distance. For
     * example, with a reload distance of 5, a call with 3 returns without storing the new
     * coordinates, while 5 or more stores them and loads with the response's reload params.
     */
    public void reloadAt(double latitude,double longitude,int distanceInKm){
        if (!NetworkUtils.isNetworkAvailable(getContext())) return;

        if (response!=null && distanceInKm >= response.getReloadDistance()) {
            this.latitude=latitude;
            this.longitude=longitude;

            if (presenter != null) {
                presenter.loadStories(latitude,longitude,tag,response.getReloadParams());
            }
        }
    }

    // ── StoryView implementation ──────────────────────────────────────────

    @Override
    public void hideWidget() {
        setVisibility(View.GONE);
    }

    @Override
    public void restartRefresh() {
        startAutoRefresh();
    }

    @Override
    public void showStories(@NonNull StoryResponse storyResponse) {
        // The response is stored before the adapter is built, so refreshes, reloads and
        // clearViewedStories use the newest data.
        this.response = storyResponse;
        shimmerView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        setVisibility(View.VISIBLE);

        // Reapplies the stored title so the TextView matches it each time stories appear.
        setTitle(this.title);

        StoryGroupAdapter adapter = new StoryGroupAdapter(
                reorderGroups(storyResponse.getStoryGroups()),
                new StoryGroupAdapter.OnGroupClickListener() {
                    @Override
                    public void onGroupClick(int position) {
                        // Offline taps do nothing: no analytics event and no viewer.
                        if (NetworkUtils.isNetworkAvailable(getContext())) {
                            StoryAnalytics analytics = StoryAnalytics.Companion.getInstance();
                            Bundle bundle = new Bundle();
                            bundle.putString("group_name", storyResponse.getStoryGroups().get(position).getGroupName());
                            analytics.logEvent("story_group_clicked", bundle);

                            openStoriesAt(storyResponse.getStoryGroups(), position);
                        }
                    }
                });

        recyclerView.setAdapter(adapter);
        // Every showStories schedules the next refresh, so the cycle continues as long as each
        // refresh load is answered with showStories.
        startAutoRefresh();
    }

    @Override
    public void clearViewedStories() {
        // Clears each story's pending view list in place; stories whose list is null are skipped,
        // and nothing happens before the first response.
        if (response != null) {
            for (StoryData group : response.getStoryGroups()) {
                for (Story story : group.getStories()) {
                    if (story.getPendingViews() != null) {
                        story.getPendingViews().clear();
                    }
                }
            }
        }
    }

    // ── Internal ───────────────────────────────────────────────────────────

    // Moves fully seen groups to the end of the list.
    private ArrayList<StoryData> reorderGroups(ArrayList<StoryData> groups) {
        // Works on the given list itself and returns it, and seen groups keep their relative order
        // at the end. For example, [A seen, B, C seen] becomes [B, A, C] and currentIndex drops by
        // 2.
        ArrayList<StoryData> owned = new ArrayList<>();
        Iterator<StoryData> iterator = groups.iterator();
        while (iterator.hasNext()) {
            StoryData group = iterator.next();
            if (group.isAllSeen()) {
                // Removing through the iterator lets elements be dropped during the loop without a
                // ConcurrentModificationException.
                iterator.remove();
                owned.add(group);
                currentIndex--;
            }
        }
        groups.addAll(owned);
        return groups;
    }

    /**
     * Recomputes each group's all-seen flag and gathers pending views. A group starts as seen and
     * any unseen story clears the flag, so a group with no stories counts as seen. Each story with
     * a non-empty pending list yields one StoryViewRequest.
     */
    private void submitStories(ArrayList<StoryData> groups) {
        ArrayList<StoryViewRequest> stories = new ArrayList<>();
        for (StoryData group : groups) {
            group.setAllSeen(true);
            for (Story story : group.getStories()) {
                if (story.getPendingViews() != null && !story.getPendingViews().isEmpty()) {
                    stories.add(new StoryViewRequest(story.getId(), story.getGroupId(), story.getPendingViews()));
                }
                if (!story.isSeen()) {
                    group.setAllSeen(false);
                }
            }
        }

        // The presenter is called only when there is something to send and a presenter exists.
        if (!stories.isEmpty() && presenter != null) {
            presenter.submitViewedStories(stories);
        }

    }

    /**
     * Unwraps nested ContextWrappers until an AppCompatActivity is found. A null result means
     * the viewer is not shown.
     */
    private FragmentManager findFragmentManager(@NonNull Context context) {
        if (context instanceof AppCompatActivity) {
            return ((AppCompatActivity) context).getSupportFragmentManager();
        }
        if (context instanceof ContextWrapper) {
            return findFragmentManager(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    private void openStoriesAt(ArrayList<StoryData> storyData, int position) {
        // The viewer opens at the tapped position in the same group list the adapter shows.
        StoryViewerDialog storyViewer = StoryViewerDialog.Companion.newInstance(storyData, position);
        storyViewer.setStoryListener(new StoryViewerDialog.Listener() {
            @Override
            public void onError(String message) {
                if (listener != null) listener.onError(message);
            }

            @Override
            public void onStoriesUpdated(ArrayList<StoryData> updatedGroups, int indexPosition) {
                // Order matters here: submitStories refreshes the all-seen flags before
                // showStories, whose reorderGroups reads those flags and lowers currentIndex for
                // each seen group.
                currentIndex = indexPosition;
                submitStories(updatedGroups);

                if (response != null) {
                    response.setStoryGroups(updatedGroups);
                    showStories(response);
                    // The argument is currentIndex itself only when it is both at or past the last
                    // index and at or below 0, as with one group at index 0; otherwise it is
                    // currentIndex + 1. For example, 5 groups at index 2 give 3.
                    recyclerView.x1(currentIndex >= updatedGroups.size() - 1
                            && currentIndex <= 0 ? currentIndex : currentIndex + 1);
                }
            }
        });

        FragmentManager fm = findFragmentManager(getContext());
        // Without an AppCompatActivity in the context chain, the dialog is built but not shown.
        if (fm != null) {
            storyViewer.show(fm, "story");
        }
    }

    private void startAutoRefresh() {
        try {
            // Removing first keeps at most one refresh pending no matter how often this runs.
            handler.removeCallbacks(refreshRunnable);
            if (response != null) {
                // The interval is multiplied by 1000 because postDelayed takes milliseconds; an
                // interval of 30 schedules the refresh 30000 ms later.
                handler.postDelayed(refreshRunnable,
                        response.getRefreshInterval() * 1000);
            }
        } catch (Exception e) {
            // Failures are logged to StoryAnalytics and not rethrown into the calling view code.
            StoryAnalytics.Companion.getInstance().logException(e);
        }
    }

    private void stopAutoRefresh() {
        try {
            handler.removeCallbacks(refreshRunnable);
        } catch (Exception e) {
            StoryAnalytics.Companion.getInstance().logException(e);
        }
    }

    private static void refreshStories(Context context, StoryWidget widget) {
        // This does not reschedule itself. The next refresh is set only when showStories,
        // restartRefresh or resumeRefresh calls startAutoRefresh, so an offline tick ends the
        // cycle until one of those runs.
        if (!NetworkUtils.isNetworkAvailable(context)) return;
        if (widget.response != null && widget.presenter != null) {
            widget.presenter.loadStories(widget.latitude, widget.longitude, widget.tag,
                    widget.response.getReloadParams());
        }
    }
}
