package com.ixdenix.user.ui.core.bookmarkaddress.view;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Placeholder of the screen of p03-account-address, which is not built yet: it only lets navigation code name
 * the screen. Opening it fails.
 */
public class AddressBookmarkActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        throw new UnsupportedOperationException("not built yet");
    }
}
