/*
 * Small helpers: a connectivity check, a short toast, and ad calls that are skipped for premium
 * users.
 */
package uc

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.widget.Toast
import com.zipoapps.ads.AdService
import premium.PremiumManager

object NetworkUtils {
    /**
     * No active network gives null, so the check is false offline.
     */
    fun isOnline(context: Context) =
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnected == true
}

object ToastUtils {
    fun show(context: Context, text: String) = Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
}

object AdUtils {
    fun getConfig(key: String) = AdService.config[key]

    fun isPremium() = PremiumManager.getInstance().isPremium()

    fun showInterstitialAd(activity: Activity) {
        // Reads PremiumManager's flag on every call, so a premium change counts from the next ad.
        if (!isPremium()) AdService.showInterstitial(activity)
    }

    fun showBackAd(activity: Activity) {
        if (!isPremium()) AdService.showBackAd(activity)
    }
}
