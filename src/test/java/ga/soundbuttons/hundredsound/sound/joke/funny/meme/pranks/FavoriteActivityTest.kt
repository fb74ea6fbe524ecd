/*
 * Tests the favorites screen after reaching it as a user would. Each test stars rows on
 * MainActivity, clicks its favorites button, and builds FavoriteActivity from the intent
 * MainActivity started. The tests then check the listed titles, the empty notice, playing and
 * pausing from the bar, unstarring and starring the current sound, deleting a row, and what the
 * bar and back buttons do.
 */
package ga.soundbuttons.hundredsound.sound.joke.funny.meme.pranks

import android.view.View
import android.widget.ImageButton
import androidx.recyclerview.widget.LinearLayoutManager
import ga.soundbuttons.hundredsound.sound.joke.funny.meme.pranks.favorite.FavoriteActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FavoriteActivityTest : AppTest() {
    // Stars the rows at these positions on the main screen, then opens favorites from its button.
    private fun openFavorites(vararg positions: Int): FavoriteActivity {
        val main = launchMain().get()
        // With no positions nothing is starred, which gives the empty favorites screen.
        for (position in positions) {
            row(main.binding.rvOfflineFrag, position).findViewById<View>(R.id.btnStar)!!.performClick()
            // The flag is written through the database off the main thread, so the test waits for
            // the adapter's copy to change.
            waitFor { main.adapter.items[position].isFavorite }
            // Registers a length under the row's url, so a player that opens that url in the
            // favorites screen can play it.
            mediaLength(main.adapter.items[position].url)
        }
        main.binding.btnFav.performClick()
        // Robolectric only records the intent that was started. The test builds the activity from
        // that intent itself.
        val favorites = Robolectric.buildActivity(FavoriteActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // Waits for one entry per starred position, so an empty call waits for a list of size 0.
        waitFor { favorites.viewModel.sounds.value?.size == positions.size }
        return favorites
    }

    /**
     * Gives the drawable's source resource id, so icons can be compared against R.drawable ids.
     */
    private fun icon(button: ImageButton) = shadowOf(button.drawable).createdFromResId

    private fun tap(activity: FavoriteActivity, position: Int) = row(activity.binding.recyclerView, position).performClick()

    @Test
    fun listsTheSavedFavorites() =
        assertEquals(listOf("Air Horn", "Evil Laugh"), openFavorites(0, 2).adapter.sounds.map { it.title })

    @Test
    fun showsThatThereAreNoFavorites() {
        val empty = openFavorites()
        assertEquals(View.VISIBLE, empty.binding.noFavorites.visibility)
        assertEquals(View.INVISIBLE, empty.binding.playbackBar.visibility)
    }

    @Test
    fun tappingAFavoritePlaysItAndThePlayButtonAndCompletionFollow() {
        val activity = openFavorites(0)
        tap(activity, 0)
        assertTrue(player(activity)!!.isPlaying)
        with(activity.binding) {
            assertEquals(View.VISIBLE, playbackBar.visibility)
            assertEquals("Air Horn", titleView.text.toString())
            assertEquals(R.drawable.round_pause_24, icon(playButton))
            assertEquals(R.drawable.fill_star, icon(favButton))

            playButton.performClick()
            assertFalse(player(activity)!!.isPlaying)
            assertEquals(R.drawable.round_play_arrow_24, icon(playButton))
            playButton.performClick()
            assertTrue(player(activity)!!.isPlaying)
        }
        // Fires the completion as if playback had ended. After that the sound's playing flag must
        // be false and the progress runnable must no longer be queued on mHandler.
        shadowOf(player(activity)).invokeCompletionListener()
        assertFalse(activity.viewModel.currentSound.value!!.playing)
        assertFalse(activity.mHandler.hasCallbacks(activity.runnable))
    }

    @Test
    fun favButtonTogglesTheCurrentSoundsFavorite() {
        val activity = openFavorites(0)
        tap(activity, 0)
        // Unstarring the current sound empties the list and shows the notice. The sound stays
        // current, so a second click stars it again and the bar stays visible.
        activity.binding.favButton.performClick()
        waitFor { icon(activity.binding.favButton) == R.drawable.ic_baseline_star_border_24 }
        assertEquals(emptyList<String>(), activity.adapter.sounds.map { it.title })
        assertEquals(View.VISIBLE, activity.binding.noFavorites.visibility)
        activity.binding.favButton.performClick()
        waitFor { icon(activity.binding.favButton) == R.drawable.fill_star }
        assertEquals(listOf("Air Horn"), activity.adapter.sounds.map { it.title })
        assertEquals(View.GONE, activity.binding.noFavorites.visibility)
        assertEquals(View.VISIBLE, activity.binding.playbackBar.visibility)
    }

    @Test
    fun deleteRemovesTheFavorite() {
        val activity = openFavorites(0, 1)
        // With rows 0 and 1 starred ("Air Horn", "Fart"), deleting row 0 of favorites leaves only
        // "Fart".
        row(activity.binding.recyclerView, 0).findViewById<View>(R.id.btnDelete)!!.performClick()
        waitFor { activity.adapter.sounds.map { it.title } == listOf("Fart") }
    }

    @Test
    fun barClickScrollsToTheCurrentRowAndBackGoesBack() {
        val activity = openFavorites(0, 1, 2)
        var scrolledTo = -1
        // Replaces the layout manager with one that only records the position it was asked to
        // scroll to. The bar click after tapping row 2 must ask for 2.
        activity.binding.recyclerView.layoutManager = object : LinearLayoutManager(activity) {
            override fun scrollToPosition(position: Int) {
                scrolledTo = position
            }
        }
        tap(activity, 2)
        activity.binding.playbackBar.performClick()
        assertEquals(2, scrolledTo)

        activity.binding.backButton.performClick()
        assertTrue(activity.isFinishing)
    }
}
