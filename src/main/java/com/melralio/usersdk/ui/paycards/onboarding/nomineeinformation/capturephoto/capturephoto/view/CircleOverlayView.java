/*
 * Draws a full-size overlay bitmap on top of this layout's children: a tint everywhere except a
 * transparent centred circle outlined by a white ring. The bitmap is built lazily on the first
 * draw after the view has a size, then cached, and each layout pass discards it so the next draw
 * rebuilds it at the new size. getBoundingBox gives the square around the circle in view pixels
 * and stays an empty Rect until the first overlay is built.
 */
package com.melralio.usersdk.ui.paycards.onboarding.nomineeinformation.capturephoto.capturephoto.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import res.Attrs;

import utils.FragmentUtils;

public final class CircleOverlayView extends LinearLayout {
    private Bitmap bitmap;
    /**
     * Each build replaces this Rect rather than changing it, so a caller holding an earlier Rect
     * keeps the old coordinates.
     */
    private Rect boundingBox;

    public CircleOverlayView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.boundingBox = new Rect();
    }

    // Draws a tinted layer with a transparent circular cut-out and a white ring around it.
    private final void createOverlay() {
        Bitmap overlayBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        this.bitmap = overlayBitmap;
        Canvas canvas = new Canvas(overlayBitmap);
        float width = (float) getWidth();
        float height = (float) getHeight();
        RectF rect = new RectF(0.0f, 0.0f, width, height);
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, which smooths the edges of the circle and ring.
        Paint paint = new Paint(1);
        Context context = getContext();
        paint.setColor(FragmentUtils.getColorFromAttr(context, Attrs.overlayColor));
        canvas.drawRect(rect, paint);
        paint.setColor(0);
        // CLEAR sets the pixels under the circle to fully transparent, which punches a hole
        // through the tinted fill instead of painting over it.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // The integer division happens before the conversion to float, so an odd width of 1081
        // gives a centre of 540, not 540.5.
        float centerX = getWidth() / 2;
        float centerY = getHeight() / 2;
        Context radiusContext = getContext();
        float radius = FragmentUtils.dpToPx(radiusContext, 270) / 2.0f;
        canvas.drawCircle(centerX, centerY, radius, paint);
        paint.setStyle(Paint.Style.STROKE);
        Context strokeContext = getContext();
        paint.setStrokeWidth((float) FragmentUtils.dpToPx(strokeContext, 3));
        paint.setColor(-1);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        canvas.drawCircle(centerX, centerY, radius, paint);
        // For example, on a 1080 by 1920 view where dpToPx returns 810, the radius is 405 and the
        // box is left 135, top 555, right 945, bottom 1365.
        this.boundingBox = new Rect((int) (centerX - radius), (int) (centerY - radius), (int) (centerX + radius), (int) (radius + centerY));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Bitmap.createBitmap rejects a zero width or height, so nothing is drawn until layout has
        // given the view a size.
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        if (this.bitmap == null) {
            createOverlay();
        }
        // Drawing after super.dispatchDraw puts the overlay over every child view.
        Bitmap overlayBitmap = this.bitmap;
        canvas.drawBitmap(overlayBitmap, 0.0f, 0.0f, (Paint) null);
    }

    public final Rect getBoundingBox() {
        return this.boundingBox;
    }

    @Override
    public boolean isInEditMode() {
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The overlay is rebuilt on the next draw.
        this.bitmap = null;
    }

    public CircleOverlayView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.boundingBox = new Rect();
    }
}
