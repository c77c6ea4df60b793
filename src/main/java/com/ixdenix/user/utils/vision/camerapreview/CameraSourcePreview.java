/*
 * Camera preview view that holds a SurfaceView, sized to fill this ViewGroup, and starts a
 * CameraSource only after it has both a source (through start) and a created surface, in whichever
 * order they arrive. Each of start and the surface callback sets its own flag and calls
 * startIfReady, which starts the camera once, sets up the optional GraphicOverlay with the preview
 * size, and then clears the source flag. onLayout makes the surface match the preview's aspect
 * ratio by laying it out past this view's edges, so the overflow is cropped. stop releases the
 * source and the surface. pause only stops the source.
 */
package com.ixdenix.user.utils.vision.camerapreview;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.google.android.gms.common.images.Size;

import i.f.h.a.a.a;

import java.io.IOException;

public class CameraSourcePreview extends ViewGroup {
    private final Context context;
    private final SurfaceView surfaceView;
    /**
     * Set when a non-null source is supplied and cleared after a start, so the camera starts at
     * most once for each start call.
     */
    private boolean sourceReady;
    private boolean surfaceAvailable;
    private CameraSource cameraSource;

    private GraphicOverlay graphicOverlay;
    /**
     * Read from the view's first styled attribute, defaulting to 0, and passed unchanged to
     * cameraSource.start.
     */
    private int facing = 0;


    public CameraSourcePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.sourceReady = false;
        this.surfaceAvailable = false;

        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new HolderCallback());
        addView(surfaceView);
        if (attrs != null) {
            TypedArray cs = context.obtainStyledAttributes(attrs, com.ixdenix.user.Styleable.CameraSourcePreview);
            facing = cs.getInt(0, 0);
            // A TypedArray must be recycled after use. Only the facing value is kept.
            cs.recycle();
        }
    }

    /**
     * Any orientation other than ORIENTATION_PORTRAIT, including undefined, is treated as
     * landscape.
     */
    private boolean isPortrait() {
        int orientation = context.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return false;
        }
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            return true;
        }
        return false;
    }

    private void setCameraSource(CameraSource cameraSource) throws IOException {
        this.cameraSource = cameraSource;
        if (this.cameraSource != null) {
            sourceReady = true;
            startIfReady();
        }
    }

    /**
     * Called from setCameraSource and from surfaceCreated. Whichever of the two happens second
     * finds both flags true and starts the camera.
     */
    private void startIfReady() throws IOException, SecurityException {
        if (sourceReady && surfaceAvailable) {
            if (a.b(context)) {
                cameraSource.start(surfaceView.getHolder(), facing);
            } else {
                cameraSource.start(facing);
            }
            // Asks for a new layout so onLayout runs again with the real preview size instead of
            // its 320x240 default.
            requestLayout();

            if (graphicOverlay != null) {
                Size size = cameraSource.getPreviewSize();
                // With a 1280x720 preview, min is 720 and max is 1280, so the overlay gets
                // 720x1280 in portrait and 1280x720 in landscape.
                int min = Math.min(size.getWidth(), size.getHeight());
                int max = Math.max(size.getWidth(), size.getHeight());
                boolean isFrontFacing =
                        cameraSource.getCameraFacing() == 1;
                if (isPortrait()) {
                    graphicOverlay.setImageSize(min, max, isFrontFacing);
                } else {
                    graphicOverlay.setImageSize(max, min, isFrontFacing);
                }
                graphicOverlay.clear();
            }
            // Clearing the flag means a later surfaceCreated will not restart the camera on its
            // own. It restarts only after start is called again.
            sourceReady = false;
        }
    }

    public void stop() {
        if (cameraSource != null) {
            cameraSource.release();
            cameraSource = null;
        }

        // Releases the holder's surface even when no source was set.
        surfaceView.getHolder().getSurface().release();
    }

    /**
     * The overlay is stored before setCameraSource because startIfReady may use it at once if the
     * surface already exists.
     */
    public void start(CameraSource cameraSource, GraphicOverlay graphicOverlay) throws IOException {
        this.graphicOverlay = graphicOverlay;
        setCameraSource(cameraSource);
    }

    /**
     * Stops the source but keeps it. Because sourceReady is already false, resuming needs another
     * start call.
     */
    public void pause() {
        if (cameraSource != null)
            cameraSource.stop();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Fallback size used when there is no source or it reports no preview size.
        int width = 320;
        int height = 240;

        if (cameraSource != null) {
            Size size = cameraSource.getPreviewSize();
            if (size != null) {
                width = size.getWidth();
                height = size.getHeight();
            }
        }

        // Swap width and height sizes when not in portrait
        if (!isPortrait()) {
            int temp = width;
            width = height;
            height = temp;
        }

        // Used as the surface's target width-to-height ratio. An unswapped 1280x720 portrait
        // preview gives 0.5625.
        float aspectRatio = (float) height / (float) width;

        int screenWidth = right - left;
        int screenHeight = bottom - top;

        // For a 1080x2000 view the view ratio is 0.54, below 0.5625, so offset = (0.5625*2000 -
        // 1080)/2 = 22 and the surface spans -22 to 1102 across. Otherwise the surface grows past
        // the top and bottom instead.
        if (aspectRatio > (float) screenWidth / (float) screenHeight) {
            int offset = (int) ((aspectRatio * (float) screenHeight - (float) screenWidth) / 2.0f);
            surfaceView.layout(-1 * offset, 0, screenWidth + offset, screenHeight);
        } else {
            int offset = (int) ((((float) screenWidth / aspectRatio) - (float) screenHeight) / 2.0f);
            surfaceView.layout(0, -1 * offset, screenWidth, screenHeight + offset);
        }
    }

    private class HolderCallback implements SurfaceHolder.Callback {
        @Override
        public void surfaceCreated(SurfaceHolder surface) {
            // The flag is set before calling startIfReady, because that call checks it.
            surfaceAvailable = true;
            try {
                startIfReady();
            } catch (IOException e) {
                // An IOException is only logged, leaving the preview blank. A SecurityException
                // from startIfReady is not caught here.
                Log.e("CameraSourcePreview", "Could not start camera source.", e);
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surface) {
            // Only clears the flag. The camera source keeps running until pause or stop.
            surfaceAvailable = false;
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }
    }
}
