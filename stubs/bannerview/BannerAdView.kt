// Stand-in for the ad SDK's banner ad view: a plain labelled view that remembers pause and resume.
package bannerview

import android.content.Context
import android.widget.TextView

class BannerAdView(context: Context) : TextView(context) {
    var isPaused = false
        private set

    init {
        text = "Ad"
    }

    fun pause() {
        isPaused = true
    }

    fun resume() {
        isPaused = false
    }
}
