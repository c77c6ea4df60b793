/*
 * Hosts a data-bound layout that shows the state of a cancelled food order and lets the user retry
 * or dismiss it. The caller supplies a CancellationRetryModel, which is pushed into the binding's
 * state variable, and toggles the binding's loading flag through showProgress and hideProgress.
 * Taps on the icon and title views come back to onClick, which passes them on to a
 * FoodOrderRetryListener. A tap reaches the listener only if a listener is set and the tapped
 * view's id matches one of the two handled ids.
 */
package com.ixdenix.user.ui.food.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.ixdenix.user.R;

import app.ui.binding.StatusDetailBinding;

import food.checkout.CancellationRetryModel;

public class FoodOrderCancellationPanel extends ConstraintLayout implements View.OnClickListener {

    private StatusDetailBinding binding;

    private CancellationRetryModel retryModel;

    public FoodOrderCancellationPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    @Override
    public void onClick(View view) {
        // With no listener registered, taps are dropped silently.
        if(retryListener == null){
            return;
        }

        switch (view.getId()){
            case R.id.iv_cancel_reorder:
                retryListener.onCancelReorder();
                break;
            case R.id.tv_food_order_again:
                // A retry needs the model's order id, so a tap that comes before
                // setCancellationRetryModel does nothing.
                if(retryModel != null){
                    retryListener.onRetryOrder(retryModel.getOrderId());
                }
                break;
        }
    }

    private FoodOrderRetryListener retryListener;

    public void initViews() {
        // Inflates with attachToRoot true, so the layout becomes this panel's child. Both
        // constructors call this method, so binding is non-null before any setter can run.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.food_cancellation_retry_panel, this, true);

        binding.iconView.setOnClickListener(this);
        binding.titleText.setOnClickListener(this);
    }

    public void setCancellationRetryModel(CancellationRetryModel retryModel){
        this.retryModel = retryModel;
        // Hands the model to the binding so that the layout expressions refresh from it.
        binding.setState(retryModel);
    }

    public FoodOrderCancellationPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public void hideProgress(){
        binding.setLoading(false);
    }

    public void showProgress(){
        binding.setLoading(true);
    }

    public void setOnFoodOrderRetryListener(FoodOrderRetryListener retryListener){
        this.retryListener = retryListener;
    }

    public interface FoodOrderRetryListener{
        void onCancelReorder();
        void onRetryOrder(String orderId);
    }
}
