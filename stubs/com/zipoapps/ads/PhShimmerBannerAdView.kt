// Stand-in for the ad SDK's banner view: after a wait that stands for loading, it hands BaseBanner
// a plain BannerAdView instead of a served ad.
package com.zipoapps.ads

import android.content.Context
import android.view.View
import app.adbanner.BaseBanner
import bannerview.BannerAdView
import com.zipoapps.ads.config.PHAdSize
import kotlinx.coroutines.delay
import listener.AdLoadingListener

class PhShimmerBannerAdView(context: Context) : BaseBanner(context, null) {
    override val adWidth get() = (resources.displayMetrics.widthPixels / resources.displayMetrics.density).toInt()
    override val minHeight get() = (50 * resources.displayMetrics.density).toInt()

    // The stand-in has one size, the anchored adaptive banner.
    fun setBannerSize(sizeType: PHAdSize.SizeType) {}

    override suspend fun createAdView(listener: AdLoadingListener?): View {
        delay(2000)
        return BannerAdView(context)
    }
}
