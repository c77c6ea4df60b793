package com.ixdenix.user.ui.parcels.reportissue.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static start.AppRun.screen;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixdenix.inputfield.TextInputLayoutField;
import com.ixdenix.user.R;
import com.ixdenix.user.ui.core.reportissue.view.ReportIssueActivity;

import java.util.ArrayList;
import java.util.List;

import app.city.AppSettings;
import app.ui.reportissue.ReportIssueData;
import issues.ShopIssue;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import start.AppRun;
import start.AppTest;

/**
 * Reporting an issue on a delivered parcel, as its details screen opens the issue list (service
 * type "3"): the parcel's submission screen files the ticket and reports the issue on the parcel.
 */
@RunWith(RobolectricTestRunner.class)
public class ParcelReportSubmissionActivityTest extends AppTest {

    private static final String PHONE = "1712345678";

    private static final String ISSUES = "[{\"title\": \"Item damaged\", \"category_key\": \"parcels_damaged_item\","
            + " \"form_items\": ["
            + "{\"field_data\": {\"type\": \"input_field\", \"form_id\": \"details\", \"hints\": \"What happened?\","
            + " \"validations\": [{\"name\": \"required\", \"error_msg\": \"Please tell us\"}]}},"
            + "{\"field_data\": {\"type\": \"button\", \"form_id\": \"submit\", \"text\": \"Submit\"}}]}]";

    @Test
    public void aParcelIssueIsReportedOnTheParcel() {
        AppRun.signedIn(server, PHONE, "Rahim Uddin");
        AppSettings.getInstance(AppRun.app()).setZendeskJwtToken(server.work().issueSupportJwt(PHONE));
        String delivered = server.parcels().add(PHONE, "COMPLETED");
        ReportIssueData parcel = new ReportIssueData();
        parcel.setHashedId(delivered);
        parcel.setRideType("3");
        parcel.setTitle("Report Issue");
        Intent open = new Intent(AppRun.app(), ReportIssueActivity.class);
        open.putExtra("data", new Gson().<ArrayList<ShopIssue>>fromJson(ISSUES, new TypeToken<List<ShopIssue>>() {}.getType()));
        open.putExtra("data2", parcel);

        ReportIssueActivity issues = Robolectric.buildActivity(ReportIssueActivity.class, open).setup().get();
        RecyclerView list = issues.findViewById(R.id.rvReportIssue);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent form = AppRun.nextScreen(issues);
        assertEquals(ParcelReportSubmissionActivity.class.getName(), screen(form));

        ParcelReportSubmissionActivity submission = Robolectric.buildActivity(ParcelReportSubmissionActivity.class, form).setup().get();
        View root = submission.getWindow().getDecorView();
        ((ViewGroup) AppRun.find(root, v -> v instanceof TextInputLayoutField)).getChildAt(0).performClick();
        assertTrue(AppRun.runUntil(() -> AppRun.find(root, v -> v instanceof EditText) != null));
        ((EditText) AppRun.find(root, v -> v instanceof EditText)).setText("The box was crushed");
        AppRun.find(root, v -> v instanceof Button && "Submit".equals(((Button) v).getText().toString())).performClick();

        assertTrue(AppRun.runUntil(() -> !server.parcels().tickets(delivered).isEmpty()));
        assertEquals(1, server.support().ticketsOf(PHONE).size());
        assertTrue(AppRun.runUntil(() -> !submission.getSupportFragmentManager().getFragments().isEmpty()));
        assertTrue(AppRun.texts(submission.getSupportFragmentManager().getFragments().get(0).requireView()).contains("Check issues"));
    }
}
