// Stand-in for the store's billing client, which no reachable registry serves. It connects at once
// and answers unpaid; only a test's own call, adding to ownedProducts, makes it answer paid.
package com.android.billingclient.api

import android.app.Activity

class BillingResult(val responseCode: Int)

interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)
    fun onBillingServiceDisconnected()
}

class BillingClient(private val onPurchasesUpdated: (BillingResult, List<String>) -> Unit) {
    /**
     * Setup always answers OK at once, inside this call. The real Play Billing client reports
     * setup later, once its service connects.
     */
    fun startConnection(listener: BillingClientStateListener) =
        listener.onBillingSetupFinished(BillingResult(BillingResponseCode.OK))

    fun queryPurchases(onResult: (BillingResult, List<String>) -> Unit) =
        onResult(BillingResult(BillingResponseCode.OK), ownedProducts.toList())

    fun launchBillingFlow(activity: Activity, productId: String) = onPurchasesUpdated(
        BillingResult(if (productId in ownedProducts) BillingResponseCode.OK else BillingResponseCode.USER_CANCELED),
        ownedProducts.toList()
    )

    object BillingResponseCode {
        const val OK = 0
        const val USER_CANCELED = 1
    }

    companion object {
        val ownedProducts = mutableSetOf<String>()
    }
}
