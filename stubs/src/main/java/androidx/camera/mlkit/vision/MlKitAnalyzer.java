// Stand-in for CameraX's ML Kit analyzer (androidx.camera:camera-mlkit-vision), which no registry here serves.
// Only what the app calls: the analyzer built from its detectors, the coordinate system, the result executor and
// the consumer, and the Result's value per detector. Each camera frame goes through every detector in turn (in
// the view's coordinates once CameraX has handed over the sensor-to-view transform); the results, or each
// detector's failure, reach the consumer on the executor, and the frame is closed.
package androidx.camera.mlkit.vision;

import android.annotation.SuppressLint;
import android.graphics.Matrix;
import android.media.Image;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.core.util.Consumer;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.interfaces.Detector;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

public class MlKitAnalyzer implements ImageAnalysis.Analyzer {

    private final List<Detector<?>> detectors;
    private final int targetCoordinateSystem;
    private final Executor executor;
    private final Consumer<Result> consumer;
    @Nullable
    private Matrix sensorToTarget;

    public MlKitAnalyzer(@NonNull List<Detector<?>> detectors, int targetCoordinateSystem,
            @NonNull Executor executor, @NonNull Consumer<Result> consumer) {
        this.detectors = detectors;
        this.targetCoordinateSystem = targetCoordinateSystem;
        this.executor = executor;
        this.consumer = consumer;
    }

    @Override
    public int getTargetCoordinateSystem() {
        return targetCoordinateSystem;
    }

    @Override
    public void updateTransform(@Nullable Matrix matrix) {
        sensorToTarget = matrix == null ? null : new Matrix(matrix);
    }

    @Override
    @SuppressLint("UnsafeOptInUsageError")
    public void analyze(@NonNull ImageProxy image) {
        detect(image, 0, new HashMap<>(), new HashMap<>());
    }

    @SuppressLint("UnsafeOptInUsageError")
    private void detect(ImageProxy image, int index, Map<Detector<?>, Object> values,
            Map<Detector<?>, Throwable> throwables) {
        if (index == detectors.size()) {
            Result result = new Result(values, throwables, image.getImageInfo().getTimestamp());
            image.close();
            executor.execute(() -> consumer.accept(result));
            return;
        }
        Detector<?> detector = detectors.get(index);
        Image frame = image.getImage();
        int rotation = image.getImageInfo().getRotationDegrees();
        Task<?> task;
        try {
            task = targetCoordinateSystem != ImageAnalysis.COORDINATE_SYSTEM_ORIGINAL && sensorToTarget != null
                    ? detector.process(frame, rotation, sensorToTarget)
                    : detector.process(frame, rotation);
        } catch (RuntimeException e) {
            throwables.put(detector, e);
            detect(image, index + 1, values, throwables);
            return;
        }
        task.addOnCompleteListener(executor, done -> {
            if (done.isSuccessful()) values.put(detector, done.getResult());
            else throwables.put(detector, done.getException());
            detect(image, index + 1, values, throwables);
        });
    }

    /** What the detectors found in one frame: each detector's value or its failure. */
    public static final class Result {
        private final Map<Detector<?>, Object> values;
        private final Map<Detector<?>, Throwable> throwables;
        private final long timestamp;

        public Result(@NonNull Map<Detector<?>, Object> values, @NonNull Map<Detector<?>, Throwable> throwables,
                long timestamp) {
            this.values = values;
            this.throwables = throwables;
            this.timestamp = timestamp;
        }

        @Nullable
        @SuppressWarnings("unchecked")
        public <T> T getValue(@NonNull Detector<T> detector) {
            return (T) values.get(detector);
        }

        @Nullable
        public Throwable getThrowable(@NonNull Detector<?> detector) {
            return throwables.get(detector);
        }

        public long getTimestamp() {
            return timestamp;
        }
    }
}
