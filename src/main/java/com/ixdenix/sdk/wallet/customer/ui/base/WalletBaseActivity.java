/*
 * Base for the wallet screens: it creates and attaches a Mosby-style presenter, registers the
 * screen with SessionManager as a ScreenListener, and offers shared dialogs, toasts, a toolbar and
 * mapping of API errors to messages. onCreate must run before getPresenter returns a presenter,
 * and onDestroy undoes both registrations. Subclasses call setContentView, which reapplies the
 * current locale, and then setupToolbar, which needs a toolbar in that layout.
 */
package com.ixdenix.sdk.wallet.customer.ui.base;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

import app.api.error.ApiError;
import app.api.error.ApiErrorDetail;
import app.api.error.ConnectionError;
import app.api.error.TimeoutError;
import app.api.error.UnknownError;
import app.callback2.ScreenListener;
import app.session.SessionManager;
import pay.analytics.LayoutRes;
import pay.analytics.StringIds;
import pay.analytics.ViewIds;

public abstract class WalletBaseActivity<V extends com.hannesdorfmann.mosby3.mvp.MvpView, P extends com.hannesdorfmann.mosby3.mvp.MvpPresenter<V>> extends AppCompatActivity
        implements ScreenListener, com.hannesdorfmann.mosby3.mvp.MvpView {

    // Mosby 3's MvpActivity is built on the support library, so its presenter delegation stands here.
    // As in Mosby 2's MvpActivity, the screen is itself an MvpView.
    private P presenter;

    /**
     * Called once, from onCreate, so each screen instance gets its own presenter.
     */
    public abstract P createPresenter();

    public P getPresenter() {
        return presenter;
    }

    private ProgressDialog progressDialog;
    private AlertDialog alertDialog, actionDialog;

    /**
     * From API 24 the configuration holds a locale list, and its first entry is the primary
     * locale; older APIs expose a single locale field.
     */
    private Locale getCurrentLocale() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return getResources().getConfiguration().getLocales().get(0);
        } else {
            return getResources().getConfiguration().locale;
        }
    }

    /**
     * Writes the configuration's current locale back through updateConfiguration after each
     * setContentView.
     */
    private void applyLocale() {
        Configuration config = getResources().getConfiguration();
        config.locale = getCurrentLocale();
        getResources().updateConfiguration(config, null);
    }

    /**
     * The dialog cannot be cancelled by back or an outside tap, so only okClickListener can close
     * it, usually by calling dismissActionDialog. The title view keeps its layout text when title
     * is null or empty.
     */
    protected void showActionDialog(String title, String msg, View.OnClickListener okClickListener) {
        actionDialog = new AlertDialog.Builder(this).create();
        actionDialog.setCanceledOnTouchOutside(false);
        actionDialog.setCancelable(false);

        View view = getLayoutInflater().inflate(LayoutRes.actionDialog, null);
        Button okButton = view.findViewById(ViewIds.okButton);
        if (!TextUtils.isEmpty(title)) {
            TextView txtTitle = view.findViewById(ViewIds.dialogTitle);
            txtTitle.setText(title);
        }
        TextView txtMsg = view.findViewById(ViewIds.dialogMessage);
        txtMsg.setText(msg);

        okButton.setOnClickListener(okClickListener);

        actionDialog.setView(view);

        // Showing is skipped while the screen is finishing, and exceptions from show are caught so
        // they do not crash the screen.
        try {
            if (!isFinishing()) {
                actionDialog.show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Each dismiss helper checks for null and catches exceptions, so it can be called even if its
     * dialog was never shown.
     */
    protected void dismissAlertDialog() {
        try {
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    protected void dismissProgressDialog() {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    protected void dismissActionDialog() {
        try {
            if (actionDialog != null) {
                actionDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Must follow setContentView, because it looks up the toolbar view and getSupportActionBar
     * only works after setSupportActionBar.
     */
    public void setupToolbar(String title) {
        setSupportActionBar((Toolbar) findViewById(ViewIds.toolbar));
        getSupportActionBar().setTitle(title);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    protected void showApiError(ApiError apiError) {
        showError4(apiError);
    }

    /** The screens' own showApiError (their view's) shows the error through this. */
    public void showError4(ApiError apiError) {
        // The checks run in order: connection, unknown and timeout errors get fixed strings,
        // ApiErrorDetail gets no toast, and any other error shows its own message in the
        // configuration's language.
        if (apiError instanceof ConnectionError) {
            showToast(getString(StringIds.connectionError));
        } else if (apiError instanceof UnknownError) {
            showToast(getString(StringIds.unknownError));
        } else if (apiError instanceof TimeoutError) {
            showToast(getString(StringIds.timeoutError));
        } else if (apiError instanceof ApiErrorDetail) {
            // No toast for detailed errors.
        } else {
            try {
                showToast(apiError.localizedMessage(getResources().getConfiguration().locale.getLanguage()));
            } catch (NullPointerException e) {
                showToast(getString(StringIds.unknownError));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back returns result code 1013 rather than RESULT_CANCELED, so a caller using
        // startActivityForResult can tell a back press apart.
        setResult(1013);

        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter exists only after this line, so a subclass must call super.onCreate before
        // it uses getPresenter.
        presenter = createPresenter();
        presenter.attachView((V) this);

        SessionManager.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregisters from the session and detaches the view with false, the reverse of what
        // onCreate set up.
        SessionManager.getInstance().unregister(this);
        presenter.detachView(false);

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen like onBack; the item is still passed on to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStop() {
        // Dismisses the progress dialog when the screen stops, so a request still running leaves
        // no spinner behind.
        dismissProgressDialog();

        super.onStop();
    }

    @Override
    public void onResume2() {

    }

    protected void showProgressDialog() {
        // Each call creates a new dialog and keeps only the newest one in progressDialog for later
        // dismissal.
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getResources().getString(StringIds.loading));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    @Override
    public void setContentView(int resId) {
        super.setContentView(resId);

        applyLocale();
    }

    protected void showToast(String msg) {
        Toast bottomToast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT);
        // The toast is moved to the top of the screen with a 120-pixel vertical offset.
        bottomToast.setGravity(Gravity.TOP, 0, 120);
        bottomToast.show();
    }

    @Override
    public void onBack() {

    }

    @Override
    public void onRetry() {
        // A retry from the session listener closes the screen.
        finish();
    }

    /** The listener's start is the screen's own: public, as the listener declares it. */
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onComplete2() {

    }

    @Override
    public void onDismiss() {

    }
}
