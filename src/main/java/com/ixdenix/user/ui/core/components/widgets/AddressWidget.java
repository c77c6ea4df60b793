/*
 * Shows a home row, a work row and a search row, and forwards taps on them to one callback object.
 * Callers fill the saved-address rows with setHomeAddress and setWorkAddress, or remove them with
 * the hide methods. The rows share one divider, shown only when both end up visible. Every tap
 * passes through onClick, which maps the tapped container's id to one callback, so a listener has
 * to be set before the first tap.
 */
package com.ixdenix.user.ui.core.components.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdenix.user.R;

public class AddressWidget extends LinearLayout implements View.OnClickListener {
    private RelativeLayout homeContainer, workContainer, searchContainer;
    private TextView homeText, workText;
    private ImageView homeIcon, workIcon;
    private View divider;

    /**
     * Set through setOnAddressClickListener; onClick calls it without a null check, so a tap
     * before it is set throws a NullPointerException.
     */
    private OnAddressClickListener addressClickListener;

    public interface OnAddressClickListener {
        void onHomeClicked();

        void onWorkClicked();

        void onSearchClicked();
    }

    public AddressWidget(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.widget_address, this);

        homeContainer = findViewById(R.id.rlHomeContainer);
        workContainer = findViewById(R.id.rlWorkContainer);
        searchContainer = findViewById(R.id.rlSearchDestination);

        homeIcon = findViewById(R.id.ivHomeAddress);
        workIcon = findViewById(R.id.ivWorkAddress);

        homeText = findViewById(R.id.tvAddHomeAddress);
        workText = findViewById(R.id.tvAddWorkAddress);

        divider = findViewById(R.id.vDivider);

        // The widget itself handles all three clicks, told apart by view id in onClick.
        homeContainer.setOnClickListener(this);
        workContainer.setOnClickListener(this);
        searchContainer.setOnClickListener(this);
    }

    public void hideHomeAddress() {
        homeContainer.setVisibility(GONE);
        // The divider sits between the two saved rows, so removing either row removes it too.
        divider.setVisibility(GONE);
    }

    public void hideWorkAddress() {
        workContainer.setVisibility(GONE);
        divider.setVisibility(GONE);
    }

    public void setHomeAddress(String address) {
        homeText.setText(address);
        homeContainer.setVisibility(VISIBLE);

        homeIcon.setBackgroundResource(R.drawable.ic_home_saved);

        // The divider appears only when the other row is visible too: with work hidden, saving
        // home leaves the divider hidden, and a later setWorkAddress then finds home visible and
        // shows it.
        if (workContainer.getVisibility() == VISIBLE) {
            divider.setVisibility(VISIBLE);
        }
    }

    public void setWorkAddress(String address) {
        workText.setText(address);
        workContainer.setVisibility(VISIBLE);

        workIcon.setBackgroundResource(R.drawable.ic_work_saved);

        if (homeContainer.getVisibility() == VISIBLE) {
            divider.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // A tap on any other view matches no case and is ignored.
        switch (v.getId()) {
            case R.id.rlHomeContainer:
                addressClickListener.onHomeClicked();
                break;
            case R.id.rlWorkContainer:
                addressClickListener.onWorkClicked();
                break;
            case R.id.rlSearchDestination:
                addressClickListener.onSearchClicked();
                break;
        }
    }

    public void setOnAddressClickListener(OnAddressClickListener listener) {
        this.addressClickListener = listener;
    }

    public AddressWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }
}
