/*
 * Combines two resource drawables into one marker bubble. draw paints the background, then fills
 * with tintColor using SRC_IN, so only pixels the background already covers take the tint; it then
 * paints the foreground over it. Bounds given to this drawable go to both layers, and padding
 * comes from the background alone.
 */
package bririlix;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import app.res.MarkerDrawables;

/**
 * Drawable that tints a background layer and draws a second layer on top of it.
 */
class BubbleDrawable extends Drawable {

    private int tintColor;
    private final Drawable backgroundDrawable;
    private final Drawable foregroundDrawable;

    public BubbleDrawable(Context context) {
        // -1 has all four ARGB bytes set, so an untinted bubble is opaque white.
        tintColor = -1;
        backgroundDrawable =  ContextCompat.getDrawable(context, MarkerDrawables.background);
        foregroundDrawable = ContextCompat.getDrawable(context, MarkerDrawables.foreground);
    }

    public void draw(Canvas canvas) {
        backgroundDrawable.draw(canvas);
        // Must follow the background draw: SRC_IN keeps the destination's alpha, so with nothing
        // drawn first the tint would leave no visible pixels.
        canvas.drawColor(tintColor, PorterDuff.Mode.SRC_IN);
        foregroundDrawable.draw(canvas);
    }

    /**
     * Callers that set alpha or a color filter on this drawable get an exception rather than a
     * silent no-op.
     */
    public void setAlpha(int i) {
        throw new UnsupportedOperationException();
    }

    public void setColorFilter(ColorFilter colorfilter) {
        throw new UnsupportedOperationException();
    }

    /**
     * Both layers always get identical bounds, which keeps the foreground aligned over the tinted
     * background.
     */
    public void setBounds(int i, int j, int k, int l) {
        backgroundDrawable.setBounds(i, j, k, l);
        foregroundDrawable.setBounds(i, j, k, l);
    }

    public void setBounds(Rect rect) {
        backgroundDrawable.setBounds(rect);
        foregroundDrawable.setBounds(rect);
    }

    public void setColor(int i) {
        tintColor = i;
    }

    /**
     * -3 is PixelFormat.TRANSLUCENT, matching the partly transparent bubble edges.
     */
    public int getOpacity() {
        return -3;
    }

    /**
     * IconGenerator.setBackground copies this padding onto its container, so the background
     * layer's insets decide where content sits.
     */
    public boolean getPadding(Rect rect) {
        return backgroundDrawable.getPadding(rect);
    }
}
