/*
 * Custom view that draws a dashed vertical line through its horizontal center, in a color read
 * from a styled XML attribute with black as the default. The stroke paint is set up once at
 * construction. onSizeChanged rebuilds the path and a backing bitmap for each new size with
 * positive width and height, and onDraw draws that bitmap first and then the path.
 */
package com.ixdenix.user.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.ixdenix.user.R;

import app.resources.AttrIds;

public class DashBorderView extends View {
    private Paint strokePaint;
    private Paint bitmapPaint;
    private Bitmap bitmap;
    private Path path;

    public DashBorderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DashBorderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(2);
        // Dashes of 10 pixels alternate with 10-pixel gaps; a phase of 0 makes the line start with
        // a dash at the top.
        strokePaint.setPathEffect(new DashPathEffect(new float[]{10, 10}, 0));

        path = new Path();
        bitmapPaint = new Paint(Paint.DITHER_FLAG);

        // Obtain color from XML
        TypedArray attrsArray = getContext().obtainStyledAttributes(attrs, AttrIds.attrIdSet71);
        // Index 0 is the first attribute of the referenced attribute set; if the XML does not set
        // it, the colorBlack resource is used.
        int color = attrsArray.getColor(0, ContextCompat.getColor(getContext(), R.color.colorBlack));
        attrsArray.recycle();

        // Apply the color to the paint
        strokePaint.setColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        canvas.drawPath(path, strokePaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // A zero width or height keeps the previous bitmap and path, since Bitmap.createBitmap
        // rejects sizes that are not positive.
        if (w > 0 && h > 0) {
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

            // drop the line drawn for the previous size
            path.reset();
            // Integer division places the line, so for w = 101 it runs at x = 50; the control
            // point lies on the same vertical, so the curve from (50, 0) to (50, h) is straight.
            path.moveTo(w / 2, 0);
            path.quadTo(w / 2, h / 2, w / 2, h);
        }
    }
}
