/*
 * Gives the Robolectric tests a common base: the application, a shadow of the main looper, and
 * teardown of the process-wide state that would otherwise carry from one test to the next. A test
 * launches MainActivity with launchMain, then moves the looper with waitFor when it needs
 * background answers and the looper can idle, or with stepUntil while a sound plays and the looper
 * never idles. A play or download test has to register a 3500 ms media length with
 * ShadowMediaPlayer for a file or url before the click, because the shadow player needs that info
 * for a source before the source is set.
 */
package ga.soundbuttons.hundredsound.sound.joke.funny.meme.pranks

import android.Manifest
import android.database.sqlite.SQLiteDatabase
import android.media.MediaPlayer
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.View.MeasureSpec
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.zipoapps.ads.AdService
import ga.soundbuttons.hundredsound.sound.joke.funny.meme.pranks.database.MDataBase
import org.junit.After
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import org.robolectric.util.ReflectionHelpers
import premium.PremiumManager
import java.io.File

// What the tests share: the app's singletons reset after each test, and the host's parts that a
// test plays (saved files and their media lengths, laying out a list while a sound plays).
abstract class AppTest {
    /**
     * JUnit builds a new instance for each test, so this always holds the application of the
     * current test.
     */
    val app = RuntimeEnvironment.getApplication()!!
    val looper get() = shadowOf(Looper.getMainLooper())

    @After
    fun resetSingletons() {
        // The path is read through the open helper before close(). The file is then deleted, and
        // the companion's "instance" field is set to null so the next getInstance builds a fresh
        // database instead of handing back the closed one.
        MDataBase.companion.getInstance(app).apply {
            val file = File(openHelper.writableDatabase.path!!)
            close()
            SQLiteDatabase.deleteDatabase(file)
        }
        ReflectionHelpers.setField(MDataBase.companion, "instance", null)
        // These objects live for the whole process. Reset them so that no premium flag, owned
        // product or config entry is still set when the next test starts.
        PremiumManager.getInstance().setPremium(false)
        BillingClient.ownedProducts.clear()
        AdService.config.clear()
    }

    /**
     * The permission is granted before setup(), so the activity's creation already sees it. With
     * grant = false it is left ungranted and the activity asks for it. The controller is returned
     * so tests can pause, resume, stop or destroy it.
     */
    fun launchMain(grant: Boolean = true) = Robolectric.buildActivity(MainActivity::class.java).also {
        if (grant) shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }.setup()

    // Runs the main looper until the condition holds, giving Room and Dispatchers.IO time to answer.
    fun waitFor(condition: () -> Boolean) {
        // The wait is capped at 500 rounds of 10 ms sleep, about 5 s, before the test fails.
        repeat(500) {
            looper.idle()
            if (condition()) return
            Thread.sleep(10)
        }
        fail("condition not met")
    }

    // Steps the main looper task by task, as a playing sound's progress updates never let it idle.
    fun stepUntil(condition: () -> Boolean) {
        // The condition is checked before each task, so a condition that is already true runs
        // nothing. It runs at most 100 tasks.
        repeat(100) {
            if (condition()) return
            looper.runOneTask()
        }
        fail("condition not met")
    }

    /**
     * MediaInfo(3500, 0) gives a 3500 ms duration and no preparation delay. That is why tests
     * expect a seek bar max of 3500.
     */
    fun mediaLength(path: String) = ShadowMediaPlayer.addMediaInfo(
        DataSource.toDataSource(app, Uri.parse(path)), ShadowMediaPlayer.MediaInfo(3500, 0)
    )

    /**
     * The file is named by the url's last path segment, so a url ending in "air_horn.mp3" gives
     * Music/air_horn.mp3 in the app's external files. It gets placeholder text and the 3500 ms
     * length.
     */
    fun saveSound(url: String) = File(app.getExternalFilesDir(Environment.DIRECTORY_MUSIC), Uri.parse(url).lastPathSegment!!)
        .apply { writeText("sound") }
        .also { mediaLength(it.path) }

    // Lays the list out at once (a playing sound keeps the looper busy) and gives the row's view.
    fun row(list: RecyclerView, position: Int): View {
        // Measures and lays the list out again at its current size, so rows bind without a looper
        // pass. The !! fails when that position has no laid-out row.
        list.measure(MeasureSpec.makeMeasureSpec(list.width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(list.height, MeasureSpec.EXACTLY))
        list.layout(list.left, list.top, list.right, list.bottom)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Reads the private player field by name: "mediaPlayer" on MainActivity, "player" on any other
     * activity.
     */
    fun player(activity: Any) = ReflectionHelpers.getField<MediaPlayer?>(activity, if (activity is MainActivity) "mediaPlayer" else "player")
}
