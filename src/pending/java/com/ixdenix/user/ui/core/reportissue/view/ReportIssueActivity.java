package com.ixdenix.user.ui.core.reportissue.view;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Placeholder of the screen of p04-home-promos-support, which is not built yet: it only lets navigation code name
 * the screen. Opening it fails.
 */
public class ReportIssueActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        throw new UnsupportedOperationException("not built yet");
    }
}
