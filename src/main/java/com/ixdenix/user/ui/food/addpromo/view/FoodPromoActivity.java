/*
 * Lets the user pick or type a promo code and returns it to the caller as the "promo" extra with
 * RESULT_OK. The presenter loads the available promos and answers through showPromos or
 * hidePromoList. Picking an item arrives as a PromoSelectEvent over EventBus; that fixes the code
 * and makes the add button ignore the text field. Because EventBus registration is tied to onStart
 * and onStop, selections are received only while the activity is started.
 */
package com.ixdenix.user.ui.food.addpromo.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdenix.inputfield.TextInputLayoutField;
import com.ixdenix.user.R;
import com.ixdenix.user.di.AppComponent;
import com.ixdenix.user.entities.food.FoodPromoEntity;
import com.ixdenix.user.ui.base.BaseActivity;
import com.ixdenix.user.ui.food.promo.FoodPromoPresenter;
import com.ixdenix.user.ui.food.promo.FoodPromoView;
import com.ixdenix.user.ui.food.promo.event.PromoSelectEvent;
import com.ixdenix.user.utils.CollectionUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FoodPromoActivity extends BaseActivity implements FoodPromoView {
    private RecyclerView promoList;
    private TextView addButton;
    private TextView addLabel;
    private TextInputLayoutField promoInput;
    FoodPromoPresenter presenter;
    String promoCode = "";
    /**
     * Once set by a list selection it is never cleared, so text typed afterwards is not used.
     */
    boolean promoSelected = false;

    private void initPresenter() {
        presenter = AppComponent.getInstance().getFoodPromoPresenter();
        presenter.attachView(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_add_promo);
        initViews();
        initToolbar();
        setToolbarTitle(getString(R.string.food_add_promo_code));
        // The presenter is attached after initViews so its callbacks find the views. loadPromos is
        // called only after attachView so results have a view to reach.
        initPresenter();
        presenter.loadPromos();
        addButton.setOnClickListener(this::onAddPromoClicked);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching stops the presenter from calling back into a destroyed activity.
        presenter.detachView();
    }

    private void onAddPromoClicked(View view) {
        // The text field is read only when no promo was picked from the list; a picked code wins
        // even if the field holds other text.
        if (!promoSelected) {
            promoCode = promoInput.getText().toString();
        }
        // An empty code, whether typed or picked, shows a prompt and keeps the activity open.
        if (TextUtils.isEmpty(promoCode)) {
            showMessage(getString(R.string.food_enter_promo_code));
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("promo", promoCode);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void showPromoList() {
        promoList.setVisibility(View.VISIBLE);
        addLabel.setVisibility(View.VISIBLE);
    }

    private void initViews() {
        promoList = (RecyclerView) findViewById(R.id.rvPromoList);
        addButton = (TextView) findViewById(R.id.btnAddPromo);
        addLabel = (TextView) findViewById(R.id.tvAddPromo);
        promoInput = (TextInputLayoutField) findViewById(R.id.tifFieldPromo);
    }

    @Override
    public void showPromos(ArrayList<FoodPromoEntity> items) {
        // A null or empty list returns without touching visibility, so the list stays in whatever
        // state it was in.
        if (CollectionUtils.isEmpty(items)) {
            return;
        }
        showPromoList();
        LinearLayoutManager llm = new LinearLayoutManager(this);
        promoList.setLayoutManager(llm);
        // Each call builds a new adapter and layout manager, replacing any list shown before.
        PromoListAdapter adapter = new PromoListAdapter(this, items);
        promoList.setAdapter(adapter);
    }

    @Override
    public void hidePromoList() {
        promoList.setVisibility(View.GONE);
        addLabel.setVisibility(View.GONE);
    }

    /**
     * MAIN delivers the event on the UI thread, so the fields are written on the same thread that
     * reads them in onAddPromoClicked.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPromoSelectEvent(PromoSelectEvent event) {
        promoSelected = true;
        promoCode = event.promoCode;
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus throws if the same subscriber registers twice, so the check keeps repeated
        // onStart calls from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
