/*
 * A text view that works as a quantity stepper: it shows "ADD" at zero and the number otherwise.
 * On touch release it adds one for a release on the right half, or for any release while the count
 * is zero, and otherwise takes one away. onTouch routes through setItemCount, which saves the
 * previous count, clamps negatives to zero and refreshes the background and text. The listener
 * then hears which side was pressed. The empty and active looks swap icons, background and
 * padding, and the active look is applied only when the count rises from zero or below.
 */
package com.ixdenix.lib.uikit.button;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import resources.Drawables;

public class CounterButton extends AppCompatTextView implements View.OnTouchListener {
    private boolean counterDisabled;
    private OnItemNumberChangedListener itemCountListener;
    /**
     * lastItemCount starts at -1 so that the first move to a positive count is treated as leaving
     * the empty state; maxLimit defaults to one billion.
     */
    private int itemCount = 0, minLimit = 0, maxLimit = 1000000000, lastItemCount = -1;

    public CounterButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(this);
        refreshView();
    }

    public CounterButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnTouchListener(this);
        refreshView();
    }

    private void clampItemCount() {
        if (itemCount < 0) itemCount = 0;
    }

    private void refreshView() {
        refreshBackground();
        setText(getCountText());
    }
    
    private void refreshBackground() {
    	// Example: going from 0 to 1 with lastItemCount 0 applies the active look, while 1 to 2
    	// with lastItemCount 1 leaves the background as it is, because the look only changes at
    	// the zero boundary.
    	if(itemCount == 0)
    		applyEmptyBackground();
    	else if ((lastItemCount <= 0 && itemCount > 0))
    		applyActiveBackground();
    }

	private void applyActiveBackground() {
        setCompoundDrawablesWithIntrinsicBounds(Drawables.counterDecrementIcon, 0, Drawables.counterIncrementIcon, 0);
        setBackgroundResource(Drawables.counterActiveBackground);
        setPadding(4, 4, 4, 4);
	}
	
	private void applyEmptyBackground() {
        setCompoundDrawablesWithIntrinsicBounds(0, 0, Drawables.counterIncrementIcon, 0);        
        setBackgroundResource(Drawables.counterEmptyBackground);
        setPadding(16, 4, 4, 4);
	}
	
	private String getCountText() {
        return (itemCount == 0) ? "ADD" : String.valueOf(itemCount);
	}

    /**
     * Clamps before returning, so callers never see a negative count.
     */
    public int getItemCount() {
        clampItemCount();
        return itemCount;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Half the view's width in its own coordinates, the same frame as event.getX(); a
            // width of 200 gives 100, so a release at x 150 increments.
            double midpoint = (float) (getRight() - getLeft()) / 2;
            // At zero every release increments, since the empty look shows only the increment
            // icon.
            if (event.getX() > midpoint || itemCount == 0) {
                if (!counterDisabled && itemCount < maxLimit) setItemCount(itemCount + 1);
                // The listener is told on each right-side release with the current count, even
                // when the counter is disabled or already at maxLimit and the count did not move.
                if (itemCountListener != null) itemCountListener.onIncrement(this, itemCount);
                return true;
            } else if (event.getX() <= midpoint) {
                // At minLimit the release is consumed with no change and no callback.
                if (itemCount == minLimit) return true;
                if (!counterDisabled) setItemCount(itemCount - 1);
                if (itemCountListener != null) itemCountListener.onDecrement(this, itemCount);
                return true;
            }
        }
        // Returning true for every event means the view's own onTouchEvent does not run for
        // touches, so click listeners set on this view are not fired.
        return true;
    }

    public void setDisableCounter(boolean disableCounter) {
        counterDisabled = disableCounter;
    }

    public void setItemCount(int itemCount) {
        // Returns without change when the new value equals the current one, or when the current
        // count already lies outside minLimit to maxLimit.
        if (this.itemCount == itemCount || this.itemCount < minLimit || this.itemCount > maxLimit) return;
        clampItemCount();
        // The count before the change is kept so that refreshBackground can tell a rise from zero.
        lastItemCount = this.itemCount;        
        this.itemCount = itemCount;
        clampItemCount();
        refreshBackground();
        setText(getCountText());
    }    

    public void setItemCountMaxLimit(int limit) {
        maxLimit = limit;
    }

    public void setItemCountMinLimit(int limit) {
        minLimit = limit;
    }

    public void setOnItemNumberChangedListener(OnItemNumberChangedListener listener) {
        itemCountListener = listener;
    }

    public interface OnItemNumberChangedListener {
        void onDecrement(View view, int position);

        void onIncrement(View view, int position);
    }
}
