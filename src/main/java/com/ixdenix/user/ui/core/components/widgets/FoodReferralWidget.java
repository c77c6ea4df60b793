/*
 * Shows a food referral code with a localized invite message and wires two actions, share and
 * copy. bind must run before either action works: it fills the code and message and is the only
 * place the click listeners are set. The listeners capture the referral data and terms link passed
 * to bind. Both actions log an analytics event, then hand off to DimensionUtils with the widget's
 * context cast to Activity, so the widget must be inflated inside an Activity.
 */
package com.ixdenix.user.ui.core.components.widgets;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdenix.user.R;
import com.ixdenix.user.base.IxdenixApplication;
import com.ixdenix.user.entities.food.FoodReferralInfo;
import com.ixdenix.user.model.ReferralCopyData;
import com.ixdenix.user.model.ReferralShareData;
import com.ixdenix.user.settings.AppSettings;
import com.ixdenix.user.utils.DimensionUtils;

public class FoodReferralWidget extends LinearLayout {
    private TextView messageText, codeText, shareView;
    private RelativeLayout copyContainer;

    public FoodReferralWidget(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.widget_food_referral, this);
        messageText = findViewById(R.id.tvFoodInviteMessage);
        codeText = findViewById(R.id.tvFoodInviteCode);
        copyContainer = findViewById(R.id.rlFoodInviteCopy);
        shareView = findViewById(R.id.tvFoodInviteShare);
    }

    private void shareFood(FoodReferralInfo referralInfo, String referralTermsUrl, View v) {
        // Shares the message text as it is displayed, so it carries whatever bind picked for the
        // current language; the same 2 is passed to ReferralCopyData in copyFood.
        ReferralShareData shareData = new ReferralShareData(referralInfo.getCode(), 2, messageText.getText().toString());
        IxdenixApplication.getInstance().getAnalytics().logEvent("FV2_FoodInvite");
        DimensionUtils.shareReferral((Activity) getContext(), shareData, referralTermsUrl);
    }

    private void copyFood(FoodReferralInfo referralInfo, String referralTermsUrl, View v) {
        ReferralCopyData referralCopyData = new ReferralCopyData(referralInfo.getCode(), 2);
        IxdenixApplication.getInstance().getAnalytics().logEvent("FV2_FoodReferalCopy");
        DimensionUtils.copyReferral((Activity) getContext(), referralCopyData, referralTermsUrl);
    }

    public void bind(FoodReferralInfo referralInfo, String referralTermsUrl) {
        codeText.setText(referralInfo.getCode());

        // The language value picks one of three message texts; any value other than 0, 1 or 2
        // leaves messageText unchanged, keeping the layout's text or the text from an earlier
        // bind.
        switch (AppSettings.getInstance(getContext()).getLanguage()) {
            case 0:
                messageText.setText(referralInfo.getMessages().getPrimaryText());
                break;
            case 1:
                messageText.setText(referralInfo.getMessages().getSecondaryText());
                break;
            case 2:
                messageText.setText(referralInfo.getMessages().getTertiaryText());
                break;
        }

        // Calling bind again replaces both listeners, so taps always use the data from the latest
        // bind.
        shareView.setOnClickListener(v -> shareFood(referralInfo, referralTermsUrl, v));
        copyContainer.setOnClickListener(v -> copyFood(referralInfo, referralTermsUrl, v));
    }

    public FoodReferralWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }
}
