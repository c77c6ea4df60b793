/*
 * Renders a rider feedback prompt with an icon, a title and a horizontal row of options.
 * bindFeedback first finds the option already marked selected. It then builds an adapter whose tap
 * handler moves the selection, records the chosen key on the feedback object and logs an analytics
 * event. selectedPosition is the state shared by the scan and the tap handler, with -1 meaning
 * nothing is selected.
 */
package com.ixdenix.user.ui.rides.uicomponents;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdenix.user.base.IxdenixApplication;
import com.ixdenix.user.utils.AppUtils;

import feedback.FeedbackOption;
import feedback.RiderFeedback;

import feedbackadapter.FeedbackAdapter;

import ui.SybeVioFeedbackBinding;

public final class SybeVioFeedbackWidget extends LinearLayout {

    private final SybeVioFeedbackBinding binding;
    private int selectedPosition;
    private FeedbackAdapter adapter;

    public SybeVioFeedbackWidget(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        binding = SybeVioFeedbackBinding.inflate(LayoutInflater.from(context), this, true);
        selectedPosition = -1;

    }


    public void bindFeedback(RiderFeedback feedback, Integer rideType, boolean isSybeVio) {

        AppUtils.loadImage(feedback.getIconUrl(), binding.ivFeedback, null, null, null, null, 60, null);
        binding.tvTitle.setText(feedback.getTitle());
        binding.rvOptions.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        //select already selected item
        selectedPosition = -1;
        // If several options arrive selected, the last one in the loop wins. Its position comes
        // from indexOf, which returns the first option equal to it.
        for (FeedbackOption option : feedback.getOptions()) {

            if (option.isSelected()) {
                selectedPosition = feedback.getOptions().indexOf(option);
            }

        }

        adapter = new FeedbackAdapter(feedback.getOptions(), position -> {
            // A tap clears the previous option's flag and calls q on the adapter for that
            // position, then marks the new one. For example, going from position 2 to 0 leaves
            // option 0 selected and selectedPosition at 0. Tapping the current option deselects it
            // and selects it again.
            if (selectedPosition != -1) {
                feedback.getOptions().get(selectedPosition).setSelected(false);
                RecyclerView.Adapter<?> previousAdapter = binding.rvOptions.getAdapter();
                if (previousAdapter != null) {
                    previousAdapter.q(selectedPosition);
                }
            }

            feedback.getOptions().get(position).setSelected(true);
            selectedPosition = position;
            feedback.setSelectedKey(feedback.getOptions().get(position).getKey());
            RecyclerView.Adapter<?> currentAdapter = binding.rvOptions.getAdapter();
            if (currentAdapter != null) {
                currentAdapter.q(selectedPosition);
            }
            // The vehicle type is added only when rideType is non-null; the event name depends on
            // isSybeVio.
            Bundle bundle = new Bundle();
            if (rideType != null)
                bundle.putInt("Vehicle Type", rideType);
            bundle.putString("Event Key", String.valueOf(feedback.getOptions().get(position).getKey()));
            // Values is read after setSelectedKey has recorded the new key.
            bundle.putString("Values", String.valueOf(feedback.getSelectedValues()));
            IxdenixApplication.getInstance().getAnalytics().logEvent(isSybeVio ? "RRV1_Feedback" : "RV3_Feedback", bundle);
        });

        binding.rvOptions.setAdapter(adapter);
    }


}
