/*
 * Handles the result of a wallet report submission for WalletReportSubmissionActivity. On either
 * outcome it calls g() on the CompositeDisposable it shares with the activity, hides loading and
 * finishes the activity. It returns RESULT_OK on success and RESULT_CANCELED on error.
 */
package com.ixdenix.user.lib.desk;

import android.app.Activity;

import callbacks.ResponseCallback;

import errors.ApiError;

import kotlin.jvm.internal.Intrinsics;

import responses.SubmitResponse;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Response callback for wallet report submission.
 * Handles both success and error cases, then finishes the activity.
 */
public final class WalletReportSubmissionListener implements ResponseCallback {

	private final CompositeDisposable disposable;
	private final WalletReportSubmissionActivity activity;

	WalletReportSubmissionListener(CompositeDisposable disposable, WalletReportSubmissionActivity activity) {
		this.disposable = disposable;
		this.activity = activity;
	}

	public void handleResponse(SubmitResponse response) {
		Intrinsics.checkNotNullParameter(response, "response");
		disposable.g();
		activity.hideLoading();
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}

	@Override
	public void onError(ApiError error) {
		Intrinsics.checkNotNullParameter(error, "error");
		disposable.g();
		activity.hideLoading();
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
	}

	@Override
	public void onSuccess(Object response) {
		// The response is cast to SubmitResponse, so any other type throws before the cleanup in
		// handleResponse runs.
		handleResponse((SubmitResponse) response);
	}
}
