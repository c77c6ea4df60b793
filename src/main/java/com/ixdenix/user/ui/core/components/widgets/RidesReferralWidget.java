/*
 * Shows a rides referral code with a localized invite message and wires a share action and a copy
 * action. bind fills the code and message and is the only place the click listeners are set, so
 * neither action responds before it runs. Each action logs its own analytics event and then calls
 * DimensionUtils with the widget's context cast to Activity, so the widget must live inside an
 * Activity.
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
import com.ixdenix.user.entities.ridesentities.RidesReferralInfo;
import com.ixdenix.user.model.ReferralCopyData;
import com.ixdenix.user.model.ReferralShareData;
import com.ixdenix.user.settings.AppSettings;
import com.ixdenix.user.utils.DimensionUtils;

public class RidesReferralWidget extends LinearLayout {
    private TextView messageText, codeText, shareView;
    private RelativeLayout copyContainer;

    public RidesReferralWidget(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.widget_rides_referral, this);
        messageText = findViewById(R.id.tvRideInviteMessage);
        codeText = findViewById(R.id.tvRideInviteCode);
        copyContainer = findViewById(R.id.rlRideInviteCopy);
        shareView = findViewById(R.id.tvRideInviteShare);
    }

    private void shareRides(RidesReferralInfo referralInfo, String referralTermsUrl, View v) {
        // Unlike the food widget, the share message passed here is empty rather than the displayed
        // text, and 1 is passed where the food widget passes 2.
        ReferralShareData shareData = new ReferralShareData(referralInfo.getCode(), 1, "");
        IxdenixApplication.getInstance().getAnalytics().logEvent("FV2_RidesInvite");
        DimensionUtils.shareReferral((Activity) getContext(), shareData, referralTermsUrl);
    }

    private void copyRides(RidesReferralInfo referralInfo, String referralTermsUrl, View v) {
        ReferralCopyData referralCopyData = new ReferralCopyData(referralInfo.getCode(), 1);
        IxdenixApplication.getInstance().getAnalytics().logEvent("FV2_RidesReferalCopy");
        DimensionUtils.copyReferral((Activity) getContext(), referralCopyData, referralTermsUrl);
    }

    public void bind(RidesReferralInfo referralInfo, String referralTermsUrl) {
        codeText.setText(referralInfo.getCode());

        // Selects one of three texts by language value; any value other than 0, 1 or 2 leaves
        // messageText as it was.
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

        // The listeners capture this call's arguments, and a repeated bind replaces them.
        shareView.setOnClickListener(v -> shareRides(referralInfo, referralTermsUrl, v));
        copyContainer.setOnClickListener(v -> copyRides(referralInfo, referralTermsUrl, v));
    }

    public RidesReferralWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }
}
