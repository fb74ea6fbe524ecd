// Stand-in for the ad SDK's interstitials, back ads and remote config: it shows no ad, it logs
// each request under the tag "AdService". config starts empty, as a remote config not yet fetched.
package com.zipoapps.ads

import android.app.Activity
import android.util.Log

object AdService {
    val config = mutableMapOf<String, String>()

    fun showInterstitial(activity: Activity) = Log.i("AdService", "interstitial for ${activity.localClassName}")

    fun showBackAd(activity: Activity) = Log.i("AdService", "back ad for ${activity.localClassName}")
}
