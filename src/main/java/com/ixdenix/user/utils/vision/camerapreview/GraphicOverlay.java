package com.ixdenix.user.utils.vision.camerapreview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws Graphic objects over the camera image. Image coordinates are mapped into view coordinates
 * by one shared matrix.
 */
public class GraphicOverlay extends View {
    /**
     * Guards graphics and the image size. It is held for the whole of onDraw, so adds from other
     * threads wait for the draw to finish.
     */
    private final Object lock = new Object();
    private final List<Graphic> graphics = new ArrayList<>();
    private final Matrix transformationMatrix = new Matrix();

    private int imageWidth;
    private int imageHeight;

    private boolean isFlipped;
    // The factor of overlay View size to image size. Anything in the image coordinates need to be
    // scaled by this amount to fit with the area of overlay View.
    private float scale = 1.0f;
    // The number of horizontal pixels needed to be cropped on each side to fit the image with the
    // area of overlay View after scaling.
    private float offsetX;
    // The number of vertical pixels needed to be cropped on each side to fit the image with the
    // area of overlay View after scaling.
    private float offsetY;
    /**
     * Set on layout changes and on new image sizes. The matrix is then rebuilt lazily in the next
     * onDraw.
     */
    private boolean needsUpdate = true;

    public GraphicOverlay(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        addOnLayoutChangeListener(this::onLayoutChange);
    }

    private void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        needsUpdate = true;
    }

    /**
     * Fill-and-crop mapping. For example, a 480x640 image (0.75) in a 1080x1920 view (0.5625)
     * takes the else branch: scale = 1920/640 = 3, offsetX = (1920*0.75 - 1080)/2 = 180.
     */
    private void updateTransformation() {
        // With no positive image size yet, the matrix keeps its previous state.
        if (needsUpdate && imageWidth > 0 && imageHeight > 0) {
            float viewAspectRatio = (float) getWidth() / getHeight();
            float imageAspectRatio = (float) imageWidth / imageHeight;
            offsetX = 0;
            offsetY = 0;
            if (viewAspectRatio > imageAspectRatio) {
                // The image needs to be vertically cropped to be displayed in this view.
                scale = (float) getWidth() / imageWidth;
                offsetY = ((float) getWidth() / imageAspectRatio - getHeight()) / 2;
            } else {
                // The image needs to be horizontally cropped to be displayed in this view.
                scale = (float) getHeight() / imageHeight;
                offsetX = ((float) getHeight() * imageAspectRatio - getWidth()) / 2;
            }

            this.transformationMatrix.reset();
            this.transformationMatrix.setScale(this.scale, this.scale);
            this.transformationMatrix.postTranslate(-this.offsetX, -this.offsetY);
            // The mirror is applied last, around the view centre, so it flips the already scaled
            // and shifted image in view space.
            if (isFlipped) {
                this.transformationMatrix.postScale(-1f, 1f, this.getWidth() / 2f, this.getHeight() / 2f);
            }
            this.needsUpdate = false;
        }
    }

    public abstract static class Graphic {
        private GraphicOverlay overlay;

        public Graphic(GraphicOverlay overlay) {
            this.overlay = overlay;
        }

        public abstract void draw(Canvas canvas);

        /**
         * Returns the overlay's own matrix, not a copy. Changing it affects every Graphic, and its
         * values are current only after updateTransformation has run in onDraw.
         */
        public Matrix getTransformationMatrix() {
            return overlay.transformationMatrix;
        }
    }

    public void addGraphic(Graphic graphic) {
        synchronized (lock) {
            this.graphics.add(graphic);
        }
    }

    public void clear() {
        synchronized (lock) {
            graphics.clear();
        }
        // postInvalidate, so clear and setImageSize may be called off the UI thread.
        postInvalidate();
    }

    public void setImageSize(int w, int h, boolean isFlipped) {
        // Rejecting zero here keeps the divisions in updateTransformation from using a zero image
        // size.
        if (w <= 0 || h <= 0) {
            throw new IllegalStateException("Image height and width must be positive");
        }
        synchronized (lock) {
            this.imageWidth = w;
            this.imageHeight = h;
            this.isFlipped = isFlipped;
            needsUpdate = true;
        }
        postInvalidate();
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        synchronized (lock) {
            updateTransformation();

            for (Graphic graphic : graphics) {
                graphic.draw(canvas);
            }
        }
    }
}
