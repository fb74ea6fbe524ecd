// Stand-in for the ad SDK's banner view: after a short wait that stands for loading, it hands
// BaseBanner a plain BannerAdView instead of a served ad.
package com.zipoapps.ads

import android.content.Context
import android.view.View
import app.adbanner.BaseBanner
import bannerview.BannerAdView
import com.zipoapps.ads.config.PHAdSize
import kotlinx.coroutines.delay
import listener.AdLoadingListener

class PhShimmerBannerAdView(context: Context) : BaseBanner(context, null) {
    var bannerSize = PHAdSize.SizeType.ADAPTIVE_ANCHORED
        private set

    override val adWidth get() = (resources.displayMetrics.widthPixels / resources.displayMetrics.density).toInt()
    override val minHeight get() = (50 * resources.displayMetrics.density).toInt()

    fun setBannerSize(sizeType: PHAdSize.SizeType) {
        bannerSize = sizeType
    }

    override suspend fun createAdView(listener: AdLoadingListener?): View {
        delay(2000)
        return BannerAdView(context)
    }
}
