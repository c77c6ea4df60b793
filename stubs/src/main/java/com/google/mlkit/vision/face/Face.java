// Stand-in for ML Kit's face (com.google.mlkit:face-detection), which no registry here serves. Only what the app
// reads: where the face is in the frame, its head's angles and its classification probabilities (null when the
// detector did not classify).
package com.google.mlkit.vision.face;

import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class Face {

    private final Rect boundingBox;
    private final float headEulerAngleX;
    private final float headEulerAngleY;
    private final float headEulerAngleZ;
    private final Float leftEyeOpenProbability;
    private final Float rightEyeOpenProbability;
    private final Float smilingProbability;

    /** A face as a detector finds it in a frame. */
    public Face(@NonNull Rect boundingBox, float headEulerAngleX, float headEulerAngleY, float headEulerAngleZ,
                @Nullable Float leftEyeOpenProbability, @Nullable Float rightEyeOpenProbability,
                @Nullable Float smilingProbability) {
        this.boundingBox = boundingBox;
        this.headEulerAngleX = headEulerAngleX;
        this.headEulerAngleY = headEulerAngleY;
        this.headEulerAngleZ = headEulerAngleZ;
        this.leftEyeOpenProbability = leftEyeOpenProbability;
        this.rightEyeOpenProbability = rightEyeOpenProbability;
        this.smilingProbability = smilingProbability;
    }

    @NonNull
    public Rect getBoundingBox() { return boundingBox; }

    /** The head's rotation up and down (pitch), in degrees. */
    public float getHeadEulerAngleX() { return headEulerAngleX; }

    /** The head's rotation left and right (yaw), in degrees. */
    public float getHeadEulerAngleY() { return headEulerAngleY; }

    /** The head's tilt (roll), in degrees. */
    public float getHeadEulerAngleZ() { return headEulerAngleZ; }

    @Nullable
    public Float getLeftEyeOpenProbability() { return leftEyeOpenProbability; }

    @Nullable
    public Float getRightEyeOpenProbability() { return rightEyeOpenProbability; }

    @Nullable
    public Float getSmilingProbability() { return smilingProbability; }
}
