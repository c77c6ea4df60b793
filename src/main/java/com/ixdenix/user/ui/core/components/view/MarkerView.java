/*
 * Animated map marker built from shadow, head, pin and pulse images inflated from marker_layout.
 * animateLift springs head and pin upward and shrinks the shadow; animateDrop springs them back
 * with the head chasing the pin so it bounces, then plays a pulse, vibrates and notifies a
 * listener. Rest positions are captured on the first successful lift and reused for every later
 * lift and drop. The lifted flag guards both directions, so a repeated lift or drop is ignored.
 * setState switches between a single pulse after each drop (idle) and an endless pulse, and
 * entering the endless pulse also stops any springs.
 */
package com.ixdenix.user.ui.core.components.view;

import android.animation.Animator;
import android.animation.FloatEvaluator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;

import com.ixdenix.user.R;

import app.resources.AttrIds;

public class MarkerView extends FrameLayout {

    /**
     * Values accepted by setState; any other value is stored and returned by getState, but
     * applyState does nothing for it.
     */
    public static int STATE_IDLE = 0;
    public static int STATE_PULSE = 1;

    // position
    private float headStartY;
    /**
     * Rest and raised translationY for head and pin, filled once by animateLift: the start values
     * are the rest value minus liftOffset, and the end values are the rest value.
     */
    private float headEndY;
    private float pinStartY;
    private float pinEndY;

    private float liftOffset; // how high the pin goes when lifted

    /**
     * A new pair of springs is built on each lift or drop, and the opposite pair is stopped first
     * so the two pairs do not drive the same views together.
     */
    private SpringAnimation headLiftSpring;
    private SpringAnimation pinLiftSpring;
    private SpringAnimation headDropSpring;
    private SpringAnimation pinDropSpring;

    private ValueAnimator pulseAnimator;

    /**
     * Drop vibration: 20 ms at amplitude 40 on VibrationEffect's 1–255 scale, with the amplitude
     * used only on API 26 and later.
     */
    private final long vibrateDurationMs = 20;
    private final int vibrateAmplitude = 40;

    private OnDropFinishedListener dropListener;
    private boolean lifted;
    /**
     * Set once by animateLift and never reset, so rest positions are not re-read if the children
     * later move.
     */
    private boolean positionsCaptured = false;
    private Vibrator vibrator;
    /**
     * True only when the system returns a vibrator that reports hardware; otherwise vibrate() does
     * nothing.
     */
    private boolean vibrationEnabled = false;
    private boolean vibrateOnDrop = true;

    public ImageView shadowImage;
    public ImageView headImage;
    public ImageView pinImage;
    public ImageView pulseImage;

    private Drawable headDrawable;
    private Drawable pinDrawable;
    /**
     * Fallback pulse tint used when the style gives no color.
     */
    private int defaultColor = 0xFF00FF00;
    private int pulseColor = 0xFF00FF00;
    /**
     * A ratio of 1 (critical damping) is used for both lift springs and the pin drop spring; the
     * head drop spring uses 0.25 so it overshoots.
     */
    private int dampingRatio = 1;
    private int state = STATE_IDLE;
    private float bounceOffset;

    public MarkerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarkerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Entries 0, 1 and 2 of the styleable array are read as head drawable, pin drawable and
        // pulse color; the drawables are applied only in onFinishInflate, once the child views
        // have been looked up.
        TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(
                attrs, AttrIds.MarkerView, defStyleAttr, 0
        );
        // Any failure while reading attributes keeps the defaults, and recycle still runs in
        // finally.
        try {
            this.headDrawable = styledAttributes.getDrawable(0);
            this.pinDrawable = styledAttributes.getDrawable(1);
            this.pulseColor = styledAttributes.getColor(2, defaultColor);

        } catch (Exception e) {
        } finally {
            styledAttributes.recycle();
        }
        initView(context);
    }

    public void initView(Context context) {
        // Inflates the children straight into this FrameLayout; their references are taken later,
        // in onFinishInflate.
        inflate(getContext(), R.layout.marker_layout, this);

        // prepare 8dp lift offset
        liftOffset = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                8f,
                getResources().getDisplayMetrics()
        );

        // Shifts the head's drop target 16dp downward, for example 48px at density 3.
        bounceOffset = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                16f,
                getResources().getDisplayMetrics()
        );

        // Vibration stays disabled when there is no vibrator service or no hardware.
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrationEnabled = true;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after XML inflation completes, so the children from initView exist here; the pulse
        // starts hidden and tinted with the style color.
        shadowImage = findViewById(R.id.imageViewMarkerShadow);
        headImage = findViewById(R.id.imageViewMarkerHead);
        pinImage = findViewById(R.id.imageViewMarkerPin);
        pulseImage = findViewById(R.id.imageViewMarkerPulse);
        pulseImage.setVisibility(GONE);


        // Style drawables replace the layout's images only when the attribute was set.
        if (this.headDrawable != null) {
            headImage.setImageDrawable(this.headDrawable);
        }
        if (this.pinDrawable != null) {
            pinImage.setImageDrawable(this.pinDrawable);
        }
        pulseImage.setColorFilter(pulseColor);
    }

    public void setHeadDrawable(Drawable drawable) {
        if (drawable != null) {
            headImage.setImageDrawable(drawable);
        }
    }

    public void setHeadDrawable(int drawableResId) {
        headImage.setImageResource(drawableResId);
    }

    public void setPinDrawable(Drawable drawable) {
        if (drawable != null) {
            pinImage.setImageDrawable(drawable);
        }
    }

    public void setPinDrawable(int drawableResId) {
        pinImage.setImageResource(drawableResId);
    }

    /**
     * Applies a MarkerStyle without animating. Null drawables keep the current images, and a
     * pulseColor of -1 keeps the current tint, so -1 can never be applied as a tint here.
     */
    public void setMarkerMode(MarkerStyle modeInfo) {
        if (modeInfo != null) {
            if (modeInfo.headDrawable != null) {
                headImage.setImageDrawable(modeInfo.headDrawable);
            }
            if (modeInfo.pinDrawable != null) {
                pinImage.setImageDrawable(modeInfo.pinDrawable);
            }
            if(modeInfo.pulseColor != -1){
                pulseImage.setColorFilter(modeInfo.pulseColor);
            }
        }
    }

    // a running spring skips to its end where it can, then is cancelled
    private void stopSprings(SpringAnimation headSpring, SpringAnimation pinSpring) {
        if (headSpring != null && headSpring.isRunning()) {
            if (headSpring.canSkipToEnd()) {
                headSpring.skipToEnd();
            }
            headSpring.cancel();
        }
        if (pinSpring != null && pinSpring.isRunning()) {
            if (pinSpring.canSkipToEnd()) {
                pinSpring.skipToEnd();
            }
            pinSpring.cancel();
        }
    }

    /**
     * Hides the pulse and cancels it; cancelling also fires the end listener, which hides it
     * again. Does nothing until the first pulse has been built.
     */
    private void stopPulse() {
        // stop running pulse animation
        if (this.pulseAnimator != null) {
            this.pulseImage.setVisibility(GONE);
            if (pulseAnimator.isRunning()) {
                pulseAnimator.cancel();
            }
        }
    }

    private void startPulseAnimation() {

        // Built once and reused: scale goes from 0.5 to 4 and alpha from 1 to 0 over 1000 ms, and
        // the update listener copies both onto pulseImage each frame.
        if (pulseAnimator == null) {
            PropertyValuesHolder scaleValuesHolder =
                    PropertyValuesHolder.ofFloat("scale", 0.5f, 4f);
            PropertyValuesHolder alphaValuesHolder =
                    PropertyValuesHolder.ofFloat("transparency", 1f, 0f);
            pulseAnimator = new ValueAnimator();
            pulseAnimator.setValues(scaleValuesHolder, alphaValuesHolder);
            pulseAnimator.setEvaluator(new FloatEvaluator());
            pulseAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            pulseAnimator.setDuration(1000);
            pulseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    float scale = (float) valueAnimator.getAnimatedValue("scale");
                    float transparency = (float) valueAnimator.getAnimatedValue("transparency");
                    pulseImage.setScaleX(scale);
                    pulseImage.setScaleY(scale);
                    pulseImage.setAlpha(transparency);
                }
            });
        }

        // Pulse state loops forever, while idle plays a single ring. Repeat settings are reset on
        // every call because the animator is shared.
        if (state == STATE_PULSE) {
            pulseAnimator.setRepeatMode(ValueAnimator.RESTART);
            pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
        } else {
            pulseAnimator.setRepeatCount(0);
        }
        pulseAnimator.start();
        // removeAllListeners clears the previous call's end and repeat listener but not the update
        // listener, so each run has exactly one of each.
        pulseAnimator.removeAllListeners();
        pulseAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Hides the ring when a single pulse finishes or when the animator is cancelled.
                pulseImage.setVisibility(GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                // Each loop restarts from a small, fully opaque ring.
                pulseImage.setScaleX(0.4f);
                pulseImage.setScaleY(0.4f);
                pulseImage.setAlpha(1f);
                pulseImage.setVisibility(VISIBLE);
            }
        });

    }

    /**
     * Stops any lift or drop in progress before looping the pulse, leaving head and pin wherever
     * the springs were stopped.
     */
    private void enterPulseState() {
        stopPulse();
        stopSprings(headDropSpring, pinDropSpring);
        stopSprings(headLiftSpring, pinLiftSpring);
        pulseImage.setVisibility(VISIBLE);
        startPulseAnimation();
    }

    /**
     * Idle only stops the pulse; the next completed drop plays a single pulse.
     */
    private void enterIdleState() {
        stopPulse();
    }

    private void applyState() {
        if (state == STATE_PULSE) {
            enterPulseState();
        } else if (state == STATE_IDLE) {
            enterIdleState();
        }

    }

    /**
     * Stores the state and applies it at once, so calling it again with STATE_PULSE restarts the
     * loop.
     */
    public void setState(int setState) {

        state = setState;
        applyState();
    }

    public int getState() {
        return state;
    }

    /**
     * vibrate device
     */
    private void vibrate() {
        // Before API 26 only a duration can be passed, so the amplitude is not used there.
        if (vibrationEnabled) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(vibrateDurationMs, vibrateAmplitude));
            } else {
                vibrator.vibrate(vibrateDurationMs);
            }
        }
    }

    /**
     * Drop the lifted pin back down with a bounce
     */
    public void animateDrop() {

        // Only a lifted marker can drop; lifted is cleared before the lift springs are stopped.
        if (!lifted) {
            return;
        }

        lifted = false;
        stopSprings(headLiftSpring, pinLiftSpring);

        // build springs: move downward to end
        headDropSpring = new SpringAnimation(headImage, DynamicAnimation.TRANSLATION_Y, headEndY)
                .setStartVelocity(0f);
        pinDropSpring = new SpringAnimation(pinImage, DynamicAnimation.TRANSLATION_Y, pinEndY)
                .setStartVelocity(0f);

        // spring stiffness, then damping ratio
        headDropSpring.getSpring().setStiffness(200f);
        // The head is underdamped (0.25) so it oscillates around its target, while the pin settles
        // without overshoot.
        headDropSpring.getSpring().setDampingRatio(0.25f);

        pinDropSpring.getSpring().setStiffness(200f);
        pinDropSpring.getSpring().setDampingRatio(dampingRatio);


        // link head to bounce pin
        pinDropSpring.addUpdateListener(new DynamicAnimation.OnAnimationUpdateListener() {
            @Override
            public void onAnimationUpdate(
                    DynamicAnimation dynamicAnimation,
                    float value,
                    float v
            ) {
                // Every pin frame resets the head's target to the pin translation minus the head
                // height plus bounceOffset, replacing headEndY; on the first frame
                // animateToFinalPosition also starts the head spring. For example, a pin at 0, a
                // 100px head and a 48px bounceOffset give a target of -52px.
                headDropSpring.animateToFinalPosition(value - headImage.getHeight() + bounceOffset);
            }
        });
        pinDropSpring.addEndListener(new DynamicAnimation.OnAnimationEndListener() {
            @Override
            public void onAnimationEnd(
                    DynamicAnimation animation, boolean canceled,
                    float value, float velocity
            ) {
                // This listener also runs when the spring is cancelled. The lifted check skips it
                // when animateLift interrupted the drop, so no pulse, vibration or callback
                // follows such a drop.
                if (!lifted) {
                    // Only idle plays the single pulse; in pulse state the loop is started by
                    // setState instead.
                    if (state == STATE_IDLE) {
                        pulseImage.setVisibility(VISIBLE);
                        startPulseAnimation();
                    }

                    if (vibrateOnDrop) {
                        vibrate();
                    }

                    if (dropListener != null) {
                        dropListener.onDropFinished();
                    }
                }
            }
        });

        // Only the pin drop spring gets start(). The head drop spring is reached only through the pin
        // update callback.
        pinDropSpring.start();
        // The shadow returns to full size as the marker lands.
        shadowImage.animate()
                .scaleX(1)
                .scaleY(1)
                .start();
    }


    /**
     * Lift the pin up with a spring
     */
    public void animateLift() {
        // Rest positions are read only on the first successful lift. While headImage.getY() is 0
        // the call returns without lifting and nothing is recorded.
        if (!positionsCaptured) {
            if (headImage.getY() == 0) {
                return;
            }
            // Example: a rest translation of 0 and a liftOffset of 16px (8dp at density 2) give a
            // start of -16 and an end of 0; negative translation is upward.
            headStartY = headImage.getTranslationY() - liftOffset;
            headEndY = headImage.getTranslationY();

            pinStartY = pinImage.getTranslationY() - liftOffset;
            pinEndY = pinImage.getTranslationY();

            positionsCaptured = true;
        }
        if (lifted) {
            return;
        }

        // lifted is set before the drop springs are stopped, so the drop's end listener, which
        // runs on cancel, sees the lift and skips its pulse and callback.
        lifted = true;
        pulseImage.setVisibility(GONE);
        stopPulse();
        stopSprings(headDropSpring, pinDropSpring);
        headLiftSpring = new SpringAnimation(headImage, DynamicAnimation.TRANSLATION_Y, headStartY)
                .setStartVelocity(0f);

        pinLiftSpring = new SpringAnimation(pinImage, DynamicAnimation.TRANSLATION_Y, pinStartY)
                .setStartVelocity(0f);

        headLiftSpring.getSpring().setStiffness(200f);
        headLiftSpring.getSpring().setDampingRatio(dampingRatio);

        pinLiftSpring.getSpring().setStiffness(200f);
        pinLiftSpring.getSpring().setDampingRatio(dampingRatio);

        headLiftSpring.start();
        pinLiftSpring.start();

        // Shrinks the shadow to half size while the marker is raised.
        shadowImage.animate()
                .scaleX(0.5f)
                .scaleY(0.5f)
                .start();
    }

    public boolean isLifted() {
        return lifted;
    }

    /**
     * The listener is called only when a drop ends while the marker is still down.
     */
    public void setOnAnimationEndListener(OnDropFinishedListener listener) {
        dropListener = listener;
    }

    public void setVibrate(boolean vibrate){
        vibrateOnDrop = vibrate;
    }

    public interface OnDropFinishedListener {
        void onDropFinished();
    }

    /**
     * Passed to setMarkerMode; pulseColor is given to setColorFilter as a color int, and -1 means
     * keep the current tint.
     */
    public static class MarkerStyle {
        Drawable headDrawable;
        Drawable pinDrawable;
        int pulseColor;

        public MarkerStyle(Drawable headDrawable, Drawable pinDrawable, int pulseColorRes) {
            this.headDrawable = headDrawable;
            this.pinDrawable = pinDrawable;
            this.pulseColor = pulseColorRes;
        }
    }
}
