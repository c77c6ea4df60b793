package com.ixdenix.user.ui.food.reportissue.view;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Placeholder of the screen of p08-food-order, which is not built yet: it only lets navigation code name
 * the screen. Opening it fails.
 */
public class FoodReportIssueActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        throw new UnsupportedOperationException("not built yet");
    }
}
