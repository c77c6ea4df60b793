/*
 * Lists three legal rows and opens each row's web page in an external app through an ACTION_VIEW
 * intent. onCreate sets the layout, then looks up the rows, then registers this activity as their
 * click handler. That order is needed because listeners can only be set on views that have already
 * been found.
 */
package com.ixdenix.user.ui.core.help;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixdenix.user.R;
import com.ixdenix.user.base.IxdenixApplication;
import com.ixdenix.user.ui.base.BaseActivity;

public class LegalActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout termsView, privacyView, licenceView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_legal);

        setupToolbar();

        // An empty string keeps the toolbar but shows no title text.
        setToolbarTitle("");

        initViews();

        setListeners();
    }

    private void setListeners() {
        termsView.setOnClickListener(this);
        privacyView.setOnClickListener(this);
        licenceView.setOnClickListener(this);
    }

    private void initViews() {
        termsView = findViewById(R.id.rlTermsOfService);
        privacyView = findViewById(R.id.rlPrivacyPolicy);
        licenceView = findViewById(R.id.rlLicence);
    }

    @Override
    public void onClick(View v) {
        // Each branch matches the tapped id, and each launch is wrapped so that a missing app to
        // handle the link, or any other launch failure, is printed and sent to the app's error
        // logger instead of crashing.
        if (v.getId() == R.id.rlTermsOfService) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://company.example/terms"));
                startActivity(intent);
            } catch (Exception exception) {
                exception.printStackTrace();
                IxdenixApplication.getInstance().getErrorLogger().logException(exception);
            }
        } else if (v.getId() == R.id.rlPrivacyPolicy) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://company.example/privacy"));
                startActivity(intent);
            } catch (Exception exception) {
                exception.printStackTrace();
                IxdenixApplication.getInstance().getErrorLogger().logException(exception);
            }
        } else if (v.getId() == R.id.rlLicence) {
            try {
                // The licence row opens the site root rather than a separate page.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://company.example"));
                startActivity(intent);
            } catch (Exception exception) {
                exception.printStackTrace();
                IxdenixApplication.getInstance().getErrorLogger().logException(exception);
            }
        }
    }
}
