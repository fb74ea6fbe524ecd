/*
 * Launches the app as a launcher tap would and prints its first screen, rather than checking it.
 * It resolves the launcher activity's class from the package manager, builds it with the launch
 * intent through a full setup, and idles the looper. It then prints the text of every shown
 * TextView under the decor view, depth-first in child order. It asserts nothing, so it fails only
 * when resolving or launching fails.
 */
package ga.soundbuttons.hundredsound.sound.joke.funny.meme.pranks

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.os.Looper

// Starts the app in Robolectric from the manifest's launcher intent and prints what its first
// screen shows: mvn -B test -Dtest=StartApp
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // The !! fails the run when the manifest declares no launcher activity for the package.
        val name = app.packageManager.resolveActivity(launch, 0)!!.activityInfo.name
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(name) as Class<Activity>, launch).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        println("${activity.localClassName} shows:")
        print(activity.window.decorView)
    }

    private fun print(view: View) {
        // isShown also looks at the view's ancestors, so a hidden view and everything under it are
        // skipped.
        if (!view.isShown) return
        if (view is TextView && view.text.isNotEmpty()) println("  ${view.text}")
        if (view is ViewGroup) (0 until view.childCount).forEach { print(view.getChildAt(it)) }
    }
}
