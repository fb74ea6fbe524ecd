// Stand-in for the ad SDK's native ad view; this app's banner never creates one.
package adview

import android.content.Context
import android.view.View

class NativeAdView(context: Context) : View(context) {
    fun pause() {}

    fun resume() {}
}
