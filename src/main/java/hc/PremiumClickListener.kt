/*
 * Starts the premium purchase from the main screen through the App's shared PremiumBilling; the
 * cast needs App to be the application class.
 */
package hc

import android.view.View
import ga.soundbuttons.hundredsound.sound.joke.funny.meme.pranks.App
import ga.soundbuttons.hundredsound.sound.joke.funny.meme.pranks.MainActivity

class PremiumClickListener(private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(v: View?) = (activity.application as App).billing.purchase(activity)
}
