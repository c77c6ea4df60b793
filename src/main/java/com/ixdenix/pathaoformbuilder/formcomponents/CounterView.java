/*
 * A text view that displays a character count, optionally against a maximum, and colors itself by
 * whether that maximum is exceeded. setMaxCharacterCount stores the limit, and setCount formats
 * the text and picks one of two resource colors.
 */
package com.ixdenix.pathaoformbuilder.formcomponents;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import app.colors.IdsGroupH;

public class CounterView extends AppCompatTextView{

    /**
     * -1 means no limit; any other value, including 0, is shown as the maximum.
     */
    private int maxCount = -1;

    public CounterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CounterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void setCount(int charCount){
        // With a limit of 10, a count of 12 shows "12/10" in the exceeded color and 10 shows
        // "10/10" in the normal color; without a limit only the number is shown.
        if ( maxCount != -1 ){
            setText( charCount + "/" + maxCount );
            if ( charCount > maxCount ){
                applyExceededColor();
            } else applyNormalColor();
        } else {
            setText("" + charCount);
            applyNormalColor();
        }
    }

    private void applyNormalColor(){
        setTextColor(ContextCompat.getColor( getContext() , IdsGroupH.firstId));
    }

    private void applyExceededColor(){
        setTextColor(ContextCompat.getColor( getContext() , IdsGroupH.secondId));
    }

    public void setMaxCharacterCount(int max){
        // Only stores the limit; the displayed text changes on the next count update.
        maxCount = max;
    }
}
