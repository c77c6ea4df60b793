/*
 * Draws a dashed vertical line down the view's horizontal center, in the color set by the
 * dashColor attribute. The constructor sets up the paints once. onSizeChanged creates a bitmap
 * buffer and adds the line to the path, and onDraw paints the buffer and then strokes the path.
 */
package com.ixdenix.sdk.wallet.customer.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import pay.analytics.ColorRes;
import pay.analytics.StyleableIds;

import app.wallet.util.PinDialogUtils;

public class WalletDashBorderView extends View {

    private Path path;
    private Bitmap buffer;
    private Paint strokePaint;
    private Paint bitmapPaint;

    public WalletDashBorderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WalletDashBorderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints(attrs);
    }

    private void initPaints(AttributeSet attrs) {
        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(2f);
        // Dashes are 10 px on and 10 px off, drawn 2 px wide.
        strokePaint.setPathEffect(new DashPathEffect(new float[]{10, 10}, 0));
        path = new Path();
        bitmapPaint = new Paint(Paint.DITHER_FLAG);

        TypedArray array = getContext().obtainStyledAttributes(attrs, StyleableIds.WalletDashBorderView);
        int strokeColor = array.getColor(StyleableIds.WalletDashBorderView_dashColor,
                PinDialogUtils.getColorCompat(getContext(), ColorRes.dash_border_default));
        // The TypedArray is recycled once the color is read, as the framework requires.
        array.recycle();
        strokePaint.setColor(strokeColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(buffer, 0, 0, bitmapPaint);
        canvas.drawPath(path, strokePaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Bitmap.createBitmap rejects zero sizes, so a collapsed view still gets a 1x1 buffer.
        buffer = Bitmap.createBitmap(Math.max(w, 1), Math.max(h, 1), Bitmap.Config.ARGB_8888);
        // Because the control point lies on the same vertical, the curve is a straight line. For
        // w=301 and h=80, integer division makes it run from (150,0) to (150,80).
        path.moveTo(w / 2, 0);
        path.quadTo(w / 2, h / 2, w / 2, h);
    }

}
