// Stand-in for ML Kit's face detector (com.google.mlkit:face-detection), which no registry here serves. Its face
// model is not here, so each frame's detection fails as ML Kit's does when its model is unavailable; the app
// handles that failure as a frame without a usable face.
package com.google.mlkit.vision.face;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.common.MlKitException;
import com.google.mlkit.vision.common.InputImage;

import java.util.List;

public class FaceDetector implements java.io.Closeable {

    private boolean closed;

    FaceDetector(FaceDetectorOptions options) {
    }

    @NonNull
    public Task<List<Face>> process(@NonNull InputImage image) {
        if (closed) return Tasks.forException(new MlKitException("The detector is closed", MlKitException.CANCELLED));
        return Tasks.forException(new MlKitException("The face model is not available", MlKitException.UNAVAILABLE));
    }

    @Override
    public void close() {
        closed = true;
    }
}
