/*
 * Tests the main sound-list screen. Each test is launched through launchMain, with storage granted
 * unless the test says otherwise. The tests cover the shipped list and search, and playing a saved
 * file against downloading it first through the shadow DownloadManager. They also cover the
 * offline and permission paths; the current sound's row, play/pause, seek bar and completion
 * handling; starring; sharing; the premium button; the banner; and pausing and destroying the
 * activity. Billing, ads and premium state are set through their process-wide objects, which
 * AppTest clears after every test.
 */
package ga.soundbuttons.hundredsound.sound.joke.funny.meme.pranks

import android.Manifest
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.provider.Settings
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import bannerview.BannerAdView
import com.android.billingclient.api.BillingClient
import com.zipoapps.ads.AdService
import com.zipoapps.ads.PhShimmerBannerAdView
import ga.soundbuttons.hundredsound.sound.joke.funny.meme.pranks.favorite.FavoriteActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import premium.PremiumManager
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class MainActivityTest : AppTest() {
    /**
     * The shadow records enqueued requests instead of downloading, so requestCount tells whether a
     * click asked for a download.
     */
    private val downloads get() = shadowOf(app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)

    private fun icon(button: View) = shadowOf((button as ImageButton).drawable).createdFromResId

    /**
     * An id of 0 clicks the row view itself. Any other id clicks that child of the row, and the !!
     * fails when the row lacks it.
     */
    private fun clickRow(activity: MainActivity, position: Int, id: Int = 0) =
        row(activity.binding.rvOfflineFrag, position).let { if (id == 0) it else it.findViewById<View>(id)!! }.performClick()

    /**
     * The file is saved first, so the click plays at once and no download is needed.
     */
    private fun playFirstSound(activity: MainActivity) {
        saveSound(activity.adapter.items[0].url)
        clickRow(activity, 0)
    }

    @Test
    fun startShowsTheShippedListAndPremiumButtonAndAsksForStorage() {
        val activity = launchMain(grant = false).get()
        val first = activity.adapter.items.first()
        // The shipped list has 6 rows. The first row's url is the sound_base_url string followed
        // by its file name. The premium button shows because premium is off, and the storage
        // permission is the only one requested.
        assertEquals(6, activity.adapter.itemCount)
        assertEquals("Air Horn", first.name)
        assertEquals(app.getString(R.string.sound_base_url) + "air_horn.mp3", first.url)
        assertEquals(View.VISIBLE, activity.binding.premium.visibility)
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).lastRequestedPermission.requestedPermissions.single())
    }

    @Test
    fun searchFiltersByNameAndClearingShowsAll() {
        val activity = launchMain().get()
        // Passing false sets the text without submitting. Filtering ignores case, so "HORN" keeps
        // only "Air Horn", and an empty query brings back all 6 rows.
        activity.binding.searchView.setQuery("HORN", false)
        assertEquals(listOf("Air Horn"), activity.adapter.items.map { it.name })
        activity.binding.searchView.setQuery("", false)
        assertEquals(6, activity.adapter.itemCount)
    }

    @Test
    fun playClickPlaysASavedFileAtOnce() {
        val activity = launchMain().get()
        // Row 1's file exists, so the play button starts it without any download request. The seek
        // bar max equals the 3500 ms registered length.
        saveSound(activity.adapter.items[1].url)
        clickRow(activity, 1, R.id.btnPlay)
        assertTrue(player(activity)!!.isPlaying)
        assertEquals(3500, activity.binding.seekbar.max)
        assertEquals(0, downloads.requestCount)
    }

    @Test
    fun playClickDownloadsThenPlaysOnTheCompleteBroadcast() {
        val activity = launchMain().get()
        val sound = activity.adapter.items[2]
        // Row 2 has no file, so the click shows the downloading toast and enqueues a request for
        // the row's url.
        clickRow(activity, 2, R.id.btnPlay)
        assertEquals(app.getString(R.string.downloading_sound), ShadowToast.getTextOfLatestToast())
        val request = shadowOf(downloads.getRequest(0))
        assertEquals(sound.url, request.uri.toString())

        // The test plays the download manager's part here. It writes the file at the request's
        // destination, registers its length, marks the request successful, and broadcasts
        // completion with id 0, the index the request was read by.
        request.destination.path!!.let { java.io.File(it).writeText("sound"); mediaLength(it) }
        request.status = DownloadManager.STATUS_SUCCESSFUL
        app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L))
        // Once the sound plays, progress updates keep the looper busy, so tasks are stepped one at
        // a time.
        stepUntil { player(activity)?.isPlaying == true }
        assertEquals(3500, activity.binding.seekbar.max)
        // 1750 is half of the 3500 ms length. A later progress update must carry it to the seek
        // bar.
        shadowOf(player(activity)).setCurrentPosition(1750)
        stepUntil { activity.binding.seekbar.progress == 1750 }
    }

    @Test
    fun offlinePlayShowsTheRedSnackbarAndRequestsNothing() {
        val activity = launchMain().get()
        // A null active network makes the device offline. The snackbar is found through Material's
        // text id in the decor view after the looper idles.
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        clickRow(activity, 0, R.id.btnPlay)
        looper.idle()
        val text = activity.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)!!
        assertEquals(app.getString(R.string.no_internet_msg), text.text.toString())
        assertEquals(0, downloads.requestCount)
    }

    @Test
    fun permissionAnswersReachTheirHandlersAndNothingDownloadsWithout() {
        val activity = launchMain(grant = false).get()
        val permission = Manifest.permission.WRITE_EXTERNAL_STORAGE
        val request = shadowOf(activity).lastRequestedPermission
        // Calls the result method directly with the request code Robolectric recorded, so the
        // denial reaches the permission requester's result callback.
        val deny = { activity.onRequestPermissionsResult(request.requestCode, arrayOf(permission), intArrayOf(PackageManager.PERMISSION_DENIED)) }
        // With a rationale due, a denial takes the plain-denied path and shows the
        // permission_denied toast.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(permission, true)
        deny()
        assertTrue(ShadowToast.showedToast(app.getString(R.string.permission_denied)))

        // Asking again while a rationale is due shows the rationale toast first. No download is
        // enqueued while the permission is missing.
        clickRow(activity, 0, R.id.btnPlay)
        assertTrue(ShadowToast.showedToast(app.getString(R.string.permission_rationale)))
        assertEquals(0, downloads.requestCount)

        // With no rationale due, a denial is treated as "don't ask again" and opens the app's
        // details settings.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(permission, false)
        deny()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun rowClickMakesASoundCurrentAndTogglesItWhenCurrent() {
        val activity = launchMain().get()
        playFirstSound(activity)
        // The first row click makes row 0 current and plays it. A click on the current row pauses
        // it, and one more click resumes it.
        assertEquals(activity.adapter.items[0].id, activity.viewModel.currentSound.value!!.id)
        assertTrue(player(activity)!!.isPlaying)
        clickRow(activity, 0)
        assertFalse(activity.viewModel.currentSound.value!!.isPlaying)
        assertFalse(player(activity)!!.isPlaying)
        clickRow(activity, 0)
        assertTrue(player(activity)!!.isPlaying)
    }

    @Test
    fun playPauseButtonTogglesTheCurrentSoundAndItsIcon() {
        val activity = launchMain().get()
        playFirstSound(activity)
        assertEquals(R.drawable.round_pause_24, icon(activity.binding.btnPlayPause))
        activity.binding.btnPlayPause.performClick()
        assertFalse(player(activity)!!.isPlaying)
        assertEquals(R.drawable.round_play_arrow_24, icon(activity.binding.btnPlayPause))
        activity.binding.btnPlayPause.performClick()
        assertTrue(player(activity)!!.isPlaying)
    }

    @Test
    fun draggingTheSeekBarSeeksAndResumesOnlyASoundMarkedPlaying() {
        val activity = launchMain().get()
        playFirstSound(activity)
        val seekbar = activity.binding.seekbar
        // Starting a drag pauses the player. A user-made change to 1000 seeks once the looper
        // idles. Stopping the drag resumes playback only because the sound is still marked
        // playing.
        val drag = shadowOf(seekbar).onSeekBarChangeListener
        drag.onStartTrackingTouch(seekbar)
        assertFalse(player(activity)!!.isPlaying)
        drag.onProgressChanged(seekbar, 1000, true)
        looper.idle()
        assertEquals(1000, player(activity)!!.currentPosition)
        drag.onStopTrackingTouch(seekbar)
        assertTrue(player(activity)!!.isPlaying)

        // After a pause from the button the sound is marked not playing, so an empty drag leaves
        // it paused.
        activity.binding.btnPlayPause.performClick()
        drag.onStartTrackingTouch(seekbar)
        drag.onStopTrackingTouch(seekbar)
        assertFalse(player(activity)!!.isPlaying)
    }

    @Test
    fun completionMarksTheSoundNotPlayingAndStopsProgress() {
        val activity = launchMain().get()
        playFirstSound(activity)
        shadowOf(player(activity)).invokeCompletionListener()
        assertFalse(activity.viewModel.currentSound.value!!.isPlaying)
        // After completion the seek bar must not follow the player to 2000. The check before each
        // step avoids running a task on an empty queue.
        shadowOf(player(activity)).setCurrentPosition(2000)
        repeat(20) { if (!looper.isIdle) looper.runOneTask() }
        assertEquals(0, activity.binding.seekbar.progress)
    }

    @Test
    fun starSavesAndRemovesTheFavoriteAndOnlyRemovingAsksForAnAd() {
        val activity = launchMain().get()
        clickRow(activity, 0, R.id.btnStar)
        waitFor { activity.adapter.items[0].isFavorite }
        assertEquals(R.drawable.fill_star, icon(row(activity.binding.rvOfflineFrag, 0).findViewById<View>(R.id.btnStar)!!))
        // Adding a favorite logs nothing under the AdService tag, while removing it logs exactly
        // one ad request.
        assertTrue(ShadowLog.getLogsForTag("AdService").isEmpty())

        clickRow(activity, 0, R.id.btnStar)
        waitFor { !activity.adapter.items[0].isFavorite }
        assertEquals(1, ShadowLog.getLogsForTag("AdService").size)
    }

    @Test
    fun shareSendsTheCurrentSoundThroughAChooser() {
        val activity = launchMain().get()
        // With no current sound, share starts nothing.
        activity.binding.btnShare.performClick()
        assertNull(shadowOf(activity).nextStartedActivity)

        val sound = activity.adapter.items[3]
        activity.viewModel.currentSound.value = sound
        activity.binding.btnShare.performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The deprecated untyped getParcelableExtra is used, so its warning is suppressed.
        @Suppress("DEPRECATION")
        val sent = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT)!!.contains(sound.url))
    }

    @Test
    fun playerBarClickScrollsToTheCurrentSound() {
        val activity = launchMain().get()
        var scrolledTo = -1
        // Replaces the layout manager with one that only records the position it was asked to
        // scroll to. A player-bar click with row 5 current must ask for 5.
        activity.binding.rvOfflineFrag.layoutManager = object : LinearLayoutManager(activity) {
            override fun scrollToPosition(position: Int) {
                scrolledTo = position
            }
        }
        activity.viewModel.currentSound.value = activity.adapter.items[5]
        activity.binding.clPlayer.performClick()
        assertEquals(5, scrolledTo)
    }

    @Test
    fun favoritesButtonOpensFavoritesForResult() {
        val activity = launchMain().get()
        activity.binding.btnFav.performClick()
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(FavoriteActivity::class.java.name, started.intent.component!!.className)
        // The screen must be started for a result, with the request code FavoriteActivity
        // declares.
        assertEquals(FavoriteActivity.requestCode, started.requestCode)
    }

    @Test
    fun premiumButtonStaysForAnUnpaidPurchaseAndGoesOnceBillingAnswersPaid() {
        val controller = launchMain()
        // Billing answers USER_CANCELED for a product not in ownedProducts, so after pause and
        // resume the button is still visible.
        controller.get().binding.premium.performClick()
        controller.pause().resume()
        assertEquals(View.VISIBLE, controller.get().binding.premium.visibility)

        // Once "premium" is owned, the purchase answers OK, and after the next pause and resume
        // the button is gone.
        BillingClient.ownedProducts += "premium"
        controller.get().binding.premium.performClick()
        controller.pause().resume()
        assertEquals(View.GONE, controller.get().binding.premium.visibility)
    }

    @Test
    fun bannerShowsAPlaceholderThenTheAdAndGoesForPremium() {
        val activity = launchMain().get()
        val banner = activity.binding.frameLayout.getChildAt(0) as PhShimmerBannerAdView
        assertEquals(View.VISIBLE, activity.binding.frameLayout.visibility)
        // Before loading, the banner's only child is a plain View placeholder. After 2 s the
        // placeholder is replaced by the loaded BannerAdView, and it is the only child.
        assertEquals(View::class.java, banner.getChildAt(0).javaClass)
        looper.idleFor(java.time.Duration.ofSeconds(2))
        val ad = banner.getChildAt(0) as BannerAdView
        assertEquals(1, banner.childCount)

        // Turning premium on hides the whole banner and pauses the ad inside it.
        PremiumManager.getInstance().setPremium(true)
        looper.idle()
        assertEquals(View.GONE, banner.visibility)
        assertTrue(ad.isPaused)
    }

    @Test
    fun bannerPausesOnDetachAndResumesOnAttach() {
        val activity = launchMain().get()
        val banner = activity.binding.frameLayout.getChildAt(0) as PhShimmerBannerAdView
        looper.idleFor(java.time.Duration.ofSeconds(2))
        val ad = banner.getChildAt(0) as BannerAdView
        // Detaching the banner from the window pauses its ad. Attaching it again and idling
        // resumes the ad.
        activity.binding.frameLayout.removeView(banner)
        assertTrue(ad.isPaused)
        activity.binding.frameLayout.addView(banner)
        looper.idle()
        assertFalse(ad.isPaused)
    }

    @Test
    fun listAdsConfigLeavesNoBanner() {
        // With list ads enabled in the config, no banner view is added to frameLayout.
        AdService.config["show_list_ads"] = "enabled"
        assertEquals(0, launchMain().get().binding.frameLayout.childCount)
    }

    @Test
    fun backAsksForTheBackAdThenCloses() {
        val activity = launchMain().get()
        @Suppress("DEPRECATION")
        activity.onBackPressed()
        assertTrue(ShadowLog.getLogsForTag("AdService").single().msg.startsWith("back ad"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun leavingPausesTheSoundAndDestroyingReleasesThePlayerAndReceiver() {
        val controller = launchMain()
        val activity = controller.get()
        playFirstSound(activity)
        // Pausing the activity pauses the player and clears the sound's playing flag. Destroying
        // it sets the player field to null and unregisters every receiver whose class name starts
        // with "uc.".
        controller.pause()
        assertFalse(player(activity)!!.isPlaying)
        assertFalse(activity.viewModel.currentSound.value!!.isPlaying)
        controller.stop().destroy()
        assertNull(player(activity))
        assertTrue(shadowOf(app).registeredReceivers.none { it.broadcastReceiver.javaClass.name.startsWith("uc.") })
    }

    @Test
    fun viewModelErrorsAreLogged() {
        val activity = launchMain().get()
        // An error posted to the view model is logged under the MainViewModel tag, with the
        // exception attached as the throwable.
        activity.viewModel.error.value = IOException("sound list unreadable")
        assertEquals("sound list unreadable", ShadowLog.getLogsForTag("MainViewModel").single().msg)
        assertNotNull(ShadowLog.getLogsForTag("MainViewModel").single().throwable)
    }
}
