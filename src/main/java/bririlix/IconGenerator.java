/*
 * Renders a view into a Bitmap for use as a marker icon. The inflated container holds a
 * RotationLayout whose child is the content view, with a BubbleDrawable background whose padding
 * insets that content. setStyle picks a tint and text appearance, and setContentView swaps the
 * content and looks up the text view again. makeIcon measures the container at its natural size,
 * lays it out and draws it onto a bitmap turned by quarter turns. All of this lives in fields, so
 * each setter affects every later makeIcon call.
 */
package bririlix;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.maps.android.ui.RotationLayout;

import app.res.MarkerLayouts;
import app.res.MarkerStyles;
import app.res.MarkerViewIds;

/**
 * Renders a view inside a tinted bubble background into a bitmap icon.
 */
public class IconGenerator {

    private float anchorU;
    private float anchorV;
    private BubbleDrawable bubbleDrawable;
    private final Context context;
    private ViewGroup container;
    private View contentView;
    private RotationLayout rotationLayout;
    /**
     * Counts quarter turns: makeIcon handles 1, 2 and 3, and any other value draws unrotated.
     */
    private int rotation;
    private TextView textView;

    public IconGenerator(Context context) {
        anchorU = 0.5F;
        anchorV = 1.0F;
        this.context = context;
        bubbleDrawable = new BubbleDrawable(context);
        // Inflated with no parent, so nothing lays the container out automatically; makeIcon
        // measures and lays it out itself.
        container = (ViewGroup) LayoutInflater.from(context).inflate(MarkerLayouts.iconLayout, null);
        rotationLayout = (RotationLayout) container.getChildAt(0);
        textView = (TextView) rotationLayout.findViewById(MarkerViewIds.text);
        contentView = textView;
        // Runs after textView is found so the text appearance has a target; style 1 falls to the
        // default color and default text appearance.
        setStyle(1);
    }

    /**
     * Styles 3 through 7 use the colored text appearance, and every other value uses the default
     * one.
     */
    private static int textAppearanceFor(int i) {
        if (i == 3 || i == 4 || i == 5 || i == 6 || i == 7) {
            return MarkerStyles.coloredTextAppearance;
        }
        return MarkerStyles.defaultTextAppearance;
    }

    /**
     * Layout must follow measure and precede draw; without it the children have no positions and
     * nothing is drawn.
     */
    public Bitmap makeIcon() {
        // Size 0 in mode UNSPECIFIED lets the container measure to its content's natural size.
        int measurespec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        container.measure(measurespec, measurespec);
        int i = container.getMeasuredWidth();
        int j = container.getMeasuredHeight();
        container.layout(0, 0, i, j);
        int k = i;
        int l = j;
        // Quarter turns swap the bitmap's width and height.
        if (rotation == 1 || rotation == 3) {
            l = container.getMeasuredWidth();
            k = container.getMeasuredHeight();
        }
        Bitmap bitmap = Bitmap.createBitmap(k, l, Bitmap.Config.ARGB_8888);
        // Starts fully transparent so only the bubble and its content appear in the icon.
        bitmap.eraseColor(Color.TRANSPARENT);
        Canvas canvas = new Canvas(bitmap);
        // Each rotation is followed by a translate that moves the content back into the bitmap.
        // Example: a 100x40 container with rotation 1 gives a 40x100 bitmap; rotating 90 maps (x,
        // y) to (-y, x), and translating by 40 gives (40-y, x), which stays within 0..40 by
        // 0..100.
        switch (rotation) {
            case 3:
                canvas.translate(0.0F, l);
                canvas.rotate(270F);
                break;
            case 2:
                canvas.rotate(180F, k / 2, l / 2);
                break;
            case 1:
                canvas.translate(k, 0.0F);
                canvas.rotate(90F);
                break;
            default:
                break;
        }
        container.draw(canvas);
        return bitmap;
    }

    public Bitmap makeIconWithText(CharSequence charsequence) {
        // When the content view has no TextView with the text id, the text is ignored and the
        // current content is rendered unchanged.
        if (textView != null) {
            textView.setText(charsequence);
        }
        return makeIcon();
    }

    /**
     * Copies the drawable's padding onto the container so content stays inside the bubble's
     * insets; a null drawable resets the padding to zero.
     */
    public void setBackground(Drawable drawable) {
        container.setBackgroundDrawable(drawable);
        if (drawable != null) {
            Rect rect = new Rect();
            drawable.getPadding(rect);
            container.setPadding(rect.left, rect.top, rect.right, rect.bottom);
            return;
        } else {
            container.setPadding(0, 0, 0, 0);
            return;
        }
    }

    /**
     * Installs the shared bubbleDrawable again after changing its tint, so its padding is also
     * applied again.
     */
    public void setColor(int i) {
        bubbleDrawable.setColor(i);
        setBackground(bubbleDrawable);
    }

    /**
     * After the swap, textView becomes null if the new view has no TextView under the text id.
     * makeIconWithText and setTextAppearance then do nothing.
     */
    public void setContentView(View view) {
        rotationLayout.removeAllViews();
        rotationLayout.addView(view);
        contentView = view;
        View view1 = rotationLayout.findViewById(MarkerViewIds.text);
        TextView textview;
        if (view1 instanceof TextView) {
            textview = (TextView) view1;
        } else {
            textview = null;
        }
        textView = textview;
    }

    /**
     * Applies the text appearance only to the text view current at call time, so a later
     * setContentView does not carry it over to the new view.
     */
    public void setStyle(int i) {
        setColor(backgroundColorFor(i));
        setTextAppearance(context, textAppearanceFor(i));
    }

    public void setTextAppearance(Context context1, int i) {
        if (textView != null) {
            textView.setTextAppearance(context1, i);
            return;
        }
        return;
    }

    /**
     * Styles 3 through 7 each map to a fixed ARGB tint; every other style, including 1 and 2, gets
     * -1.
     */
    private static int backgroundColorFor(int style) {
        switch (style) {
            default:
                return -1;

            case 3:
                return -3407872;

            case 4:
                return -16737844;

            case 5:
                return -10053376;

            case 6:
                return -6736948;

            case 7:
                return -30720;
        }
    }
}
