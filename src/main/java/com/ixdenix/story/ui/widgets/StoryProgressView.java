/*
 * Draws one StoryProgressSegment per story in a horizontal row, with equal weights and a 5-pixel
 * gap view between neighbours. It turns segment completions into onNext, onComplete or onPrevious
 * calls on a ProgressListener. Segment callbacks are attached only by the duration setters, so
 * after the constructor or setStoriesCount a duration setter must run before segments report start
 * and finish here. Playback calls act on currentIndex, which segment onStart updates and
 * setCurrent or restartAt set directly. The reversing flag set by reverseCurrent decides whether a
 * finish moves back or forward.
 */
package com.ixdenix.story.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import core.Colors;
import core.Styleables;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

public final class StoryProgressView extends LinearLayout {

    public interface ProgressListener {
        /**
         * Called when the last segment finishes.
         */
            void onComplete();
        /**
         * Called when a segment finishes and another segment follows it.
         */
            void onNext();
        /**
         * Called after a reversed segment finishes, or when reversing at the first segment.
         */
            void onPrevious();
    }

    private boolean destroyed = false;

    /**
     * One LayoutParams instance is shared by every segment, and zero width with weight 1 splits
     * the space left after the gaps evenly; gaps are fixed at 5 px.
     */
    private final LinearLayout.LayoutParams segmentParams
            = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
    private final LinearLayout.LayoutParams gapParams
            = new LinearLayout.LayoutParams(5, LayoutParams.WRAP_CONTENT);

    private final int activeColor;
    private final int inactiveColor;
    /**
     * Holds only the segment views, in order; gap views are children but are not in this list, so
     * child indexes and segment indexes differ.
     */
    private final ArrayList<StoryProgressSegment> segments = new ArrayList<>();
    private int progressColor;
    private int backgroundColor;
    /**
     * The constructor replaces this with the storyCount attribute, defaulting to 0, which builds
     * no segments.
     */
    private int storyCount = -1;
    /**
     * While this is -1, startCurrent, pauseCurrent, reverseCurrent and restartAt return
     * immediately.
     */
    private int currentIndex = -1;

    @Nullable
    private ProgressListener storiesListener;

    private boolean complete;
    // Set while the current segment runs after a resume
    private boolean animating = false;
    // Set while the current segment runs backwards
    private boolean reversing = false;

    public StoryProgressView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Resource colors are the defaults, and the styled attributes can override them.
        // createSegment reads the colors, so they apply only to segments built afterwards.
        activeColor=ContextCompat.getColor(context, Colors.progress_active);
        inactiveColor=ContextCompat.getColor(context, Colors.progress_inactive);
        progressColor = activeColor;
        backgroundColor = inactiveColor;
        setOrientation(HORIZONTAL);

        TypedArray a = context.obtainStyledAttributes(attrs, Styleables.StoryProgressView);
        storyCount = a.getInt(Styleables.StoryProgressView_storyCount, 0);
        progressColor = a.getColor(Styleables.StoryProgressView_progressColor, activeColor);
        backgroundColor = a.getColor(Styleables.StoryProgressView_progressBackgroundColor, inactiveColor);
        a.recycle();

        rebuildSegments();
    }

    @NonNull
    private StoryProgressSegment.Callback createSegmentCallback(final int index) {
        return new StoryProgressSegment.Callback() {
            @Override public void onStart() {
                currentIndex = index;
            }

            @Override public void onFinish() {
                if (reversing) {
                    // Going back from index i resets segment i-1, and also segment i when it is
                    // the last. With 4 segments, reversing at 3 resets 2 and 3, while reversing at
                    // 1 resets only 0; then onPrevious fires and both flags clear.
                    if (currentIndex > 0) {
                        segments.get(currentIndex - 1).resetProgress();
                        if (currentIndex == segments.size() - 1) {
                            segments.get(currentIndex).resetProgress();
                        }
                    }
                    if (storiesListener != null) storiesListener.onPrevious();
                    reversing = false;
                    animating = false;
                } else {
                    // Forward case: with 3 segments, finishing index 1 calls onNext, while
                    // finishing index 2 sets complete and calls onComplete.
                    if (currentIndex + 1 <= segments.size() - 1) {
                        if (storiesListener != null) storiesListener.onNext();
                    } else {
                        complete = true;
                        if (storiesListener != null) storiesListener.onComplete();
                    }
                    animating = false;
                    reversing = false;
                }
            }
        };
    }

    // ──────────────────────────────────────────────────────────────────────────
    // Internal helpers

    private void rebuildSegments() {
        // Both the list and the child views are cleared so repeated calls do not stack old
        // segments.
        segments.clear();
        removeAllViews();

        for (int i = 0; i < storyCount; i++) {
            StoryProgressSegment seg = createSegment();
            segments.add(seg);
            addView(seg);
            // Add gap between segments (not after last)
            if (i + 1 < storyCount) {
                addView(createGap());
            }
        }
    }

    @NonNull
    private StoryProgressSegment createSegment() {
        StoryProgressSegment seg = new StoryProgressSegment(getContext(), null, progressColor, backgroundColor);
        seg.setLayoutParams(segmentParams);
        return seg;
    }

    @NonNull
    private View createGap() {
        View gap = new View(getContext());
        gap.setLayoutParams(gapParams);
        return gap;
    }

    public void reset() {
        // Empties the segment list and drops the listener but leaves child views attached, so
        // index-based calls have no segments to act on until rebuildSegments refills the list.
        segments.clear();
        storyCount = -1;
        currentIndex = -1;
        storiesListener = null;
        complete = false;
        animating = false;
        reversing = false;
    }

    public void destroy() {
        // destroyed stays set after reset and stops any restartAt runnable still queued. Segments
        // are cleared before reset empties the list.
        destroyed = true;
        for (StoryProgressSegment segment : segments) {
            segment.clear();
        }
        reset();
    }

    /** Sets which segment is considered "current". */
    public void setCurrent(int pos) {
        // No range check here: resumeCurrent and setDurationAt check bounds themselves, while
        // reverseCurrent, finishSegment and setProgressComplete index directly.
        this.currentIndex = pos;
    }

    // ──────────────────────────────────────────────────────────────────────────
    // Progress control

    public void startCurrent() {
        if (currentIndex < 0) return;
        StoryProgressSegment seg = CollectionsKt.d0(segments, currentIndex);
        if (seg != null) {
            seg.startProgress();
        } }
        /** Resets the segment at {@code position} and clears the running flags. */
        public void finishSegment(int position) {
        // A negative position only clears the flags; a position past the last segment throws from
        // ArrayList.get.
        if(position>=0) {
            segments.get(position).resetProgress();

        if(position==segments.size()-1)
        {
            segments.get(position).resetProgress();
        } }
        reversing = false;
        animating = false;
    }

    public void pauseCurrent() {
        if (currentIndex < 0) return;
        StoryProgressSegment segment = CollectionsKt.d0(segments, currentIndex);

        if (segment != null) {
            segment.pauseProgress();
        }

    }

    /**
     * Runs the current segment backwards, or notifies the listener right away
     * when the first segment is current.
     */
    public void reverseCurrent() {
        if (currentIndex < 0) return;
        // At the first segment nothing animates and reversing stays false; the listener is told
        // right away.
        if (currentIndex == 0) {
            if (storiesListener != null) {
                storiesListener.onPrevious();
            }
        } else {
            StoryProgressSegment segment  = segments.get(currentIndex);
            // reversing must be set before reverseProgress so the finish callback takes the
            // backward branch.
            reversing = true;
            animating = false;
            segment.reverseProgress();
        }
    }


    public void setComplete$story_liveRelease(boolean complete) {
        this.complete = complete;
    }

    public void setProgressComplete(int index) {
        // index must be a valid segment position, or ArrayList.get throws.
        segments.get(index).markComplete();
    }

    /**
     * Rebuilds segments for {@code count} stories.
     */
    public void setStoriesCount(int count) {
        // Rebuilt segments have no callbacks from this class until a duration setter runs.
        this.storyCount = count;
        rebuildSegments();
    }


    // ──────────────────────────────────────────────────────────────────────────
    // Listener

    public void setStoriesListener(@NonNull ProgressListener progressListener) {
        this.storiesListener = progressListener;
    }


    /**
     * Sets per-story durations (millis) by position. Used when stories
     * have different durations. The count is derived from the array length.
     */
    public void setStoriesCountWithDurations(@NonNull long[] durations) {
        // An empty array builds no segments; each segment i gets durations[i] and a fresh callback
        // bound to i.
        this.storyCount = durations.length;
        rebuildSegments();
        // Apply individual durations
        for (int i = 0; i < segments.size(); i++) {
            segments.get(i).setDuration(durations[i]);
            segments.get(i).setCallback(createSegmentCallback(i));
        }
    }

    /**
     * Sets the same duration for all segments.
     *
     */
    public void setStoryDuration(long duration) {
        // Covers only segments that already exist, so the count must be set first.
        for (int i = 0; i < segments.size(); i++) {
            segments.get(i).setDuration(duration);
            segments.get(i).setCallback(createSegmentCallback(i));
        }
    }

    /**
     * Updates the duration for a single segment at the given position.
     *
     */
    public void setDurationAt(long durationMillis, int forIndex) {
        // Indexes at or past the end are ignored, but a negative index still reaches
        // ArrayList.get.
        if (forIndex >= segments.size()) return;
        segments.get(forIndex).setDuration(durationMillis);
        segments.get(forIndex).setCallback(createSegmentCallback(forIndex));
    }

    /**
     * Resume the segment that was active before {@link #pauseCurrent()}.
     */
    public void resumeCurrent() {
        // Both bounds are checked, so after reset or a smaller rebuild an old index makes this a
        // no-op.
        if (currentIndex < segments.size() && currentIndex >= 0) {
            StoryProgressSegment segment = segments.get(currentIndex);
            animating = true;
            reversing = false;
            segment.resumeProgress();
        }
    }
    /**
     * Moves to {@code position} and restarts that segment after a short delay.
     */
    public void restartAt(int position) {
        // The guard checks the old index, so nothing restarts before some segment has been
        // current. The runnable reads currentIndex after 100 ms, so a change in that window
        // changes which segment restarts, and a destroy in that window cancels it.
        if (currentIndex < 0) return;
        currentIndex = position;
        new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(() -> {
            if (!destroyed) {
                StoryProgressSegment seg = CollectionsKt.d0(segments, currentIndex);
                if (seg != null) {
                    seg.restartProgress();
                }
            }
        }, 100);
    }

}
