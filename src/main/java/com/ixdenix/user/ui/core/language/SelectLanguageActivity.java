/*
 * Lets the user choose one of three languages and then starts sign-up in that language. Tapping a
 * language row stores its index in selectedLanguage and redraws every row, ticking the chosen one
 * and relabelling the start button. Tapping the start button applies the choice: it sets the
 * locale, reports analytics, saves the index in AppSettings and launches SignupFlow. onCreate
 * looks up the views and attaches the listeners. It must finish before any click or redraw, since
 * those read the stored views and button.
 */
package com.ixdenix.user.ui.core.language;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixdenix.lib.uikit.button.CustomRedButton;
import com.ixdenix.user.R;
import com.ixdenix.user.base.AppDefaults;
import com.ixdenix.user.base.IxdenixApplication;
import com.ixdenix.user.modules.core.signup.SignupFlow;
import com.ixdenix.user.prefs.AppSettings;
import com.ixdenix.user.ui.base.BaseActivity;
import com.ixdenix.user.utils.DimensionUtils;

public class SelectLanguageActivity extends BaseActivity implements View.OnClickListener {
    private CustomRedButton startButton;
    // 0 = Bangla, 1 = English, 2 = Nepali
    private int selectedLanguage = 1;
    /**
     * Holds the Bangla, English and Nepali rows in that order, matching nextLabels. onCreate fills
     * slots 0 to 2, so LANGUAGE_IDS needs at least three entries.
     */
    private final TextView[] languageViews = new TextView[AppDefaults.LANGUAGE_IDS.length];
    private final int[] nextLabels = {R.string.next_bn, R.string.next_en, R.string.next_ne};

    private void markSelected(TextView view) {
        // Only the right-hand drawable is set; passing 0 for the other sides leaves them empty.
        view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_vector_language_select, 0);
    }

    private void applyLanguage() {
        // Index 0 sets Bangla and reports English as the previous language. Index 1 sets English
        // and index 2 sets Nepali, both reported as changing from Bangla. Any other value skips
        // the locale and analytics but is still saved and still opens sign-up.
        if (selectedLanguage != 0) {
            if (selectedLanguage != 1) {
                if (selectedLanguage == 2) {
                    DimensionUtils.setLocale(this, "ne");
                    trackLanguageChange("bn", "ne");
                }
            }else {
                DimensionUtils.setLocale(this, "en");
                trackLanguageChange("bn", "en");
            }
        }else {
            DimensionUtils.setLocale(this, "bn");
            trackLanguageChange("en", "bn");
        }
        AppSettings settings = AppSettings.getInstance(this);
        settings.setLanguage(this.selectedLanguage);
        openSignupFlow();
    }

    private void markDeselected(TextView view) {
        view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_vector_language_deselect, 0);
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, SelectLanguageActivity.class);
    }

    private void trackLanguageChange(String previousLanguage, String currentLanguage) {
        Bundle bundle = new Bundle();
        bundle.putString("language", currentLanguage);

        bundle.putString("Current Language", previousLanguage);
        bundle.putString("New Language", currentLanguage);

        // Each call sends two events: a plain "Start Signup" event, then "Language Change", whose
        // bundle carries the new code under both "language" and "New Language".
        IxdenixApplication.getInstance().getAnalytics().trackEvent("Start Signup");
        IxdenixApplication.getInstance().getAnalytics().trackEventWithParams("Language Change", bundle);
    }

    private void selectDefaultLanguage() {
        // Called last in onCreate, so index 1 is the selection shown when the screen opens.
        selectedLanguage = 1;
        updateLanguageViews();
    }

    private void openSignupFlow() {
        new SignupFlow().start(this);
    }

    private void updateLanguageViews() {
        startButton.setVisibility(View.VISIBLE);
        // A row is matched by its value in LANGUAGE_IDS, but the view and the button label are
        // picked by its position i. For example, if LANGUAGE_IDS[2] equals selectedLanguage, the
        // Nepali row is ticked and the button gets nextLabels[2]. If no entry matches, every row
        // is unticked and the button keeps its old text.
        for (int i = 0; i < AppDefaults.LANGUAGE_IDS.length; i++) {
            if (selectedLanguage == AppDefaults.LANGUAGE_IDS[i]) {
                markSelected(languageViews[i]);
                startButton.setText(nextLabels[i]);
            } else {
                markDeselected(languageViews[i]);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Start applies the current choice. Each language row only changes the selection and
        // redraws, and clicks from other views are ignored.
        switch (view.getId()) {
            case R.id.btnStart:
                applyLanguage();
                return;
            case R.id.tvBangla:
                selectedLanguage = 0;
                updateLanguageViews();
                return;
            case R.id.tvEnglish:
                selectedLanguage = 1;
                updateLanguageViews();
                return;
            case R.id.tvNepal:
                selectedLanguage = 2;
                updateLanguageViews();
                return;
            default:
                return;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_select);

        TextView tvBangla = (TextView) findViewById(R.id.tvBangla);
        TextView tvEnglish = (TextView) findViewById(R.id.tvEnglish);
        TextView tvNepal = (TextView) findViewById(R.id.tvNepal);
        this.startButton = (CustomRedButton) findViewById(R.id.btnStart);
        this.languageViews[0] = tvBangla;
        this.languageViews[1] = tvEnglish;
        this.languageViews[2] = tvNepal;
        AppSettings settings = AppSettings.getInstance(this);
        this.selectedLanguage = settings.getLanguage();
        tvBangla.setOnClickListener(this);
        tvEnglish.setOnClickListener(this);
        tvNepal.setOnClickListener(this);
        this.startButton.setOnClickListener(this);
        selectDefaultLanguage();
    }
}
