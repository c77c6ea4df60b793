/*
 * Exercises the prescriptions screen when it is opened with an empty list. Images arrive through a
 * faked content picker, are uploaded to the stub server, and are deleted from it when removed.
 * Done returns the remaining images as the activity result. The helper pick stands in for the
 * system picker by answering the screen's own start-for-result with a temporary file. The test
 * expects the second upload to be stored as rx-2 even though rx-1 was removed before it.
 */
package com.ixdenix.user.ui.pharma.prescription.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ixdenix.user.R;
import com.ixdenix.user.entities.pharma.ImageEntity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import start.AppRun;
import start.AppTest;

/**
 * The prescriptions screen as the food checkout opens it: a picked image is
 * uploaded, a removed one deleted, and Done hands the uploaded images back.
 */
@RunWith(RobolectricTestRunner.class)
public class FenvoLixActivityTest extends AppTest {

    /**
     * Taps Upload and checks that the started intent is a GET_CONTENT picker. It then writes a few
     * bytes to a temporary .png file and returns that file's URI with RESULT_OK, as a picker
     * would. It must run on a screen that is already set up, and it throws if the temporary file
     * cannot be created or written.
     */
    private static void pick(FenvoLixActivity screen, String name) throws Exception {
        screen.findViewById(R.id.btnUpload).performClick();
        ShadowActivity shadow = shadowOf(screen);
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        File photo = File.createTempFile(name, ".png");
        Files.write(photo.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    @Test
    public void pickedImagesAreUploadedRemovedAndHandedBack() throws Exception {
        AppRun.signedIn(server, "1712000071", "Rahim Uddin");
        Intent open = FenvoLixActivity.newIntent(AppRun.app(), new ArrayList<>(), true, false, false);
        FenvoLixActivity screen = Robolectric.buildActivity(FenvoLixActivity.class, open).setup().get();
        // The screen opened with an empty list starts by showing its empty state.
        assertTrue(screen.findViewById(R.id.rlEmptyState).isShown());

        pick(screen, "first");
        View list = screen.findViewById(R.id.rvPrescription);
        // The server's image list and the row text are awaited together because the upload and the
        // list refresh happen asynchronously. The single row is labelled "Prescription 1".
        assertTrue(AppRun.runUntil(() -> server.prescriptions().images().equals(List.of("rx-1"))
                && AppRun.texts(list).contains("Prescription 1")));
        AppRun.find(list, v -> v.getId() == R.id.ivRemovePrescription).performClick();
        // Removing the row deletes the image on the server, and with no rows left the empty state
        // returns.
        assertTrue(AppRun.runUntil(() -> server.prescriptions().images().isEmpty()));
        assertTrue(screen.findViewById(R.id.rlEmptyState).isShown());

        pick(screen, "second");
        // After the removal the new image is again the first row, "Prescription 1", even though
        // its server id is rx-2.
        assertTrue(AppRun.runUntil(() -> server.prescriptions().images().equals(List.of("rx-2"))
                && AppRun.texts(list).contains("Prescription 1")));
        screen.findViewById(R.id.btnDone).performClick();
        assertTrue(screen.isFinishing());
        ShadowActivity shadow = shadowOf(screen);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // key_prescriptions carries the images handed back. Exactly one remains, and its path ends
        // with the rx-2 path, so the removed rx-1 is not returned.
        ArrayList<ImageEntity> images = shadow.getResultIntent().getParcelableArrayListExtra("key_prescriptions");
        assertEquals(1, images.size());
        assertTrue(images.get(0).getImage(), images.get(0).getImage().endsWith("prescriptions/rx-2"));
    }
}
