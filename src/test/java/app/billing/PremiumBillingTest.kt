/*
 * Tests PremiumBilling against the test billing client and the connection listener.
 */
package app.billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import common.Resource
import ga.soundbuttons.hundredsound.sound.joke.funny.meme.pranks.App
import ga.soundbuttons.hundredsound.sound.joke.funny.meme.pranks.AppTest
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import premium.PremiumManager

@RunWith(RobolectricTestRunner::class)
class PremiumBillingTest : AppTest() {
    @Test
    fun appStartReadsPremiumFromBilling() {
        // Idling looper first lets pending work such as App's startup refresh run; with no owned
        // products, premium stays false.
        looper.idle()
        assertFalse(PremiumManager.getInstance().isPremium())
        // Owning the product and refreshing again must flip the shared flag to true.
        BillingClient.ownedProducts += PremiumBilling.PREMIUM
        runBlocking { (app as App).billing.refresh() }
        assertTrue(PremiumManager.getInstance().isPremium())
    }

    @Test
    fun connectionWaitEndsOnceWithTheSetupOutcome() = runBlocking {
        // Runs the listener with a real continuation, so a second callback after resumption shows
        // whether only the first outcome counts.
        suspend fun outcome(answer: BillingConnectionListener.() -> Unit) = suspendCancellableCoroutine<Resource<Int>> {
            BillingConnectionListener(it).answer()
        }
        assertEquals(0, (outcome { onBillingSetupFinished(BillingResult(0)) } as Resource.Success).data)
        val failed = outcome { onBillingSetupFinished(BillingResult(3)); onBillingSetupFinished(BillingResult(0)) }
        // A failed setup with code 3 resumes as an Error whose message is that code; the later OK
        // is ignored.
        assertEquals("3", (failed as Resource.Error).exception.message)
        val lost = outcome { onBillingServiceDisconnected(); onBillingServiceDisconnected() }
        // A lost service resumes with -1 once, however many times it is reported.
        assertEquals("-1", (lost as Resource.Error).exception.message)
    }
}
