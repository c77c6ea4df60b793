// Stand-in for ML Kit's face detection entry (com.google.mlkit:face-detection), which no registry here serves.
package com.google.mlkit.vision.face;

import androidx.annotation.NonNull;

public final class FaceDetection {

    private FaceDetection() {
    }

    @NonNull
    public static FaceDetector getClient(@NonNull FaceDetectorOptions options) {
        return new FaceDetector(options);
    }
}
