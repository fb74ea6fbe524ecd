/*
 * Keeps PremiumManager's premium flag in line with what billing reports, and opens the purchase
 * flow for the premium product. update is handed both to the client at construction and to
 * queryPurchases, so one path handles purchase results and refreshes alike.
 */
package app.billing

import android.app.Activity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import common.Resource
import kotlinx.coroutines.suspendCancellableCoroutine
import premium.PremiumManager

// Reads the premium purchase from billing into PremiumManager, and starts its purchase.
class PremiumBilling {
    private val client = BillingClient(::update)

    suspend fun refresh() {
        // Suspends until the connection listener resumes with the setup outcome; only a Success
        // goes on to query purchases, so a failed setup leaves the flag as it was.
        val connection = suspendCancellableCoroutine<Resource<Int>> {
            client.startConnection(BillingConnectionListener(it))
        }
        if (connection is Resource.Success) client.queryPurchases(::update)
    }

    fun purchase(activity: Activity) = client.launchBillingFlow(activity, PREMIUM)

    private fun update(result: BillingResult, products: List<String>) {
        // A non-OK response changes nothing; an OK one sets premium only when the list holds
        // PREMIUM, so an empty list clears it.
        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            PremiumManager.getInstance().setPremium(PREMIUM in products)
        }
    }

    companion object {
        const val PREMIUM = "premium"
    }
}
