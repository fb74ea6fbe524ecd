/*
 * Bridges the billing connection callbacks into a suspended coroutine. The billing client calls
 * one of the two methods, and each resumes the stored continuation with a Resource only while it
 * is still active, so a late or second callback does not resume it again. A finished setup with an
 * OK code yields Success holding that code, while any other code or a disconnect yields Error.
 */
package app.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

import kotlin.jvm.internal.Intrinsics;

import common.Resource;

import kotlinx.coroutines.CancellableContinuation;

import logging.Logger;

public final class BillingConnectionListener implements BillingClientStateListener {
    public final CancellableContinuation<Resource<Integer>> continuation;

    public BillingConnectionListener(CancellableContinuation<Resource<Integer>> continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onBillingServiceDisconnected() {
        // If resuming still throws IllegalStateException, the exception is logged and swallowed
        // rather than passed back to the billing client.
        try {
            if (continuation.isActive()) {
                continuation.resumeWith(new Resource.Error(new IllegalStateException("-1")));
            }
        } catch (IllegalStateException e) {
            Logger.tag("BillingConnection").log(e);
        }
    }

    @Override
    public final void onBillingSetupFinished(BillingResult billingResult) {
        Intrinsics.checkNotNullParameter(billingResult, "result");

        if (continuation.isActive()){
            Resource resource;
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK){
                resource = new Resource.Success(billingResult.getResponseCode());
            } else {
                // The error message is the response code as text; a code of 3, for example,
                // becomes the message "3".
                resource = new Resource.Error(new IllegalStateException(String.valueOf(billingResult.getResponseCode())));
            }
            continuation.resumeWith(resource);
        }
    }
}
