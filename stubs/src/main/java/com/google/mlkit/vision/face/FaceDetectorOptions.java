// Stand-in for ML Kit's face detector options (com.google.mlkit:face-detection), which no registry here serves.
// Only what the app sets: the performance, landmark, classification and contour modes, and tracking.
package com.google.mlkit.vision.face;

public class FaceDetectorOptions {

    public static final int PERFORMANCE_MODE_FAST = 1;
    public static final int PERFORMANCE_MODE_ACCURATE = 2;

    /**
     * Nothing reads these fields: FaceDetector's constructor ignores its options, so no setting
     * changes what process returns, which is a failed task for every frame.
     */
    final int performanceMode;
    final int landmarkMode;
    final int classificationMode;
    final int contourMode;
    final boolean tracking;

    private FaceDetectorOptions(Builder builder) {
        performanceMode = builder.performanceMode;
        landmarkMode = builder.landmarkMode;
        classificationMode = builder.classificationMode;
        contourMode = builder.contourMode;
        tracking = builder.tracking;
    }

    public static class Builder {
        private int performanceMode = PERFORMANCE_MODE_FAST;
        private int landmarkMode = 1;
        private int classificationMode = 1;
        private int contourMode = 1;
        private boolean tracking;

        public Builder setPerformanceMode(int mode) { performanceMode = mode; return this; }

        public Builder setLandmarkMode(int mode) { landmarkMode = mode; return this; }

        public Builder setClassificationMode(int mode) { classificationMode = mode; return this; }

        public Builder setContourMode(int mode) { contourMode = mode; return this; }

        public Builder enableTracking() { tracking = true; return this; }

        public FaceDetectorOptions build() { return new FaceDetectorOptions(this); }
    }
}
