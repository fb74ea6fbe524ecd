/*
 * Owns the process-wide PremiumBilling and starts a premium refresh on the main dispatcher when
 * the process starts, without blocking onCreate.
 */
package ga.soundbuttons.hundredsound.sound.joke.funny.meme.pranks

import android.app.Application
import app.billing.PremiumBilling
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class App : Application() {
    val billing = PremiumBilling()

    override fun onCreate() {
        super.onCreate()
        MainScope().launch { billing.refresh() }
    }
}
